/*
 * Robolectric tests for several Mintegral views: the sound and star image views, the
 * bottom-loading list, the pager that can have swiping turned off, and the roll view that
 * delegates to a child roller. Image views are checked by the resource id their drawable was
 * created from. The list is scrolled by jumping to a position and then calling its own scroll
 * listener with an idle state. The pager is swiped with synthetic touch events, and the main
 * looper is advanced after attaching views and after gestures so layout and settle animations run.
 */
package com.mintegral.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mintegral.msdk.appwall.BottomRefreshListView;
import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.appwall.view.WallViewPager;
import com.mintegral.msdk.nativex.view.MTGNativeRollView;
import com.mintegral.msdk.nativex.view.RollingBCView;
import com.mintegral.msdk.offerwall.view.SoundImageView;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.NativeListener;
import com.zaltebex.casualbuca_android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MintegralViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads, through the Robolectric shadow, the resource id that the view's current drawable was
     * created from.
     */
    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Attaching and advancing the main looper by 100 ms lets measure, layout and posted work
     * complete before assertions.
     */
    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void soundImageShowsAndKeepsTheSoundStatus() {
        SoundImageView sound = new SoundImageView(activity);
        // Starting from false and then switching to true checks that both the kept status and the
        // shown drawable follow each change.
        sound.setSoundStatus(false);
        assertFalse(sound.getStatus());
        assertEquals(R.drawable.mintegral_offerwall_reward_sound_close, shown(sound));
        sound.setSoundStatus(true);
        assertTrue(sound.getStatus());
        assertEquals(R.drawable.mintegral_offerwall_reward_sound_open, shown(sound));
    }

    @Test
    public void starShowsSelectedOrNot() {
        StarLevelView star = new StarLevelView(activity);
        star.setState(true);
        assertEquals(R.drawable.mintegral_wall_star_sel, shown(star));
        star.setState(false);
        assertEquals(R.drawable.mintegral_wall_star_nor, shown(star));
    }

    /**
     * Builds a list with a TextView footer, string rows "row 0", "row 1" and so on, and a listener
     * that counts each time the bottom is reached; the adapter's count includes the footer, so 40
     * rows give 41 items.
     */
    private BottomRefreshListView list(int rows, AtomicInteger reached) {
        BottomRefreshListView list = new BottomRefreshListView(activity);
        list.setBottomView(new TextView(activity));
        list.setOnScroolBottomListener(reached::incrementAndGet);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        show(list);
        return list;
    }

    /**
     * Robolectric does not scroll on its own, so this calls the list's registered scroll listener
     * directly with the idle state, as if a fling had just stopped.
     */
    private void rest(BottomRefreshListView list) {
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void restingOnTheLastRowShowsTheFooterAndCallsTheListenerOnce() {
        AtomicInteger reached = new AtomicInteger();
        BottomRefreshListView list = list(40, reached);
        // Resting at the top of 40 rows leaves the footer hidden and the listener uncalled.
        rest(list);
        assertEquals(View.GONE, list.getBottomView().getVisibility());

        // getCount() - 1 is the footer's position, so this jumps to the very end; the looper runs
        // so the jump is laid out before resting.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rest(list);
        // The second rest at the bottom adds nothing: reached stays at 1 until loading is
        // finished.
        rest(list);
        assertEquals(View.VISIBLE, list.getBottomView().getVisibility());
        assertEquals(1, reached.get());

        // finishLoading hides the footer and rearms the list, so the next rest at the same
        // position counts again and brings reached to 2.
        list.finishLoading();
        assertEquals(View.GONE, list.getBottomView().getVisibility());
        rest(list);
        assertEquals(2, reached.get());
    }

    @Test
    public void aListOfSixRowsWithItsFooterNeverLoadsMore() {
        AtomicInteger reached = new AtomicInteger();
        // Five rows plus the footer give six items that all fit on screen, so the last visible
        // position is already the footer.
        BottomRefreshListView list = list(5, reached);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // Even though the end is visible, resting there calls nothing, so the listener needs more
        // than the last item being on screen.
        rest(list);
        assertEquals(0, reached.get());
        assertEquals(View.GONE, list.getBottomView().getVisibility());
    }

    /**
     * Builds an event at height 100 with the given x, down time and event time.
     */
    private static MotionEvent touch(int action, float x, long downTime, long time) {
        return MotionEvent.obtain(downTime, time, action, x, 100, 0);
    }

    /**
     * The finger goes down at x 300, moves 28 px left ten times at 10 ms steps to x 20, and lifts
     * at 110 ms: 280 px in 110 ms, far enough to page one step forward.
     */
    private static void swipeLeft(WallViewPager pager) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, down, down));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300 - 28 * i, down, down + 10 * i));
        }
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, down, down + 110));
        // One second of looper time lets the pager's settle animation finish before the current
        // item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void wallPagesBySetCurrentItemAndBySwipeUntilScrollingIsStopped() {
        WallViewPager pager = new WallViewPager(activity);
        // Three pages, each a TextView added to the container and returned as its own key, so
        // isViewFromObject can compare by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        show(pager);
        // Passing false jumps without animation, so the item is 1 at once.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(0, false);
        // With scrolling stopped, the pager neither intercepts nor handles a down, so the full
        // swipe below leaves it on item 0.
        pager.setNoScroll(true);
        long now = SystemClock.uptimeMillis();
        assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, now, now)));
        assertFalse(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, now, now)));
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void rollViewHandsDataListenerWidthAndTouchesToItsRoller() {
        MTGNativeRollView roll = new MTGNativeRollView(activity);
        // The roll view's first child is the roller that receives everything it is given.
        RollingBCView roller = (RollingBCView) roll.getChildAt(0);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The default width is 90% of the screen width, truncated: a 320 px screen gives 288.
        assertEquals((int) (screenWidth * 0.9f), roller.getLayoutParams().width);

        List<Frame> frames = Collections.singletonList(new Frame());
        MTGNativeRollView.ViewProvider provider = () -> null;
        // Frames, unit id and provider all reach the roller as the very same objects.
        roll.setData(frames, activity, "unit-1", provider);
        assertSame(frames, roller.frames);
        assertEquals("unit-1", roller.unitId);
        assertSame(provider, roller.viewProvider);
        NativeListener.FilpListener listener = new NativeListener.FilpListener() { };
        roll.setFilpListening(listener);
        // Passing null after a listener does not clear it; the roller keeps the earlier listener.
        roll.setFilpListening(null);
        assertSame(listener, roller.filpListener);
        roll.setFrameWidth(300);
        assertEquals(300, roller.getLayoutParams().width);
        long now = SystemClock.uptimeMillis();
        // The roll view consumes the down and hands it to the roller, which keeps it as its last
        // touch.
        assertTrue(roll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, now, now)));
        assertNotNull(roller.lastTouch);

        // The three-argument constructor also builds a roller child, which setFrameWidth resizes.
        MTGNativeRollView styled = new MTGNativeRollView(activity, null, 0);
        styled.setFrameWidth(200);
        assertEquals(200, styled.getChildAt(0).getLayoutParams().width);
    }
}
