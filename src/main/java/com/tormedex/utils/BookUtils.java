/*
 * Opens book.db, creating the read_book table if it does not exist, and reads its rows into
 * BookInfo objects. Each book read is then checked against its stored book list key in SPUtil.
 */
package com.tormedex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormedex.bean.BookInfo;

import java.util.ArrayList;

/**
 * The books the user has read, kept in the app's SQLite database.
 */
public class BookUtils {

    /** The book list key that takes a book off the recently read list. */
    public static final String KEY_REMOVED = "removed";

    public static SQLiteDatabase openDatabase(Context context) {
        // Every caller gets its own open handle and must close it.
        SQLiteDatabase db = context.openOrCreateDatabase("book.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS read_book (bookid TEXT PRIMARY KEY, bookname TEXT,"
                + " bookfrom INTEGER, read_time INTEGER)");
        return db;
    }

    /** The books read, the latest first, less those whose key takes them off the list. */
    public static ArrayList getReadBooks(Context context) {
        ArrayList<BookInfo> books = new ArrayList<BookInfo>();
        SQLiteDatabase db = openDatabase(context);
        Cursor cursor = db.rawQuery(
                "SELECT bookid, bookname, bookfrom FROM read_book ORDER BY read_time DESC", null);
        try {
            // Columns are read by index, matching the SELECT order: id, name, source.
            while (cursor.moveToNext()) {
                BookInfo book = new BookInfo();
                book.bookid = cursor.getString(0);
                book.bookname = cursor.getString(1);
                book.bookfrom = cursor.getInt(2);
                // Example: with A read at time 5, B at 9 and A's key stored as removed, the result
                // is [B].
                if (!KEY_REMOVED.equals(SPUtil.getBooklistSharedPreferenceKey(context, book.bookid))) {
                    books.add(book);
                }
            }
        } finally {
            // Closes both even if reading throws, so no handle stays open.
            cursor.close();
            db.close();
        }
        return books;
    }
}
