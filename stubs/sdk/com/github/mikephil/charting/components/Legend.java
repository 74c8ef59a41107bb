package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): the legend. The stand-in chart draws no legend;
 * only the form a data set asks for is kept.
 */
public class Legend extends ComponentBase {

    /** The legend mark of a data set; EMPTY keeps its room without drawing a mark. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT
    }
}
