/*
 * Robolectric tests of the message list screen and the comment reply screen, run against the stub
 * backend that TestSupport gives through login() and backend. Each test logs in and builds the
 * activity, then uses waitUntil to wait for the asynchronous loads before it reads any views. The
 * ListView's enabled state is read as the sign that a page load has finished. Paging and refresh
 * are started by calling the list's scroll listener and the SwipeRefreshLayout's listener directly
 * through reflection. Results are checked both on screen and in the stub's stored messages and
 * comments.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.LookImageActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.ReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.MessagesApi;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends TestSupport {

    /**
     * Binds a fresh row view for the position, with no convert view to reuse, and reports whether
     * its unread marker is VISIBLE; any other visibility counts as read.
     */
    private static boolean unread(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        return v.findViewById(R.id.message_unread).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true as soon as one row from 0 to getCount()-1 shows the marker; an empty list gives
     * false.
     */
    private static boolean anyUnread(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (unread(list, i)) return true;
        }
        return false;
    }

    /**
     * Checks the stub's stored state, not the screen: true only when a message with this id exists
     * and has its read flag set, so an unknown id gives false.
     */
    private static boolean read(MessagesApi api, String id) {
        return api.messages.stream().anyMatch(m -> m.id.equals(id) && m.read);
    }

    /**
     * Selecting the last row and idling the main looper lets the list lay out at its end; the
     * private scroll listener is then fetched and told the scroll went idle, since no touch
     * scrolling happens in the test.
     */
    private static void stopAtBottom(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Calls the refresh layout's private listener as a finished pull would, with no gesture
     * involved.
     */
    private static void pullToRefresh(MessageActivity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    @Test
    public void messagesPageScrollRefreshAndRead() {
        login();
        MessagesApi api = backend.messages;
        // 12 older ones more: 25 in all, three pages
        for (int i = 0; i < 12; i++) {
            // Each added message is already read, so the unread rows on screen stay the seeded
            // ones.
            api.message(backend.accounts.get(Backend.DEMO_MOBILE).id, "转派结果", "旧消息", 1000 + i, "").read = true;
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.message_list);
        // The first page is ten rows; the title, row 0's title and the read state of rows 0 and 2
        // come from the seeded messages.
        waitUntil(() -> list.getCount() == 10);
        assertEquals("消息提示", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新订单提醒", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        assertTrue(unread(list, 0));
        assertFalse(unread(list, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.no_message).getVisibility());

        // each stop at the bottom adds the next page, until there is none
        stopAtBottom(list);
        // Pages grow 10, 20, 25; waiting on isEnabled as well ensures the load has finished before
        // the next stop is sent.
        waitUntil(() -> list.getCount() == 20 && list.isEnabled());
        assertTrue(unread(list, 11));
        stopAtBottom(list);
        waitUntil(() -> list.getCount() == 25 && list.isEnabled());
        // With all 25 loaded, one more stop must leave the count unchanged; waiting for the list
        // to be enabled again lets any load settle before the count is read.
        stopAtBottom(list);
        waitUntil(list::isEnabled);
        assertEquals(25, list.getCount());

        // pull to refresh: page 1 again
        pullToRefresh(activity);
        waitUntil(() -> list.getCount() == 10 && list.isEnabled());

        // tap an unread one: marked read, shown read after the reload
        list.performItemClick(null, 0, 0);
        waitUntil(() -> !unread(list, 0));
        // Row 0 is message id 3 in the stub; id 4 stays unread, which shows a tap marks only the
        // tapped message.
        assertTrue(read(api, "3"));
        assertFalse(read(api, "4"));

        // all read: the loaded unread ones ("4,1,") only
        activity.findViewById(R.id.title_right).performClick();
        waitUntil(() -> !anyUnread(list));
        assertEquals(10, list.getCount());
        assertTrue(read(api, "4") && read(api, "1"));
        // Message 13 is not among the ten loaded rows, so the all-read button leaves it unread.
        assertFalse(read(api, "13"));
    }

    @Test
    public void noMessagesShowsEmptyViewUntilSomeCome() {
        // This account starts with no messages, so the empty view must appear and the list must
        // stay enabled with zero rows.
        login(Backend.NEW_MOBILE);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View empty = activity.findViewById(R.id.no_message);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.message_list);
        assertEquals(0, list.getCount());
        assertTrue(list.isEnabled());

        // A message added in the stub shows only after a refresh, and the refresh also hides the
        // empty view.
        backend.messages.message(backend.accounts.get(Backend.NEW_MOBILE).id, "新订单提醒", "新消息", 1000, "");
        pullToRefresh(activity);
        waitUntil(() -> list.getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void commentMessageOpensReply() {
        login();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.message_list);
        waitUntil(() -> list.getCount() == 10 && list.isEnabled());
        // row 0, a plain message: marked read, nothing opened
        list.performItemClick(null, 0, 0);
        // This is checked right after the click because a plain message starts nothing; the wait
        // then covers its asynchronous mark-read.
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitUntil(() -> list.isEnabled() && !unread(list, 0));
        // row 3 tells of comment 1
        list.performItemClick(null, 3, 3);
        // Row 3's message points at comment 1, whose id travels in the comment_id extra.
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1", reply.getStringExtra("comment_id"));
    }

    /**
     * Builds the reply screen for one comment id and returns once the progress wheel is GONE,
     * which is taken as the end of the comment load.
     */
    private ReplyActivity openComment(String id) {
        Intent intent = new Intent().putExtra("comment_id", id);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Texts received by onReplyOk; the list fills only while this test instance is registered on
     * the default EventBus.
     */
    private final List<String> replies = new ArrayList<>();

    /**
     * EventBus calls this for posts tagged reply_ok and passes the posted String as the argument.
     */
    @Subscriber(tag = "reply_ok")
    private void onReplyOk(String text) {
        replies.add(text);
    }

    @Test
    public void commentWithPhotosAndReply() {
        login();
        ReplyActivity activity = openComment("1");
        assertEquals("王女士", ((TextView) activity.findViewById(R.id.evaluation_name)).getText().toString());
        assertEquals("送餐很快，态度也很好，饭菜还是热的",
                ((TextView) activity.findViewById(R.id.evaluation_content)).getText().toString());
        assertEquals(5f, ((RatingBar) activity.findViewById(R.id.evaluation_star)).getRating(), 0f);
        // The stub keeps dateline in seconds, so it is scaled to milliseconds before it is
        // formatted for comparison with the screen.
        long dateline = backend.messages.comments.get(0).dateline;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateline * 1000),
                ((TextView) activity.findViewById(R.id.evaluation_time)).getText().toString());
        GridView grid = activity.findViewById(R.id.comment_pics);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        // tap the second photo: the viewer, opened on it
        grid.performItemClick(null, 1, 1);
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        // The page extra is the tapped position, 1, and the viewer's pager opens on it with all
        // three photos.
        assertEquals(1, look.getIntExtra("page", -1));
        List<String> pics = look.getStringArrayListExtra("pics");
        assertEquals(3, pics.size());
        // Photo paths reach the viewer as full URLs built on the stub server's base URL.
        assertTrue(pics.get(1).startsWith(backend.url()));
        ViewPager pager = Robolectric.buildActivity(LookImageActivity.class, look).setup().get()
                .findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // an empty reply: the snack, nothing sent
        TextView content = activity.findViewById(R.id.reply_content);
        // Whitespace alone counts as empty: a snackbar shows and the screen stays open.
        content.setText("  ");
        activity.findViewById(R.id.confirm_reply).performClick();
        // The snackbar text is looked up by the Material library's id, which exists only once the
        // snackbar has been shown.
        waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("回复内容不能为空", ((TextView) activity.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(activity.isFinishing());

        // a reply: stored, RESULT_OK with the text under "type", the event, the screen closed
        EventBus.getDefault().register(this);
        try {
            content.setText("感谢您的好评");
            activity.findViewById(R.id.confirm_reply).performClick();
            waitUntil(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The event carries the same text as the result extra, and exactly one event arrived.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("回复评论成功", shadowOf(activity).getResultIntent().getStringExtra("type"));
        assertEquals("感谢您的好评", backend.messages.comments.get(0).reply);
        assertEquals(List.of("回复评论成功"), replies);
    }

    @Test
    public void commentWithoutPhotosHidesGrid() {
        login();
        ReplyActivity activity = openComment("2");
        assertEquals("陈先生", ((TextView) activity.findViewById(R.id.evaluation_name)).getText().toString());
        assertEquals(4f, ((RatingBar) activity.findViewById(R.id.evaluation_star)).getRating(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.comment_pics).getVisibility());
    }
}
