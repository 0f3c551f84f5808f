/*
 * Converts an int from 1 to 3999 to a Roman numeral greedily, walking the values from largest down
 * and appending each symbol as often as its value fits. Input outside that range returns "-1".
 */
package com.calledex.clock.util;

public class RomanNumerals {
    public static String toRoman(int number) {
        // Subtractive pairs sit in the table, so 1994 goes 1994→994→94→4→0 through M, CM, XC and
        // IV, giving MCMXCIV.
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder sb = new StringBuilder();
        if (number < 1 || number > 3999) {
            return "-1";
        } else {
            for (int i = 0; i < values.length; i++) {
                while (number >= values[i]) {
                    number = number - values[i];
                    sb.append(symbols[i]);
                }
            }
            return sb.toString();
        }
    }
}
