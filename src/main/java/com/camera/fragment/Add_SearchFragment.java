/*
 * Lists cameras found by a repeated local search and lets the user add one. Once created, the
 * fragment asks its presenter to search 500 ms after its view is built and then every 4 s. Each
 * result arrives in onSearchCallback, which drops duplicate device ids, filters by the
 * "fragment_param" argument and swaps the empty-state layout for the list. Pulling either refresh
 * layout runs one extra search, and tapping add hands the camera to the presenter, closing the
 * screen when only one camera was listed. The isExit flag, set in onDestroy, makes any message
 * still queued do nothing.
 */
package com.camera.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renretia.camManager.BCamera;
import com.renretia.util.LogUtil;
import com.camera.adapter.CameraSearchListAdapter;
import com.camera.bean.SearchBean;
import com.camera.presenter.CameraAddPresenter;
import com.camera.utils.ImageAnim;
import com.camera.view.ICameraAddView;
import com.equineeye.R;

import java.util.ArrayList;
import java.util.List;

public class Add_SearchFragment extends MvpBaseFragment<ICameraAddView, CameraAddPresenter> implements ICameraAddView, SwipeRefreshLayout.OnRefreshListener, CameraSearchListAdapter.AddClickListener {
    /**
     * Built over cameraList itself, so adding to the list and calling notifyDataSetChanged is
     * enough to show a new row.
     */
    private CameraSearchListAdapter searchListAdapter;
    private List<SearchBean> cameraList = new ArrayList<>();
    /**
     * Refresh layout shown while nothing has been found; it is hidden on the first accepted
     * result.
     */
    private SwipeRefreshLayout seach_view ;
    private RecyclerView search_list_view;
    private SwipeRefreshLayout search_refresh_view;
    private ImageAnim searchAnim;
    private ImageView search_iv;
    /**
     * Null or empty lists every camera, "wifi_config" lists only cameras whose getSmartConnect()
     * is 1, and any other value lists none.
     */
    private String param = "";
    private boolean isExit = false;

    /**
     * 初始化presenter
     */
    @Override
    protected CameraAddPresenter createPresenter() {
        return new CameraAddPresenter();
    }

    // 0: periodic search, 1: start animation, 2: stop refreshing
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning here without resending message 0 is what ends the 4 s polling chain once
            // the fragment is destroyed.
            if(isExit)
                return;
            if (msg.what == 0) {
                mPresenter.searchCamera();
                // Rescheduling itself makes this a loop: the 500 ms first search leads to searches
                // at about 4.5 s, 8.5 s and so on.
                handler.sendEmptyMessageDelayed(0, 4000);
            } else if (msg.what == 1) {
                startAnimation();
            } else if (msg.what == 2) {
                // Both layouts are cleared because onRefresh serves both, and only one of them may
                // be spinning.
                search_refresh_view.setRefreshing(false);
                seach_view.setRefreshing(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; if the key is absent the value is null, which
        // onSearchCallback treats like an empty string.
        param = getArguments().getString("fragment_param");
        LogUtil.printLog("Add_SearchFragment param::"+param);
        // Must follow super.onCreate, where MvpBaseFragment creates mPresenter.
        mPresenter.initSerachCamera();
        // isAdd is static in BaseFragment, so it is reset for every fresh search screen and set
        // again by onAdd.
        isAdd = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_search_screen, container, false);
        initView(view);
        // Starts polling; the view must exist first, because results touch the views found in
        // initView.
        handler.sendEmptyMessageDelayed(0,500);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();
        cameraList.clear();
        cameraList=null;
        // Pending handler messages check this flag and return, so nothing reaches the cleared
        // state.
        isExit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        seach_view = view.findViewById(R.id.seach_view);
        seach_view.setOnRefreshListener(this);
        seach_view.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),getResources().getColor(android.R.color.holo_green_light),getResources().getColor(android.R.color.holo_orange_light),getResources().getColor(android.R.color.holo_red_light));

        search_iv = view.findViewById(R.id.search_iv);

        search_refresh_view = view.findViewById(R.id.search_refresh_view);
        search_refresh_view.setOnRefreshListener(this);
        search_refresh_view.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),getResources().getColor(android.R.color.holo_green_light),getResources().getColor(android.R.color.holo_orange_light),getResources().getColor(android.R.color.holo_red_light));

        search_list_view = view.findViewById(R.id.search_list_view);

        Log.e("ADAPTER SETUP","1");
        searchListAdapter= new CameraSearchListAdapter(context, cameraList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        search_list_view.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list_view.setAdapter(searchListAdapter);
        // The search animation starts 40 ms later through message 1 rather than directly.
        handler.sendEmptyMessageDelayed(1,40);
    }

    private int[] imgResID ={0, 0, 0};
    private void startAnimation() {
        // Each call creates a new ImageAnim, and stopAnimation stops only the most recent one.
        searchAnim = new ImageAnim();
        searchAnim.startAnim(search_iv,imgResID,200);
    }

    private void stopAnimation() {
        if (searchAnim!=null)
            searchAnim.stopAnim();
    }

    @Override
    public void onSearchCallback(final SearchBean bean) {
        LogUtil.printLog("---------onSearchCallback-------");
        if(TextUtils.isEmpty(param))
        {
            // Search replies can repeat a device; a device id already listed is ignored so each
            // camera appears once.
            for (SearchBean listed: cameraList) {
                if(listed.getCamera().getCameraBean().getDevID().equals(bean.getCamera().getCameraBean().getDevID()))
                {
                    return;
                }
            }
            Log.e("ADDING BEAN","1");
            cameraList.add(bean);
            searchListAdapter.notifyDataSetChanged();

            seach_view.setVisibility(View.GONE);
            stopAnimation();
            search_refresh_view.setVisibility(View.VISIBLE);
        }else if(param.equals("wifi_config")){
            if(bean.getCamera().getCameraBean().getSmartConnect()==1) {
                for (SearchBean listed : cameraList){
                    if(listed.getCamera().getCameraBean().getDevID().equals(bean.getCamera().getCameraBean().getDevID()))
                        return;
                }
                Log.e("ADDING BEAN","2");
                cameraList.add(bean);
                searchListAdapter.notifyDataSetChanged();

                seach_view.setVisibility(View.GONE);
                stopAnimation();
                search_refresh_view.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefresh() {
        mPresenter.searchCamera();
        // The spinners are cleared after a fixed 2 s, whether or not the search returned anything.
        handler.sendEmptyMessageDelayed(2,2*1000);
    }

    public void back(){
        ((Activity)context).finish();
        // The activity is finished first, then the event is still fired so listeners hear about
        // the added camera.
        if(eventManager!=null){
            eventManager.addEvent();
        }
    }


    @Override
    public void onAdd(BCamera camera) {
        isAdd= true;
        Log.e("ADD CAMERA","11");
        mPresenter.addCamera(camera);
        // With exactly one camera listed the screen closes after adding; with more it stays open
        // so others can be added.
        if(cameraList.size()==1)
            back();
    }

}
