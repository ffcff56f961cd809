/*
 * Truncates a numeric string to two decimal places.
 */
package com.renvatra.flylamp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataAccuracyUtils {
    /**
     * 功能描述:double 精度控制在小数点后两位
     */
    public static double getDoubleAccuracy(String doubleValue) {
        double value = Double.parseDouble(doubleValue);
        BigDecimal b   =   BigDecimal.valueOf(value);
        // DOWN cuts toward zero: "3.149" gives 3.14 and "-1.239" gives -1.23.
        return b.setScale(2,   RoundingMode.DOWN).doubleValue();
    }
}
