/*
 * Checks the two chart formatters. ChartValueFormater rounds to one decimal, so 12.46 gives 12.5.
 * ChartViewerFormater shortens values with K, M and B, keeps 0 and whole numbers below 1000 as
 * they are, and gives an empty string for 0.5 and 1. Expected texts come from String.format and
 * DecimalFormat, so they follow the default locale.
 */
package com.braratec.mobileapp.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChartFormatterTest {
    @Test
    public void valueFormatterKeepsOneDecimal() {
        assertEquals(String.format("%.1f", 12.5f), new ChartValueFormater().getFormattedValue(12.46f));
    }

    @Test
    public void viewerFormatterShortensByThousands() {
        ChartViewerFormater formatter = new ChartViewerFormater();
        assertEquals("0", formatter.getFormattedValue(0f));
        assertEquals("", formatter.getFormattedValue(0.5f));
        assertEquals("", formatter.getFormattedValue(1f));
        assertEquals("999", formatter.getFormattedValue(999f));
        assertEquals(new java.text.DecimalFormat("#.#").format(1.5) + "K", formatter.getFormattedValue(1500f));
        assertEquals("2M", formatter.getFormattedValue(2000000f));
        assertEquals("3B", formatter.getFormattedValue(3000000000f));
    }
}
