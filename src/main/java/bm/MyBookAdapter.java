/*
 * Turns a list of read books into rows of item_my_book, one row per list entry. getView fills in
 * the book's name and wires the row's remove button to pass KEY_REMOVED and the book's id to the
 * listener. The adapter never edits the list itself, so any removal is left to the listener's
 * side.
 */
package bm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qwyd.R;
import com.tormedex.activity.MyBookActivity;
import com.tormedex.bean.BookInfo;
import com.tormedex.utils.BookUtils;

import java.util.ArrayList;

/**
 * The rows of the recently read list: each shows a book's name and a button that takes the book
 * off the list.
 */
public class MyBookAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so getCount and getView always read the list's current
     * contents. Its items must be BookInfo, or the cast in getView fails.
     */
    private final ArrayList books;
    private final MyBookActivity.OnBookDataChangeListener listener;

    public MyBookAdapter(Context context, ArrayList books,
            MyBookActivity.OnBookDataChangeListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a recycled row is simply rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_book, parent, false);
        }
        final BookInfo book = (BookInfo) books.get(position);
        ((TextView) convertView.findViewById(R.id.tv_book_name)).setText(book.bookname);
        // A new listener is set on every bind and captures this position's book. A recycled row's
        // button therefore removes the book it now shows, not the one it showed before.
        convertView.findViewById(R.id.bt_remove_book).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onChange(BookUtils.KEY_REMOVED, book.bookid);
            }
        });
        return convertView;
    }
}
