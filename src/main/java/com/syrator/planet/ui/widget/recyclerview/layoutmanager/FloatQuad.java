/*
 * Immutable holder for four float values, set once in the constructor and read directly through
 * its package-visible fields.
 */
package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

/**
 * Simple quad structure, to store 4 float values.
 */
public class FloatQuad {

	final float first;

	final float second;

	final float third;

	final float fourth;

	public FloatQuad(float first, float second, float third, float fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
}
