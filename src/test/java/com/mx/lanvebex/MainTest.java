/*
 * Robolectric tests of the main screen's bottom tabs and of the feedback screen reached from the
 * mine page. Pages live in the R.id.content container, and shownPage asserts that at most one of
 * them is visible. After each click the main looper is idled so fragment transactions have run
 * before the checks.
 */
package com.mx.lanvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.mx.lanvebex.activity.OpinBackActivity;
import com.mx.lanvebex.fragment.AboutFragment;
import com.mx.lanvebex.fragment.SongFragment;
import com.mx.lanvebex.fragment.VideoFragment;
import com.mx.lanvebex.fragment.WallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Tab ids in the same order as the pages array in the tab test, so index i picks both a tab
     * and its page.
     */
    private static final int[] TABS = {R.id.rb_ring, R.id.rb_video, R.id.rb_wallpaper, R.id.rb_mine};

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment commits are posted, so the looper is idled before the first page is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shownPage(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only visible fragments in the content container count; the assertion fails on a
            // second one.
            if (fragment.getId() == R.id.content && fragment.isVisible()) {
                assertNull("one page at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsPageAndUnchecksTheOthers() {
        MainActivity activity = start();
        // At start the ring tab's SongFragment is the page shown.
        assertEquals(SongFragment.class, shownPage(activity).getClass());
        Class<?>[] pages = {SongFragment.class, VideoFragment.class, WallFragment.class, AboutFragment.class};
        // Visits every tab, then returns to 0 and 2, so showing a page a second time is covered
        // too.
        for (int tab : new int[]{1, 2, 3, 0, 2}) {
            activity.findViewById(TABS[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[tab], shownPage(activity).getClass());
            for (int other = 0; other < TABS.length; other++) {
                // Only the clicked tab stays checked.
                assertEquals(other == tab, ((RadioButton) activity.findViewById(TABS[other])).isChecked());
            }
        }
    }

    @Test
    public void mineTabOpensFeedbackWhoseSendThanksAndCloses() {
        MainActivity activity = start();
        activity.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_help).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinBackActivity.class.getName(), next.getComponent().getClassName());

        // The same intent builds two screens: one to send, one to go back.
        OpinBackActivity feedback = Robolectric.buildActivity(OpinBackActivity.class, next).setup().get();
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // Reset so the thanks toast from sending cannot satisfy the no-toast check after back.
        ShadowToast.reset();
        OpinBackActivity back = Robolectric.buildActivity(OpinBackActivity.class, next).setup().get();
        back.findViewById(R.id.iv_back).performClick();
        assertTrue(back.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
