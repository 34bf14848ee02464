/*
 * Inflates ac_book_detail and puts the intent's bookId string extra into tv_book_id. With no extra
 * the text is null, and the view shows nothing.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qwyd.R;

/**
 * A book's detail page: shows the id it was opened with.
 */
public class BookDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_book_detail);
        ((TextView) findViewById(R.id.tv_book_id)).setText(getIntent().getStringExtra("bookId"));
    }
}
