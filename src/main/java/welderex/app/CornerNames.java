/*
 * Maps corner codes 1 to 15 to their constant names. cornerName throws a NullPointerException for
 * any code outside that range, and cornerNameOrNull returns the text "null" instead. appendAndLog
 * adds text to a builder the caller keeps and logs everything the builder holds so far.
 */
package welderex.app;

import com.welderex.log.api.WelderexLogApi;

public final class CornerNames {
    /**
     * Codes are tested one at a time; for example 4 gives BOTTOM_LEFT and 15 gives
     * DIAGONAL_FROM_TOP_RIGHT.
     */
    public static String cornerName(int i) {
        if (i == 1) {
            return "ALL";
        }
        if (i == 2) {
            return "TOP_LEFT";
        }
        if (i == 3) {
            return "TOP_RIGHT";
        }
        if (i == 4) {
            return "BOTTOM_LEFT";
        }
        if (i == 5) {
            return "BOTTOM_RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i == 8) {
            return "LEFT";
        }
        if (i == 9) {
            return "RIGHT";
        }
        if (i == 10) {
            return "OTHER_TOP_LEFT";
        }
        if (i == 11) {
            return "OTHER_TOP_RIGHT";
        }
        if (i == 12) {
            return "OTHER_BOTTOM_LEFT";
        }
        if (i == 13) {
            return "OTHER_BOTTOM_RIGHT";
        }
        if (i == 14) {
            return "DIAGONAL_FROM_TOP_LEFT";
        }
        if (i == 15) {
            return "DIAGONAL_FROM_TOP_RIGHT";
        }
        // Reached for 0, negatives and anything above 15; throw null raises NullPointerException,
        // so callers must pass a code from the table.
        throw null;
    }

    /**
     * Repeats the table in cornerName, so a new code has to be added to both methods.
     */
    public static String cornerNameOrNull(int i) {
        if (i == 1) {
            return "ALL";
        }
        if (i == 2) {
            return "TOP_LEFT";
        }
        if (i == 3) {
            return "TOP_RIGHT";
        }
        if (i == 4) {
            return "BOTTOM_LEFT";
        }
        if (i == 5) {
            return "BOTTOM_RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i == 8) {
            return "LEFT";
        }
        if (i == 9) {
            return "RIGHT";
        }
        if (i == 10) {
            return "OTHER_TOP_LEFT";
        }
        if (i == 11) {
            return "OTHER_TOP_RIGHT";
        }
        if (i == 12) {
            return "OTHER_BOTTOM_LEFT";
        }
        if (i == 13) {
            return "OTHER_BOTTOM_RIGHT";
        }
        if (i == 14) {
            return "DIAGONAL_FROM_TOP_LEFT";
        }
        if (i == 15) {
            return "DIAGONAL_FROM_TOP_RIGHT";
        }
        // Returns the four-letter text "null", not a null reference, so this method never returns
        // null.
        return "null";
    }

    /**
     * The builder is never cleared here, so each call logs all text appended so far; appending "a"
     * and then "b" makes the second log line "ab".
     */
    public static void appendAndLog(StringBuilder sb, String str, WelderexLogApi welderexLogApi) {
        sb.append(str);
        welderexLogApi.nLog(sb.toString());
    }
}
