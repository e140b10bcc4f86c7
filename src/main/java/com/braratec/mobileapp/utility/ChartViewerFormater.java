/*
 * Formats chart values compactly with a thousands suffix, so 1500 becomes "1.5K"; zero gives "0"
 * and any other value up to 1, negatives included, gives an empty label.
 */
package com.braratec.mobileapp.utility;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class ChartViewerFormater extends ValueFormatter {



    public ChartViewerFormater()
    {



    }


    @Override
    public String getFormattedValue(float value) {
        if (value == 0){
            return "0";
        }
        else if (value <=1) return "";

        String[] units = new String[]{"", "K", "M", "B"};
        // The base-1000 logarithm picks the suffix: for 2500000 it is about 2.13, so digitGroups
        // is 2 and the label is "2.5M".
        int digitGroups = (int) Math.floor(Math.log(value) / Math.log(1000));

        return new DecimalFormat("#.#").format(value / Math.pow(1000, digitGroups)) + units[digitGroups];
    }


}
