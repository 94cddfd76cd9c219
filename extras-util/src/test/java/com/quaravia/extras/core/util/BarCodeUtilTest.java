/*
 * Tests the Code 128 text encoding in BarCodeUtil. It checks that text is wrapped with fixed
 * leading and trailing characters around a check symbol, that check values above 94 and some input
 * characters come from the bundle, that characters outside the table are refused, and that main
 * prints the encoding of the sample text.
 */
package com.quaravia.extras.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BarCodeUtilTest {

    @Test
    public void wrapsTextInStartCheckAndStopSymbols() {
        // 104 + 35*1 + 79*2 + 68*3 + 69*4 + 0*5 + 17*6 + 18*7 + 24*8 = 1197, and 1197 % 103 = 64: "`"
        assertEquals("\u00CCCode 128`\u00CE", BarCodeUtil.StringToCode128("Code 128"));
        // Null and empty input both give null rather than an encoding of nothing.
        assertNull(BarCodeUtil.StringToCode128(null));
        assertNull(BarCodeUtil.StringToCode128(""));
    }

    @Test
    public void checkSymbolsAboveNinetyFourComeFromTheBundle() {
        // 104 + 33*1 + 34*2 = 205, and 205 % 103 = 102
        assertEquals("\u00CCAB\u00CA\u00CE", BarCodeUtil.StringToCode128("AB"));
        // 104 + 3*1 + 0*2 = 107, and 107 % 103 = 4: "$"; "#" is value 3 from the bundle
        assertEquals("\u00CC# $\u00CE", BarCodeUtil.StringToCode128("# "));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesACharacterOutsideTheTable() {
        // The accented last character has no entry in the table, so the whole call fails instead
        // of skipping it.
        BarCodeUtil.StringToCode128("Caf\u00E9");
    }

    @Test
    public void mainPrintsTheCodeOfCode128() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured and restored in finally, so later tests print normally even if main
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            BarCodeUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops any line separator printed after the code before it is compared.
        assertEquals(BarCodeUtil.StringToCode128("Code 128"), printed.toString().trim());
    }
}
