package app.util;

import android.database.Cursor;

/**
 * String building and cursor helpers shared by the caller-id screens.
 */
public class CallUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Starts a URI string with its scheme, e.g. "tel:", for the caller to append the rest. */
    public static StringBuilder buildUri(String scheme) {
        return newBuilder(scheme);
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return newBuilder(first).append(second);
    }

    /**
     * Appends to the given builder in place, so the builder keeps value and suffix after the call.
     */
    public static String appendToString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** True when the given column of the cursor's current row holds exactly the region label. */
    public static boolean matchRegion(Cursor cursor, int column, String region) {
        return columnMatches(cursor, column, region);
    }

    public static boolean columnMatches(Cursor cursor, int column, String label) {
        // The label is the receiver, so a null column value gives false instead of throwing. A
        // null label throws.
        return label.equals(cursor.getString(column));
    }
}
