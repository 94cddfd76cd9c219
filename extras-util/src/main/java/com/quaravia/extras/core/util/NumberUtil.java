package com.quaravia.extras.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class NumberUtil {
    /**
     * Grouped, with up to four optional fraction digits, so 1234.5 gives "1,234.5" in the default
     * locale.
     */
    public static final String FORMAT_NUMBER_DEFAULT = "#,##0.####";
    public static final String FORMAT_CURRENCY = "#,##0.00";
    public static final String FORMAT_CURRENCY_FOUR_DIGIT = "#,##0.00##";
    public static final String FORMAT_INTEGER = "#,##0";
    public static final String FORMAT_INTEGER_NOT_GROUPED = "0";
    public static final String FORMAT_PERCENT = "#,##0.##%";
    public static final String FORMAT_PERCENT_INTEGER = "#,##0%";

    protected static Map<String, NumberFormat> numberFormatMap = new HashMap<String, NumberFormat>();

    public static String formatCurrency(final Number value) {
        return value == null ? null : format(FORMAT_CURRENCY, value);
    }

    public static String formatInteger(final Number value) {
        return value == null ? null : format(FORMAT_INTEGER, value);
    }

    public static String formatNumber(final Number value) {
        return value == null ? null : format(FORMAT_NUMBER_DEFAULT, value);
    }

    /**
     * The percent pattern multiplies by 100, so 0.1234 gives "12.34%".
     */
    public static String formatPercent(final Number value) {
        return value == null ? null : format(FORMAT_PERCENT, value);
    }

    /**
     * This returns a new instance each call, so the caller may change it without affecting cached
     * formats.
     */
    public static NumberFormat getNumberFormat(final String formatPattern) {
        return new DecimalFormat(formatPattern);
    }

    /**
     * Null or blank text gives null, a BigDecimal comes back as it is, and any other Number or
     * numeric text gives its exact value; grouping commas are allowed, so "1,234.50" gives 1234.50.
     */
    public static BigDecimal parseBigDecimal(Object ori) {
        if (ori instanceof BigDecimal) {
            return (BigDecimal) ori;
        }
        String text = ori == null ? "" : ori.toString().trim();
        return text.length() == 0 ? null : new BigDecimal(text.replace(",", ""));
    }

    /**
     * An instance is created on the first request for a pattern and returned on later calls, so
     * changing it changes all later output for that pattern. Threads share it, so the format
     * methods above use it one at a time.
     */
    protected static synchronized NumberFormat getCacheNumberFormat(final String formatPattern) {
        NumberFormat result = numberFormatMap.get(formatPattern);
        if (result == null) {
            result = new DecimalFormat(formatPattern);
            numberFormatMap.put(formatPattern, result);
        }

        return result;
    }

    private static String format(final String formatPattern, final Number value) {
        NumberFormat format = getCacheNumberFormat(formatPattern);
        synchronized (format) {
            return format.format(value);
        }
    }
}
