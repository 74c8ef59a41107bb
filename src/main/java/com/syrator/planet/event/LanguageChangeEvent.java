/*
 * Field-less event; MainActivity's changeLanguage receives it on the main thread.
 */
package com.syrator.planet.event;

public class LanguageChangeEvent {
}
