/*
 * Stand-in for MPAndroidChart's ValueFormatter, which no registry reachable here serves: only the
 * member the app's chart formatters override. No chart library ships with it.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
