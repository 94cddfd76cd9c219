/*
 * Tests NumberUtil's fixed-pattern formatters, its cache of NumberFormat instances, the uncached
 * getNumberFormat, and parseBigDecimal on text and numbers. The cache test runs two threads that
 * add thousands of distinct patterns at once, then looks each pattern up again and expects the
 * same instance.
 */
package com.quaravia.extras.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void formatsByTheClassPatterns() {
        // Currency always shows two decimals and grouping, so 1234.5 gains a trailing zero.
        assertEquals("1,234.50", NumberUtil.formatCurrency(1234.5));
        // Integer format rounds, so 1234.6 becomes 1,235.
        assertEquals("1,235", NumberUtil.formatInteger(1234.6));
        // Number format keeps four decimals: 1234.56781 is cut to 1234.5678.
        assertEquals("1,234.5678", NumberUtil.formatNumber(1234.56781));
        // Percent multiplies by 100: 0.1234 gives 12.34%.
        assertEquals("12.34%", NumberUtil.formatPercent(0.1234));
        // Each formatter turns null into null instead of throwing.
        assertNull(NumberUtil.formatCurrency(null));
        assertNull(NumberUtil.formatInteger(null));
        assertNull(NumberUtil.formatNumber(null));
        assertNull(NumberUtil.formatPercent(null));
    }

    @Test
    public void cachedFormatsSurviveThreadsAddingThemAtOnce() throws Exception {
        // Each of the two threads fills its own row of 20000 results, so the threads never write
        // the same array slot.
        final NumberFormat[][] formats = new NumberFormat[2][20000];
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            final int thread = t;
            threads[t] = new Thread(() -> {
                for (int i = 0; i < formats[thread].length; i++) {
                    // The quoted literal makes every pattern string distinct while keeping it a
                    // valid pattern, so each call adds a new cache entry.
                    formats[thread][i] = NumberUtil.getCacheNumberFormat("0 '" + thread + "-" + i + "'");
                }
            });
        }
        // All threads start before any is joined, so their cache insertions overlap.
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        for (int t = 0; t < threads.length; t++) {
            for (int i = 0; i < formats[t].length; i++) {
                // assertSame fails if any entry was lost or replaced while the threads raced,
                // since a second lookup would then build a different instance.
                assertSame(formats[t][i], NumberUtil.getCacheNumberFormat("0 '" + t + "-" + i + "'"));
            }
        }
    }

    @Test
    public void getNumberFormatGivesAnInstanceOfItsOwn() {
        NumberFormat format = NumberUtil.getNumberFormat(NumberUtil.FORMAT_INTEGER);
        // Only this instance loses grouping; the formatInteger check below shows the shared format
        // is untouched.
        format.setGroupingUsed(false);
        assertEquals("1234", format.format(1234));
        assertNotSame(format, NumberUtil.getNumberFormat(NumberUtil.FORMAT_INTEGER));
        assertEquals("1,234", NumberUtil.formatInteger(1234));
    }

    @Test
    public void parsesNumbersAndNumericText() {
        // BigDecimal.equals compares scale too, so the parsed value must keep both decimals, not
        // just the numeric value.
        assertEquals(new BigDecimal("1234.50"), NumberUtil.parseBigDecimal("1,234.50"));
        // Surrounding spaces are trimmed before parsing.
        assertEquals(new BigDecimal("-7"), NumberUtil.parseBigDecimal(" -7 "));
        // 9007199254740993 is 2^53 + 1, which a double cannot hold exactly, so the long must be
        // converted without passing through double.
        assertEquals(new BigDecimal("9007199254740993"), NumberUtil.parseBigDecimal(9007199254740993L));
        assertEquals(new BigDecimal("2.5"), NumberUtil.parseBigDecimal(2.5d));
        BigDecimal value = new BigDecimal("3.10");
        // A BigDecimal argument comes back as the very same instance.
        assertSame(value, NumberUtil.parseBigDecimal(value));
        assertNull(NumberUtil.parseBigDecimal(null));
        // Blank text gives null, like null itself.
        assertNull(NumberUtil.parseBigDecimal("  "));
    }

    @Test(expected = NumberFormatException.class)
    public void refusesOtherText() {
        // Trailing words make the text unparseable, and the failure surfaces as
        // NumberFormatException.
        NumberUtil.parseBigDecimal("12 apples");
    }
}
