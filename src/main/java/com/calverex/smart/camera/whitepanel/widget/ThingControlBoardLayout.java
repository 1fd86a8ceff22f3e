/*
 * Shows a two-page control board whose pager switches between live preview (page 0) and playback
 * (page 1), and passes function clicks and page changes to a ThingControlBoardPresenter. The
 * constructor only inflates the layout and wires the page listener. initControlBoardPresenter must
 * run before initWidget, because initWidget reads the presenter's data lists and every listener
 * path calls the presenter. The presenter calls back through the view interface to change pages,
 * lock the tabs, refresh the lists and open other screens. Selecting a page flows from
 * onPageSelected through the internal listener to presenter.startPreview or startPlayback, and
 * detaching from the window destroys the presenter.
 */
package com.calverex.smart.camera.whitepanel.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.base.adapter.ControlBoardAdapter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.uiview.view.PagerSlidingTabStrip;
import com.calverex.smart.camera.whitepanel.presenter.ThingControlBoardPresenter;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.camera.whitepanel.view.IThingControlBoardView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 控制面板。
 */
public class ThingControlBoardLayout extends RelativeLayout implements IThingControlBoardView {

    /**
     * With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not rebuild
     * them.
     */
    private static final int PAGE_LIMIT = 2;

    private Context mContext;

    private ThingControlBoardPresenter mPresenter;

    /**
     * Routes adapter clicks and page selections to the presenter, so mPresenter must already be
     * set before any of these callbacks fire.
     */
    private OnControlBoardListener mOnControlBoardListener = new OnControlBoardListener() {
        @Override
        public void onFuncClick(String functionCode) {
            mPresenter.onFuncClick(functionCode);
        }

        @Override
        public void onMonitorPageSelected() {
            requestShift2Preview();
        }

        @Override
        public void onPlaybackPageSelected() {
            requestShift2Playback();
        }
    };

    private ScrollViewPager mPager;

    private ControlBoardAdapter mAdapter;

    private PagerSlidingTabStrip mSlidingTab;

    public ThingControlBoardLayout(Context context) {
        this(context, null);
    }

    public ThingControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel, this, true);
        mPager = findViewById(R.id.pager);
        // Starts unlocked, but initWidget then locks it through lockedPageTab(true).
        mPager.setLocked(false);
        mPager.setOffscreenPageLimit(PAGE_LIMIT);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 counts as the monitor page; any other position is treated as
                // playback.
                if (position == 0){
                    mOnControlBoardListener.onMonitorPageSelected();
                }else {
                    mOnControlBoardListener.onPlaybackPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestShift2Playback() {
        mPresenter.startPlayback();
    }

    private void requestShift2Preview() {
        mPresenter.startPreview();
    }

    /**
     * Casts the construction context to Activity, so this throws ClassCastException if the view
     * was created with a non-Activity context.
     */
    public void gotoActivity(Intent intent){
        ActivityUtils.startActivityForResult((Activity)mContext, intent, 0, 0,false);
    }

    /**
     * 进入动检。
     */
    @Override
    public void gotoMonitionMonitorActivity(String devId){
        // Panel version 1 opens the old motion screen with a fixed argument of 2; every other
        // version passes the current theme id to the newer screen.
        if(PanelVersionUtil.getCurrentPanelVersion() == 1){
            UrlRouterUtils.gotoOldCameraMotionActivity(mContext, devId, 2);
        }else {
            UrlRouterUtils.gotoCameraMotionActivity(mContext, devId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    /**
     * 进入相册。
     * @param devId
     */
    @Override
    public void gotoPhotosActivity(String devId){
        UrlRouterUtils.gotoLocalVideoPhoto(mContext, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /**
     * Must be called before initWidget and before any page can be selected, otherwise the
     * presenter calls below throw NullPointerException.
     */
    public void initControlBoardPresenter(Context context, IThingCameraPanelView panelView, String devId) {
        mPresenter = new ThingControlBoardPresenter(context, this, panelView, devId);
    }

    public void initWidget() {
        // The adapter is filled from the presenter's current preview and playback lists, and
        // clicks travel through mOnControlBoardListener to presenter.onFuncClick.
        mAdapter = new ControlBoardAdapter(getContext(), mPresenter.getDataPreviewList(), mPresenter.getPlaybackDataList(), new ControlBoardAdapter.OnPanelListener() {
            @Override
            public void onFuncClick(String functionCode) {
                if (mOnControlBoardListener != null) {
                    mOnControlBoardListener.onFuncClick(functionCode);
                }
            }
        }, mPager);
        mPager.setAdapter(mAdapter);
        mSlidingTab = findViewById(R.id.pager_sliding_tab);
        // Bound after setAdapter so the tab strip sees the pager's pages.
        mSlidingTab.setViewPager(mPager);
        mSlidingTab.setSelectedColor(Color.BLACK);
        mSlidingTab.setAllCaps(false);

        // The board always starts locked after setup; the presenter can unlock it later through
        // lockedPageTab(false).
        lockedPageTab(true);
    }

    /**
     * 锁定页面滑动
     * @param lock true 锁定，false 不锁定
     */
    @Override
    public void lockedPageTab(boolean lock) {
        mSlidingTab.setViewEnabled(lock);
        mPager.setLocked(lock);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Assumes initControlBoardPresenter was called; otherwise detaching throws
        // NullPointerException.
        mPresenter.onDestroy();
    }

    @Override
    public void shift2MoniterMode() {
        // Moving to page 0 fires onPageSelected, which calls presenter.startPreview, so a switch
        // the presenter requests also restarts preview.
        if (mPager.getCurrentItem() != 0){
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void shift2PlayBackMode() {
        // Moving to page 1 likewise triggers presenter.startPlayback through onPageSelected.
        if (mPager.getCurrentItem() != 1){
            mPager.setCurrentItem(1);
        }
    }

    @Override
    public void updatePlayBackUIstatus() {
        // Pulls the presenter's latest playback list into the adapter; initWidget must have run,
        // or mAdapter is null.
        mAdapter.updateDataPlayBackList(mPresenter.getPlaybackDataList());
    }

    @Override
    public void updatePreviewUIstatus() {
        mAdapter.updateDataPreviewList(mPresenter.getDataPreviewList());
    }



    /**
     * Adds page-selection callbacks on top of the adapter's click callback, so a single object can
     * serve both the adapter and the pager.
     */
    public interface OnControlBoardListener extends ControlBoardAdapter.OnPanelListener {

        void onMonitorPageSelected();

        void onPlaybackPageSelected();
    }
}
