/*
 * Drives SearchActivity under Robolectric: each test types a key into et_search or taps a preset
 * chip, idles the main looper so the search finishes, then checks which ring names lv_result's
 * adapter holds, which toast shows, and what intent a row tap starts. The result list and the chip
 * grid rv_search swap visibility, so every result check also asserts that the chips are gone.
 */
package com.mx.lanvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.activity.PlaySongActivity;
import com.mx.lanvebex.activity.SearchActivity;
import com.mx.lanvebex.bean.SongInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * SearchActivity: preset keywords, typed keys by the button and the keyboard, and the toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchActivity activity;
    private EditText etSearch;
    private ListView lvResult;
    private RecyclerView rvSearch;

    @Before
    public void setUp() {
        // setup() runs create, start and resume; the idle then runs work posted during them, so
        // the adapters found below are already filled.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        etSearch = activity.findViewById(R.id.et_search);
        lvResult = activity.findViewById(R.id.lv_result);
        rvSearch = activity.findViewById(R.id.rv_search);
    }

    /**
     * The key goes in exactly as given, leaving trimming and empty keys to the activity; the idle
     * lets the search and any toast finish before the caller checks.
     */
    private void searchByButton(String key) {
        etSearch.setText(key);
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads names from the adapter rather than the laid-out rows, into a set, so order and
     * repeated names don't affect the comparison.
     */
    private Set<String> results() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < lvResult.getAdapter().getCount(); i++) {
            names.add(((SongInfo) lvResult.getAdapter().getItem(i)).getRingName());
        }
        return names;
    }

    private void assertShows(String... names) {
        assertEquals(View.VISIBLE, lvResult.getVisibility());
        assertEquals(View.GONE, rvSearch.getVisibility());
        assertEquals(new HashSet<>(Arrays.asList(names)), results());
    }

    @Test
    public void presetKeywordShowsMatchesAndTapOpensPlayer() {
        // The chip grid holds 30 preset keywords; the chip at position 2 is checked by its text
        // before the tap, so a change in the preset order fails here rather than as a wrong result
        // set.
        assertEquals(30, rvSearch.getAdapter().getItemCount());
        View chip = rvSearch.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("周杰伦", ((TextView) chip.findViewById(R.id.tv_name)).getText().toString());
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows("周杰伦稻香", "周杰伦晴天");

        View row = lvResult.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        lvResult.performItemClick(row, 0, 0);
        // getNextStartedActivity returns the intent the row tap started, without launching that
        // activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("name"));
        // Only the tail of the url is fixed: it must end in the row's name plus ".mp3", whatever
        // base comes before it.
        assertTrue(started.getStringExtra("url").endsWith("/" + name + ".mp3"));
    }

    @Test
    public void typedKeyByButtonShowsMatches() {
        searchByButton("dj");
        assertShows("dj夜色", "dj酒醉的蝴蝶", "dj舞曲");
    }

    @Test
    public void emptyAndUnknownKeysToast() {
        searchByButton("");
        assertEquals("请输入铃声名称或歌手", ShadowToast.getTextOfLatestToast());
        // A search that finds nothing in a fresh activity leaves lv_result hidden, since no
        // earlier search made it visible.
        searchByButton("没有这首歌");
        assertEquals("暂无该关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lvResult.getVisibility());
    }

    @Test
    public void rowsStayUsableAfterASearchThatFindsNothing() {
        searchByButton("周杰伦");
        // The failed search only toasts; the list keeps the rows and visibility of the first
        // search, as the next lines check.
        searchByButton("没有这首歌");
        assertEquals("暂无该关键词", ShadowToast.getTextOfLatestToast());
        assertShows("周杰伦稻香", "周杰伦晴天");
        View row = lvResult.getChildAt(1);
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        // Row 1 of the kept list still starts the player with its own name, so the adapter behind
        // the rows was not emptied.
        lvResult.performItemClick(row, 1, 1);
        assertEquals(name, shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void keyboardSearchActionSearches() {
        etSearch.setText("爱");
        // The soft keyboard's search key comes with no KeyEvent.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows("爱丫爱丫", "我爱你", "爱的回音");
    }

    @Test
    public void buttonTrimsKey() {
        // The leading space is dropped, so the key matches the same two songs as the plain name.
        searchByButton(" 周杰伦");
        assertShows("周杰伦稻香", "周杰伦晴天");
    }
}
