package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): a short text drawn in the lower right corner of
 * the chart.
 */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
