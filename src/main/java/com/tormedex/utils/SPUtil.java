package com.tormedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class SPUtil {

    /**
     * All book list keys live in one private preferences file named booklist, one entry per book
     * id.
     */
    private static SharedPreferences booklist(Context context) {
        return context.getSharedPreferences("booklist", Context.MODE_PRIVATE);
    }

    /** Stores the book list key of one book. */
    public static void setBooklistSharedPreferenceKey(Context context, String bookid, String key) {
        // apply updates memory at once and writes the file later, so a get made right away already
        // sees the new key.
        booklist(context).edit().putString(bookid, key).apply();
    }

    public static String getBooklistSharedPreferenceKey(Context context, String bookid) {
        // Gives null when the book has no stored key.
        return booklist(context).getString(bookid, null);
    }
}
