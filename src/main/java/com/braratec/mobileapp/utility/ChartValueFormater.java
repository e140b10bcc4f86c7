/*
 * Formats chart values with one decimal place, so 3.14 becomes "3.1", using the default locale's
 * decimal separator.
 */
package com.braratec.mobileapp.utility;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartValueFormater extends ValueFormatter {



    public ChartValueFormater()
    {



    }


    @Override
    public String getFormattedValue(float value) {

        return String.format("%.1f", value);
    }


}
