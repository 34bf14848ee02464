/*
 * Plain fields, filled from a read_book row by BookUtils.getReadBooks.
 */
package com.tormedex.bean;

/**
 * A book the user has read.
 */
public class BookInfo {

    public String bookid;
    public String bookname;
    /** 2 marks a book imported from the phone. */
    public int bookfrom;
}
