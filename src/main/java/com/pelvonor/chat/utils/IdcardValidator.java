/*
 * Checks an identity number by its trimmed, upper-cased length. A 15-character form must be all
 * digits with a valid birth date. An 18-character form must also end in the character that a
 * weighted sum of its first 17 digits selects. isDate parses strictly and accepts only dates
 * before now.
 */
package com.pelvonor.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check
 * character computed from them) or the older 15 digits, with a real birth date.
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdcardValidator() {
    }

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) return false;
        String id = idcard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15) {
            // Characters 6 to 11 hold a birth date with a two-digit year, so "19" is prefixed:
            // "900101" is checked as 19900101.
            return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[0-9X]")) return false;
        if (!isDate(id.substring(6, 14))) return false;
        // Each of the 17 digits is multiplied by its weight and the products are summed. sum % 11
        // then indexes CHECK_CODES, so a remainder of 2 expects 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing makes a 30th of February fail instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
