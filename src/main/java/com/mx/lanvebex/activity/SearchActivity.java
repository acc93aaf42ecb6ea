/*
 * Offers ringtone search over a built-in string array: a grid of fixed keyword chips, a text
 * field's search action and a search button all run the same substring match. Each matching name
 * becomes a SongInfo with a download path built from a fixed base, the name and ".mp3", plus a
 * random download count from 0 to 99. Duplicates are dropped through a HashSet, the result goes to
 * ResultAdapter, and the list replaces the grid. Tapping a result opens PlaySongActivity with that
 * song's url and name.
 */
package com.mx.lanvebex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.R;
import com.mx.lanvebex.adapter.ResultAdapter;
import com.mx.lanvebex.adapter.SearchAdapter;
import com.mx.lanvebex.base.BaseActivity;
import com.mx.lanvebex.bean.SongInfo;
import com.mx.lanvebex.util.SpaceItemDecoration;
import com.mx.lanvebex.widget.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvSearch;
    private EditText etSearch;
    private RecyclerView rvSearch;
    private ListView lvResult;
    private LinearLayout llNoNet, llNoData;
    private SearchAdapter mAdapter;
    /**
     * mList holds the keyword chips and is also the result list's first data; mSearchResult is
     * cleared and refilled by every search and passed to ResultAdapter.
     */
    private List<SongInfo> mList, mSearchResult;
    /**
     * Every searchable ringtone name, loaded from R.array.str_all in initData; each search scans
     * all of it.
     */
    private String[] strAll;

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        StatusBarCompat.setStatusTextColor(true, this);
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        rvSearch = findViewById(R.id.rv_search);
        lvResult = findViewById(R.id.lv_result);
        llNoNet = findViewById(R.id.ll_no_net);
        llNoData = findViewById(R.id.ll_no_data);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row as shown: a later search that finds nothing empties mSearchResult but
                // leaves these rows.
                SongInfo info = (SongInfo) mResultAdapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, PlaySongActivity.class);
                intent.putExtra("url", info.getRingPath());
                intent.putExtra("name", info.getRingName());
                startActivity(intent);
            }
        });
        // Two-column chip grid; SpaceItemDecoration adds the gaps between cells.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rvSearch.setLayoutManager(manager);
        rvSearch.addItemDecoration(new SpaceItemDecoration(10, 2));
        rvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isRefresh) {    //如果正在刷新，触摸事件无效
                    return true;
                }
                return false;
            }
        });

        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action comes with no KeyEvent; the Enter key comes with one.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String key = etSearch.getText().toString().trim();
                        // Cleared before the key is checked, so results never build up across
                        // searches.
                        mSearchResult.clear();
                        if (!TextUtils.isEmpty(key)) {
                            for (String str : strAll) {
                                if (str.contains(key)) {
                                    // A new random count is drawn on each search, so the same name
                                    // can show a different count every time.
                                    int downTimes = new Random().nextInt(100);
                                    mSearchResult.add(new SongInfo(str, "https://ringtones.example/wp-content/uploads/2023/10/" + str + ".mp3",
                                            downTimes));
                                }
                            }
                            if (mSearchResult.size() > 0) {
                                // Deduplication depends on how SongInfo defines equals and
                                // hashCode, and a HashSet keeps no order, so the result order need
                                // not follow strAll.
                                HashSet<SongInfo> unique = new HashSet<>(mSearchResult);
                                mSearchResult.clear();
                                mSearchResult.addAll(unique);
                                lvResult.setVisibility(View.VISIBLE);
                                rvSearch.setVisibility(View.GONE);
                                mResultAdapter.setData(mSearchResult);
                            } else {
                                Toast.makeText(mContext, "暂无该关键词", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请输入铃声名称或歌手", Toast.LENGTH_SHORT).show();
                        }
                        // The action is consumed whether or not anything matched, so the keyboard
                        // does not also run its default handling.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private ResultAdapter mResultAdapter;
    /**
     * Read only by the grid's touch listener; while it is true the grid swallows touches.
     */
    private boolean isRefresh = false;

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mSearchResult = new ArrayList<>();
        strAll = getResources().getStringArray(R.array.str_all);
        // Chips carry only a name and a number; the name becomes the search key when the chip is
        // tapped.
        mList.add(new SongInfo("抖音", 1));
        mList.add(new SongInfo("搞笑", 2));
        mList.add(new SongInfo("周杰伦", 3));
        mList.add(new SongInfo("孤勇者", 4));
        mList.add(new SongInfo("苹果铃声", 5));
        mList.add(new SongInfo("粤语", 6));
        mList.add(new SongInfo("英文", 7));
        mList.add(new SongInfo("纯音乐", 8));
        mList.add(new SongInfo("翻唱", 9));
        mList.add(new SongInfo("月老掉线", 10));
        mList.add(new SongInfo("来电铃声", 11));
        mList.add(new SongInfo("dj", 12));
        mList.add(new SongInfo("起风了", 13));
        mList.add(new SongInfo("美人鱼", 14));
        mList.add(new SongInfo("爱丫爱丫", 15));
        mList.add(new SongInfo("春泥", 16));
        mList.add(new SongInfo("短信", 17));
        mList.add(new SongInfo("少年", 18));
        mList.add(new SongInfo("日不落", 19));
        mList.add(new SongInfo("一路生花", 20));
        mList.add(new SongInfo("海阔天空", 21));
        mList.add(new SongInfo("新地球", 22));
        mList.add(new SongInfo("酒醉的蝴蝶", 23));
        mList.add(new SongInfo("红色高跟鞋", 24));
        mList.add(new SongInfo("大风吹", 25));
        mList.add(new SongInfo("我可以", 26));
        mList.add(new SongInfo("夜色", 27));
        mList.add(new SongInfo("荷塘月色", 28));
        mList.add(new SongInfo("最佳损友", 29));
        mList.add(new SongInfo("恶作剧", 30));
        // Starts in chip mode: the grid is visible and the result list stays hidden until a search
        // finds something.
        lvResult.setVisibility(View.GONE);
        rvSearch.setVisibility(View.VISIBLE);
        mAdapter = new SearchAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same match as a typed search, but it uses the chip's name untrimmed as the key.
                if (!TextUtils.isEmpty(mList.get(position).getRingName())) {
                    mSearchResult.clear();
                    for (String str : strAll) {
                        if (str.contains(mList.get(position).getRingName())) {
                            int downTimes = new Random().nextInt(100);
                            mSearchResult.add(new SongInfo(str, "https://ringtones.example/wp-content/uploads/2023/10/" + str + ".mp3",
                                    downTimes));
                        }
                    }
                    if (mSearchResult.size() > 0) {
                        HashSet<SongInfo> unique = new HashSet<>(mSearchResult);
                        mSearchResult.clear();
                        mSearchResult.addAll(unique);
                        lvResult.setVisibility(View.VISIBLE);
                        rvSearch.setVisibility(View.GONE);
                        mResultAdapter.setData(mSearchResult);
                    } else {
                        Toast.makeText(mContext, "暂无该关键词", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入铃声名称或歌手", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvSearch.setAdapter(mAdapter);
        // The result list starts on mList; setData replaces its data after each search that finds
        // something.
        mResultAdapter = new ResultAdapter(mContext, mList);
        lvResult.setAdapter(mResultAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search) {
            // Trimmed like the editor action's key.
            String key = etSearch.getText().toString().trim();
            mSearchResult.clear();
            // An empty key or no match only shows a toast, leaving whichever view was visible
            // unchanged.
            if (!TextUtils.isEmpty(key)) {
                for (String str : strAll) {
                    if (str.contains(key)) {
                        int downTimes = new Random().nextInt(100);
                        mSearchResult.add(new SongInfo(str,
                                "https://ringtones.example/wp-content/uploads/2023/10/" + str + ".mp3", downTimes));
                    }
                }
                if (mSearchResult.size() > 0) {
                    HashSet<SongInfo> unique = new HashSet<>(mSearchResult);
                    mSearchResult.clear();
                    mSearchResult.addAll(unique);
                    lvResult.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    mResultAdapter.setData(mSearchResult);
                } else {
                    Toast.makeText(mContext, "暂无该关键词", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请输入铃声名称或歌手", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
