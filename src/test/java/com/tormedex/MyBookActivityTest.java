/*
 * Checks the recent-reading screen, MyBookActivity, against rows written straight into the
 * read_book table that BookUtils.openDatabase opens. Each test seeds rows and opens the screen,
 * then waits in loaded() until the background load hides the progress view. It then inspects the
 * list, the count and the empty view; reloads after a removal or a restart are awaited the same
 * way. MainActivity is built where a test needs the home menu, or the home screen that the empty
 * view leads back to.
 */
package com.tormedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qwyd.R;
import com.tormedex.activity.BookDetailActivity;
import com.tormedex.activity.MainActivity;
import com.tormedex.activity.MyBookActivity;
import com.tormedex.bean.BookInfo;
import com.tormedex.utils.BookUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBookActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * bookfrom 1 is a store book that opens its detail page and 2 is a locally imported one;
     * read_time sorts the list, highest first.
     */
    private void addBook(String bookid, String bookname, int bookfrom, long readTime) {
        ContentValues values = new ContentValues();
        values.put("bookid", bookid);
        values.put("bookname", bookname);
        values.put("bookfrom", bookfrom);
        values.put("read_time", readTime);
        SQLiteDatabase db = BookUtils.openDatabase(context);
        db.insert("read_book", null, values);
        db.close();
    }

    /** Waits for the screen's LoadingTask to hide the progress view. */
    private static <T extends Activity> T loaded(T activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.relative_progressBar);
        // Up to 500 polls 10 ms apart, idling the main looper so the load's result can reach the
        // views.
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        return activity;
    }

    private MyBookActivity open() throws InterruptedException {
        return loaded(Robolectric.buildActivity(MyBookActivity.class).setup().get());
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_my_book_read_num)).getText().toString();
    }

    @Test
    public void menuOfHomeOpensRecentReading() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home starts on the tab tagged "书城" before the menu is used.
        assertEquals("书城", ((TabHost) main.rightHomeFrag.getView()).getCurrentTabTag());
        main.findViewById(R.id.bt_menu_my_book).performClick();
        assertEquals(MyBookActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsBooksReadLatestFirstWithCount() throws Exception {
        // b2 has the later read_time, so it comes first even though it was added second.
        addBook("b1", "旧书", 1, 100);
        addBook("b2", "新书", 1, 200);
        MyBookActivity activity = open();
        assertEquals("最近阅读", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, shown(activity, R.id.ll_my_book_listview));
        assertEquals(View.VISIBLE, shown(activity, R.id.include_item_my_book_header));
        assertEquals(View.GONE, shown(activity, R.id.rl_no_read_book));
        assertEquals("2", count(activity));
        ListView list = activity.findViewById(R.id.listview_my_book);
        assertEquals("新书", ((BookInfo) list.getAdapter().getItem(0)).bookname);
    }

    @Test
    public void noBooksShowsEmptyView() throws Exception {
        // Robolectric gives each test fresh app storage, so this test sees no rows.
        MyBookActivity activity = open();
        assertEquals(View.VISIBLE, shown(activity, R.id.rl_no_read_book));
        assertEquals(View.GONE, shown(activity, R.id.ll_my_book_listview));
        assertEquals(View.GONE, shown(activity, R.id.include_item_my_book_header));
    }

    @Test
    public void tappingBookOpensDetailOnlyForOnlineBookWithNetwork() throws Exception {
        // The local book was read later, so it is row 0 and the store book is row 1.
        addBook("local", "导入书", 2, 200);
        addBook("b1", "书城书", 1, 100);
        MyBookActivity activity = open();
        ListView list = activity.findViewById(R.id.listview_my_book);

        list.performItemClick(null, 0, 0);
        assertEquals("该图书为本地导入图书", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the queue, so null means this click started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("bookId"));

        // Without a network the store book is refused with a toast as well.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        list.performItemClick(null, 1, 1);
        assertEquals(context.getString(R.string.net_work_notuse), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void removingRowsReloadsDownToEmptyView() throws Exception {
        addBook("b1", "一", 1, 100);
        addBook("b2", "二", 1, 200);
        MyBookActivity activity = open();
        ListView list = activity.findViewById(R.id.listview_my_book);

        // getView builds row 0 afresh so its remove button can be clicked; row 0 is b2, the latest
        // read, which leaves b1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_remove_book).performClick();
        loaded(activity);
        assertEquals("1", count(activity));
        assertEquals("b1", ((BookInfo) list.getAdapter().getItem(0)).bookid);

        // Removing the last row must switch the screen to the empty view and hide the header.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_remove_book).performClick();
        loaded(activity);
        assertEquals(View.VISIBLE, shown(activity, R.id.rl_no_read_book));
        assertEquals(View.GONE, shown(activity, R.id.include_item_my_book_header));
    }

    @Test
    public void emptyViewButtonGoesHomeOnlyWhileMainActivityRuns() throws Exception {
        // A MainActivity that was created and then destroyed does not count: the empty view's
        // button does nothing and the screen stays open.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        MyBookActivity activity = open();
        activity.findViewById(R.id.bt_no_data_mybook).performClick();
        assertFalse(activity.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.rightHomeFrag.getView();
        // Tab 1 is chosen first so that the switch back to tab 0 can be seen.
        tabs.setCurrentTab(1);
        activity.findViewById(R.id.bt_no_data_mybook).performClick();
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(View.GONE, shown(main, R.id.ll_side_menu));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningReloadsAndBackCloses() throws Exception {
        ActivityController<MyBookActivity> controller = Robolectric.buildActivity(MyBookActivity.class).setup();
        MyBookActivity activity = loaded(controller.get());
        assertEquals(View.VISIBLE, shown(activity, R.id.rl_no_read_book));

        // Added after the first load, so only a reload on return can show it.
        addBook("b1", "一", 1, 100);
        // Pausing, stopping and restarting brings the screen back the way a returning user would,
        // and that reloads the list.
        controller.pause().stop().restart();
        loaded(activity);
        assertEquals("1", count(activity));

        // The title bar's back button finishes the screen.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
