/*
 * Shows a three-column grid of wallpaper pictures inside a pull-to-refresh layout that also
 * supports loading more. The picture links are not fetched; they are built locally from a numbered
 * file pattern. initView wires the refresh header, the grid and the adapter, then loads the first
 * block. A pull-down refresh resets page to 1 and rebuilds mList. Load-more moves page ahead by 15
 * and appends the next block. A tap opens PicActivity with the item's link and file name.
 */
package com.mx.lanvebex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.R;
import com.mx.lanvebex.activity.PicActivity;
import com.mx.lanvebex.adapter.PicAdapter;
import com.mx.lanvebex.base.BaseFragment;
import com.mx.lanvebex.bean.PicInfo;
import com.mx.lanvebex.util.NetworkUtil;
import com.mx.lanvebex.util.SpaceItemDecoration;
import com.mx.lanvebex.widget.refresh.BGAMoocStyleRefreshViewHolder;
import com.mx.lanvebex.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WallFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private RecyclerView rvPic;
    /**
     * The same list object is handed to PicAdapter. Refresh clears it and each load appends to it,
     * so click positions index straight into it.
     */
    private List<PicInfo> mList;
    private PicAdapter mAdapter;
    private BGARefreshLayout mRefreshLayout;

    private String basePath ="";
    /**
     * First index of the block last requested. It is 1 after a refresh and rises by 15 per
     * load-more, giving 1, 16, 31 and so on.
     */
    private int page = 1;
    private String strType = "rm";
    private int pageNum = 974;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall, container,false);
        setStatusBarColor(view, R.id.tv_status_bar, Color.TRANSPARENT);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mList = new ArrayList<>();
        // This must be set before any getPicData call, because every link is basePath + index +
        // "_.jpg". With strType "rm", item 5 ends in "rm-_5_.jpg".
        basePath = "https://files.example/wp-content/uploads/2022/09/"+strType+"-_";


        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getActivity(), true);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.icon_wallpaper);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.black);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);


        rvPic = view.findViewById(R.id.rv_paper);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvPic.setLayoutManager(manager);
        int spanCount = 3;
        int spacing = 10;//图片之间的间隔
        rvPic.addItemDecoration(new SpaceItemDecoration(spacing, spanCount));

        mAdapter = new PicAdapter(mContext,mList);
        mAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PicActivity.class);
                 String realPath = mList.get(position).getPicLink();
                 // For a link ending "rm-_5_.jpg", the last piece after splitting on "/" is
                 // "rm-_5_.jpg", and that piece is sent as picName.
                 String[] path = realPath.split("/");
                 String picName = path[path.length-1];
                intent.putExtra("picPath",realPath);
                Log.e("WallFragment"," picName = "+picName);
                intent.putExtra("picName",picName);
                startActivity(intent);
            }
        });
        rvPic.setAdapter(mAdapter);
        // The first block loads only when the connectivity check passes. Otherwise the refresh
        // header is closed and a network-error toast is shown.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            page = 1;
            getPicData(page);
        }else{
            mRefreshLayout.endRefreshing();
            Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Appends indices page through page+14 and pushes mList to the adapter. It then closes the
     * matching indicator: the refresh header at once for page 1, or the load-more footer 1.5 s
     * later through mHandler.
     */
    private void getPicData(int page) {
        // a page is only added when the whole block of 15 stays below pageNum
        for (int i= page;i<page+15&&page+15<pageNum;i++){
            mList.add(new PicInfo(i+"",basePath+i+"_.jpg"));
        }
        mAdapter.setData(mList);
        if (page==1){
            mRefreshLayout.endRefreshing();
        }else{
            mHandler.sendEmptyMessageDelayed(0,1500);
        }
    }

    /**
     * Receives the delayed message from getPicData. Only what == 0 is acted on, and it closes the
     * load-more footer.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if (msg.what==0){
                mRefreshLayout.endLoadingMore();
            }
        }
    };
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        if (NetworkUtil.isNetworkConnected(mContext)) {
            page = 1;
            // Clearing before reloading restarts the grid at item 1 instead of appending a second
            // copy of items 1 to 15.
            mList.clear();
            getPicData(page);
        }else{
            mRefreshLayout.endRefreshing();
            Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //网络控制判断
        if (NetworkUtil.isNetworkConnected(mContext)){
            // page is raised before the call, so getPicData's page == 1 test fails here and the
            // footer is closed through the delayed path.
            page +=15;
            getPicData(page);
        }else{
            // When the connectivity check fails, page is left unchanged, so the next attempt asks
            // for the same block.
            mRefreshLayout.endLoadingMore();
            Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

        return false;
    }
}
