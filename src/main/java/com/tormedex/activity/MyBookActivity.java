/*
 * Shows the user's recently read books in a list, or an empty-state panel when there are none.
 * initView binds the views, and initData then fills them: it loads the books off the main thread
 * with LoadingTask and, when loading finishes, picks which panel is visible, builds a fresh
 * adapter and wires item clicks. initData runs again from onRestart and from the adapter's change
 * callback, so each return to the screen or data change rebuilds the whole list. The view lookups
 * depend on the layout set in onCreate.
 */
package com.tormedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bm.MyBookAdapter;

import com.tormedex.AbsSkinActivity;
import com.tormedex.bean.BookInfo;
import com.tormedex.net.LoadingTask;
import com.tormedex.utils.BookUtils;
import com.tormedex.utils.NetUtils;
import com.tormedex.utils.SPUtil;
import com.iss.view.common.ToastUtils;
import com.qwyd.R;

import java.util.ArrayList;

/**
 * 最近阅读Activity
 */

public class MyBookActivity extends AbsSkinActivity implements View.OnClickListener {

    ListView listview_my_book;
    RelativeLayout rl_no_read_book;
    LinearLayout inculde_header;
    LinearLayout ll_my_book_listview;
    TextView tv_my_book_read_num;
    MyBookAdapter adapter;
    private RelativeLayout relative_progressBar;
    private Button bt_no_data_mybook;
    private View bt_back;
    private TextView title_text;

    /**
     * Only sets the layout; every id that initView looks up must exist in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_book);
    }


    @Override
    protected void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        listview_my_book = (ListView) findViewById(R.id.listview_my_book);
        ll_my_book_listview = (LinearLayout) findViewById(R.id.ll_my_book_listview);
        relative_progressBar = (RelativeLayout) findViewById(R.id.relative_progressBar);
        bt_no_data_mybook = (Button) findViewById(R.id.bt_no_data_mybook);
        rl_no_read_book = (RelativeLayout) findViewById(R.id.rl_no_read_book);
        inculde_header = (LinearLayout) findViewById(R.id.include_item_my_book_header);
        tv_my_book_read_num = (TextView) findViewById(R.id.tv_my_book_read_num);
        bt_back = findViewById(R.id.btn_back);
        bt_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        title_text.setText("最近阅读");

        // Each call creates and runs a new task. doInBackground reads the book list and
        // onPostExecute updates the views, so a reload always replaces the adapter rather than
        // patching it.
        new LoadingTask<Void, Void, ArrayList>(MyBookActivity.this, true, false,
                relative_progressBar, true) {

            @Override
            protected ArrayList doInBackground(Void... params) {
                return BookUtils.getReadBooks(MyBookActivity.this);

            }

            @Override
            protected void onPostExecute(final ArrayList result) {
                // A null and an empty result are handled alike: the list and its count header are
                // hidden and only the no-books panel shows.
                if (result == null || result.size() <= 0) {
                    ll_my_book_listview.setVisibility(View.GONE);
                    rl_no_read_book.setVisibility(View.VISIBLE);
                    inculde_header.setVisibility(View.GONE);
                } else {
                    ll_my_book_listview.setVisibility(View.VISIBLE);
                    rl_no_read_book.setVisibility(View.GONE);
                    inculde_header.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the count into text; passing the
                    // int straight to setText would be taken as a resource id.
                    tv_my_book_read_num.setText("" + result.size());
                    // The callback saves the given key for that book id in shared preferences,
                    // then calls initData, which reloads the list and creates a new adapter.
                    adapter = new MyBookAdapter(MyBookActivity.this, result,
                            new OnBookDataChangeListener() {

                                @Override
                                public void onChange(String key, String bookid) {
                                    SPUtil.setBooklistSharedPreferenceKey(MyBookActivity.this, bookid, key);
                                    initData();
                                }
                            });
                    listview_my_book.setAdapter(adapter);

                    listview_my_book
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    // A book whose bookfrom is 2 gets a toast saying it was
                                    // imported locally, and no detail page opens for it.
                                    if (2 == ((BookInfo) result.get(position)).bookfrom) {
                                        ToastUtils.show(MyBookActivity.this, "该图书为本地导入图书", Toast.LENGTH_LONG);
                                    } else {
                                        // Online, the book's id is passed as the "bookId" extra to
                                        // BookDetailActivity; offline, only a network toast is
                                        // shown.
                                        if (NetUtils.isNetworkConnected(MyBookActivity.this)) {
                                            String bookid = ((BookInfo) result.get(position)).bookid;
                                            Intent intent = new Intent(MyBookActivity.this,
                                                    BookDetailActivity.class);
                                            intent.putExtra("bookId", bookid);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.show(MyBookActivity.this, R.string.net_work_notuse, Toast.LENGTH_LONG);
                                        }
                                    }
                                }
                            });
                    adapter.notifyDataSetChanged();
                }
                // The base class's post-execute handling runs only after the views have been
                // updated.
                super.onPostExecute(result);
            }
        }.executeNew();
    }

    @Override
    protected void setListener() {
        bt_no_data_mybook.setOnClickListener(this);
        bt_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_no_data_mybook: {
                // If MainActivity.mInstance is null, nothing happens and this screen stays open.
                // Otherwise tab 0 is selected, toggle(2) is called and this activity finishes.
                if (MainActivity.mInstance != null) {
                    MainActivity.mInstance.rightHomeFrag.switchTableHost(0, null);
                    MainActivity.mInstance.toggle(2);
                    finish();
                }
            }
            break;
            case R.id.btn_back: {
                // Finishing here falls through into default, which only breaks.
                finish();
            }
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Reloads on return so that books opened from other screens show up with an up-to-date
        // count.
        super.onRestart();
        initData();
    }

    /**
     * Used by MyBookAdapter to pass a key and a book id back to this activity, which saves the
     * pair and reloads.
     */
    public interface OnBookDataChangeListener {
        void onChange(String key, String bookid);
    }
}
