/*
 * Turns text into a Code 128 string by checking that each character is in a 103-entry symbol
 * table, computing a weighted check value from the characters' table positions, and wrapping the
 * text with strings read from Code128Resource. StringToCode128 builds the table afresh through
 * getBarCodeTable on every call and holds no shared state. The small main method runs it once on a
 * sample string.
 */
package com.quaravia.extras.core.util;

import java.util.ArrayList;
import java.util.List;

public class BarCodeUtil {

	/**
	 * Worked run for "Code 128": the weighted values are 35, 158, 204, 276, 0, 102, 126 and 192,
	 * which sum to 1093; adding 104 gives 1197, and 1197 % 103 = 64, so the check symbol is "`".
	 */
	public static void main(String[] args) {
		String code128 = StringToCode128("Code 128");
		System.out.println(code128);
	}
	
    /**
     * Wraps the given string with the Code 128 start symbol, its check symbol and the stop symbol.
     * @param str text to encode
     * @return encoded text, or null if str is null or empty
     * @throws IllegalArgumentException if str holds a character that has no symbol in the table
     */
    public static String StringToCode128(String str) 
    {
        // Returns before any resource lookup, so empty input needs no resources.
        if (str == null || str.length() < 1) return null;
        String s = "";
        // The result starts with the resource text for key Code128Util.1.
        String msg = Code128Resource.getString("Code128Util.1");
        List<String> list = getBarCodeTable();
        // checksum starts with the start symbol value, each character weighted by its position
        int code = 104;
        int weight = 0;
        for (int i = 0; i < str.length(); i++) 
        {
            s = str.substring(i, i + 1);
            // Matches the one-character string against whole table entries, so an entry from
            // resources only matches if it is exactly that character; the found index is the
            // symbol value.
            weight = list.lastIndexOf(s);
            if (weight < 0) {
                throw new IllegalArgumentException("No Code 128 symbol for \"" + s + "\" in " + str);
            }
            // The weight is the 1-based position, so the first character counts once, the second
            // twice, and so on.
            code += weight * (i + 1);
        }
        // The remainder is always from 0 to 102, which is exactly the table's index range, so the
        // get below cannot go out of bounds for the sums reached here.
        code = code % 103;
        // Appends the original text unchanged, then the table entry chosen as the check symbol.
        msg += (str + list.get(code));
        msg += Code128Resource.getString("Code128Util.2");
        return msg;
    }
 
    /**
     * Every add inserts at an index equal to the list's current size, so each call appends, and
     * index and symbol value stay equal only while the adds stay in ascending order from 0 to 102.
     */
    private static List<String> getBarCodeTable() {
        List<String> list = new ArrayList<String>();
        list.add(0, " ");
        list.add(1, "!");
        list.add(2, "\"");
        list.add(3, Code128Resource.getString("Code128Util.7"));
        list.add(4, "$");
        list.add(5, "%");
        list.add(6, "&");
        list.add(7, "'");
        list.add(8, "(");
        list.add(9, ")");
        list.add(10, "*");
        list.add(11, "+");
        list.add(12, ",");
        list.add(13, "-");
        list.add(14, ".");
        list.add(15, "/");
        list.add(16, "0");
        list.add(17, "1");
        list.add(18, "2");
        list.add(19, "3");
        list.add(20, "4");
        list.add(21, "5");
        list.add(22, "6");
        list.add(23, "7");
        list.add(24, "8");
        list.add(25, "9");
        list.add(26, ":");
        list.add(27, ";");
        list.add(28, "<");
        list.add(29, "=");
        list.add(30, ">");
        list.add(31, "?");
        list.add(32, "@");
        list.add(33, "A");
        list.add(34, "B");
        list.add(35, "C");
        list.add(36, "D");
        list.add(37, "E");
        list.add(38, "F");
        list.add(39, "G");
        list.add(40, "H");
        list.add(41, "I");
        list.add(42, "J");
        list.add(43, "K");
        list.add(44, "L");
        list.add(45, "M");
        list.add(46, "N");
        list.add(47, "O");
        list.add(48, "P");
        list.add(49, "Q");
        list.add(50, "R");
        list.add(51, "S");
        list.add(52, "T");
        list.add(53, "U");
        list.add(54, "V");
        list.add(55, "W");
        list.add(56, "X");
        list.add(57, "Y");
        list.add(58, "Z");
        list.add(59, "[");
        list.add(60, "\\");
        list.add(61, "]");
        list.add(62, "^");
        list.add(63, "_");
        list.add(64, "`");
        list.add(65, "a");
        list.add(66, "b");
        list.add(67, "c");
        list.add(68, "d");
        list.add(69, "e");
        list.add(70, "f");
        list.add(71, "g");
        list.add(72, "h");
        list.add(73, "i");
        list.add(74, "j");
        list.add(75, "k");
        list.add(76, "l");
        list.add(77, "m");
        list.add(78, "n");
        list.add(79, "o");
        list.add(80, "p");
        list.add(81, "q");
        list.add(82, "r");
        list.add(83, "s");
        list.add(84, "t");
        list.add(85, "u");
        list.add(86, "v");
        list.add(87, "w");
        list.add(88, "x");
        list.add(89, "y");
        list.add(90, "z");
        list.add(91, "{");
        list.add(92, "|");
        list.add(93, "}");
        list.add(94, "~");
        list.add(95, Code128Resource.getString("Code128Util.0"));
        list.add(96, Code128Resource.getString("Code128Util.107"));
        list.add(97, Code128Resource.getString("Code128Util.108"));
        list.add(98, Code128Resource.getString("Code128Util.109"));
        list.add(99, Code128Resource.getString("Code128Util.110"));
        list.add(100, Code128Resource.getString("Code128Util.111"));
        list.add(101, Code128Resource.getString("Code128Util.112"));
        list.add(102, Code128Resource.getString("Code128Util.106"));
        return list;
    }
}
