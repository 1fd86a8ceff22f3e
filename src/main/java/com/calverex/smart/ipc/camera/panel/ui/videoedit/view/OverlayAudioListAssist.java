/*
 * Builds and drives two bottom popups for audio editing: a track list with overlay and original
 * audio toggles, and a volume panel with two seek bars. fetchOverlayAudioList asks the presenter
 * for tracks, and results come back through setData or setFetchOverlayAudioListFail. Both replace
 * mData and refresh the adapter through updateOverlayUI. Each popup is created lazily on its first
 * show. Opening the volume panel dismisses the list, and dismissing the volume panel reopens the
 * list at the stored mRootView. mFirstShowOverlayAudioPopup makes the first display, or data
 * arriving during it, select the first track. closeOverlayAudio and selectItem use the list
 * popup's views and adapter, so they require the list popup to have been created first.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;

import java.util.ArrayList;
import java.util.List;

public class OverlayAudioListAssist {
    private static final String TAG = "OverlayAudioListAssist";
    /**
     * Current track list; replaced wholesale rather than edited, and shared by reference with the
     * adapter through updateOverlayUI.
     */
    private List<OverlayAudioItem> mData = new ArrayList<>();
    private IVideoEditPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private OverlayAudioListAdapter mOverlayAudioListAdapter;
    private TextView mOverlayAudio;
    private TextView mOriginAudio;
    private TextView mTvOverlayAudioListError;
    private SeekBar mOriginAudioVolumeSeekBar;
    private SeekBar mOverlayAudioVolumeSeekBar;
    private TextView mtvOriginAudioVolume;
    private TextView mtvOverlayAudioVolume;
    /**
     * Volume popup; its dismiss listener reopens the list popup.
     */
    private PopupWindow mAudioVolumePopupWindow;
    private PopupWindow mOverlayAudioListPopupWindow;
    private final OnAudioSetListener mAudioSetListener;
    private Context mContext;
    private View mRootView;
    /**
     * Set when the list popup is built and cleared by dismissOverlayAudioPopup or by any dismissal
     * of the list popup, such as back or an outside touch. While it is true,
     * every show and every setData selects item 0. Because opening the volume panel dismisses the
     * list, the flag is already false when the list comes back afterwards.
     */
    private boolean mFirstShowOverlayAudioPopup = false;

    /**
     * One track row: index is the 1-based number shown before the name, path is the local cache
     * file, and url is the download source.
     */
    public static class OverlayAudioItem {
        public int index;
        public String name;
        public String path;
        public String url;

        /**
         * Arguments arrive as index, name, url, path, which differs from the field order; setData
         * passes them in this order.
         */
        public OverlayAudioItem(int index, String name, String url, String path) {
            this.index = index;
            this.name = name;
            this.path = path;
            this.url = url;
        }

        @Override
        public String toString() {
            return "OverlayAudioItem{" +
                    "index=" + index +
                    ", name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Queried when the list popup is built, on every show, and on each original-audio tap, so its
     * answer may change between calls.
     */
    public interface OnAudioSetListener {
        boolean hasOriginAudio();
    }

    public OverlayAudioListAssist(Context context, IVideoEditPresenter presenter, OnAudioSetListener audioSetListener) {
        mPresenter = presenter;
        mAudioSetListener = audioSetListener;
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Switches overlay audio off in both the toggle and the presenter, then clears the highlight
     * with -1, which does not reach the listener.
     */
    public void closeOverlayAudio() {
        mOverlayAudio.setSelected(false);
        mPresenter.enableOverlayAudio(mOverlayAudio.isSelected());
        mPresenter.closeOverlayAudio();
        mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_close);
        mOverlayAudioListAdapter.selectItem(-1);
    }

    /**
     * Called once from showOverlayAudioPopup and sets the first-show flag. Overlay audio starts
     * enabled, so the auto-selection of track 0 that follows matches the toggle state.
     */
    private void createOverlayAudioPopup(Context context) {
        mFirstShowOverlayAudioPopup = true;
        View vWindowView = LayoutInflater.from(context)
                .inflate(R.layout.video_edit_popwnd_overlay_audio_list, null);
        mOverlayAudioListPopupWindow = new PopupWindow(vWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mOverlayAudioListPopupWindow.setClippingEnabled(false);
        mOverlayAudioListPopupWindow.setOutsideTouchable(true);
        mOverlayAudioListPopupWindow.setFocusable(true);
        mOverlayAudioListPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mOverlayAudioListPopupWindow.setOnDismissListener(() -> {
            mFirstShowOverlayAudioPopup = false;
        });
        // RecyclerView
        mTvOverlayAudioListError = vWindowView.findViewById(R.id.overlay_audio_list_tv_error);
        mRecyclerView = vWindowView.findViewById(R.id.overlay_audio_list_rv_list);
        // The two-span grid and SpaceItemDecoration share the column count of 2; the spacing comes
        // from the thing_dp_20 dimension.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        int spanCount = 2; // 每行的列数
        int itemSpacing = (int) context.getResources().getDimension(R.dimen.thing_dp_20); // 每个item的距离
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpacing, spanCount));
        // Bridges adapter events to the presenter. The before hook switches the overlay toggle on,
        // so choosing any track also enables overlay audio. Downloads receive the item's url and
        // its cache path, and selection hands the presenter the path and name.
        mOverlayAudioListAdapter = new OverlayAudioListAdapter(new OverlayAudioListAdapter.OnOverlayAudioItemListener() {
            @Override
            public void onBeforeSelectOverlayAudioInfo(OverlayAudioItem item) {
                    mOverlayAudio.setSelected(true);
                    mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_open);
                    mPresenter.enableOverlayAudio(true);
            }
            @Override
            public void onDownloadOverlayAudio(OverlayAudioItem item, VideoEditOperationCallback callback) {
                mPresenter.downloadOverlayAudio(mContext, item.url, item.path, callback);
            }

            @Override
            public void onSelectOverlayAudioInfo(OverlayAudioItem item) {
                mPresenter.setOverlayAudioFilePath(item.path, item.name);
            }
        });
        mRecyclerView.setAdapter(mOverlayAudioListAdapter);
        // Overlay audio
        mOverlayAudio = vWindowView.findViewById(R.id.overlay_audio_list_overlay_audio);
        mOverlayAudio.setSelected(true);
        mPresenter.enableOverlayAudio(true);
        mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_open);
        // Turning the toggle on selects track 0 and turning it off clears the selection with -1.
        // The toggle is disabled while the list is empty, so selectItem(0) is not reached with no
        // rows from here.
        mOverlayAudio.setOnClickListener((view) -> {
            mOverlayAudio.setSelected(!mOverlayAudio.isSelected());
            mPresenter.enableOverlayAudio(mOverlayAudio.isSelected());
            if (mOverlayAudio.isSelected()) {
                mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_open);
                // Auto select first item
                mOverlayAudioListAdapter.selectItem(0);
            } else {
                mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_close);
                // Not select
                mOverlayAudioListAdapter.selectItem(-1);
            }
        });
        // Origin audio
        mOriginAudio = vWindowView.findViewById(R.id.overlay_audio_list_origin_audio);
        // The button starts selected in both cases. When there is no original audio, the "none"
        // drawable and nonexistent text are shown and the presenter's original audio is disabled.
        mOriginAudio.setSelected(true);
        if (mAudioSetListener.hasOriginAudio()) {
            mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_open);
            mPresenter.enableOriginAudio(true);
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.video_edit_item_origin_audio_selector, 0, 0);
        } else {
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.video_edit_origin_audio_none, 0, 0);
            mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_nonexistent);
            mPresenter.enableOriginAudio(false);
        }
        // Taps toggle original audio only when it exists; otherwise they just show a toast and
        // change nothing.
        mOriginAudio.setOnClickListener((view) -> {
            if (mAudioSetListener.hasOriginAudio()) {
                mOriginAudio.setSelected(!mOriginAudio.isSelected());
                mPresenter.enableOriginAudio(mOriginAudio.isSelected());
                if (mOriginAudio.isSelected()) {
                    mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_open);
                } else {
                    mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_close);
                }
            } else {
                CameraToastUtil.shortToast(mContext,
                        R.string.ipc_video_edit_origin_audio_nonexistent_tip);
            }
        });
        // 设置音量
        vWindowView.findViewById(R.id.overlay_audio_list_set_volume)
                .setOnClickListener((view) -> {
                    // Uses mRootView, which showOverlayAudioPopup stores before the list popup can
                    // be shown.
                    showAudioVolumePopup(mContext, mRootView);
                });
        // 外部 View
        vWindowView.findViewById(R.id.overlay_audio_list_v_outside)
                .setOnClickListener((view) -> {
                    dismissOverlayAudioPopup();
                });
        // 错误
        mTvOverlayAudioListError.setOnClickListener((view) -> {
            // The error text doubles as a retry button and asks the presenter for the list again.
            fetchOverlayAudioList();
        });
    }

    private void createAudioVolumePopup(Context context) {
        View vWindowView = LayoutInflater.from(context)
                .inflate(R.layout.video_edit_popwnd_audio_volume, null);
        mAudioVolumePopupWindow = new PopupWindow(vWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAudioVolumePopupWindow.setClippingEnabled(false);
        mAudioVolumePopupWindow.setOutsideTouchable(true);
        mAudioVolumePopupWindow.setFocusable(true);
        mAudioVolumePopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Closing the volume panel by any route brings the list popup back at the same root view.
        mAudioVolumePopupWindow.setOnDismissListener(() -> {
            showOverlayAudioPopup(mContext, mRootView);
        });
        // init volume view
        mOriginAudioVolumeSeekBar = vWindowView.findViewById(R.id.audio_volume_seekbar_origin_audio_volume);
        mOverlayAudioVolumeSeekBar = vWindowView.findViewById(R.id.audio_volume_seekbar_overlay_audio_volume);
        mtvOriginAudioVolume = vWindowView.findViewById(R.id.audio_volume_tv_origin_audio_volume_value);
        mtvOverlayAudioVolume = vWindowView.findViewById(R.id.audio_volume_tv_overlay_audio_volume_value);
        vWindowView.findViewById(R.id.audio_volume_view_outside).setOnClickListener((view) -> {
            dismissAudioVolumePopup();
        });

        mOriginAudioVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the labels; showAudioVolumePopup writes the labels itself when
                // it sets progress in code.
                if (fromUser) {
                    mtvOriginAudioVolume.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动取值给播放器
                mPresenter.setOriginAudioVolume(seekBar.getProgress() / 100.f);
            }
        });
        mOverlayAudioVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mtvOverlayAudioVolume.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.setOverlayAudioVolume(seekBar.getProgress() / 100.f);
            }
        });
    }

    public void dismissAudioVolumePopup() {
        if (null != mAudioVolumePopupWindow && mAudioVolumePopupWindow.isShowing()) {
            mAudioVolumePopupWindow.dismiss();
        }
    }

    /**
     * Clearing the flag first means later shows and setData calls no longer auto-select, even if
     * the window was not showing.
     */
    public void dismissOverlayAudioPopup() {
        mFirstShowOverlayAudioPopup = false;
        if (null != mOverlayAudioListPopupWindow && mOverlayAudioListPopupWindow.isShowing()) {
            mOverlayAudioListPopupWindow.dismiss();
        }
    }

    public void fetchOverlayAudioList() {
        mPresenter.fetchOverlayAudioList();
    }

    public void selectItem(int index) {
        mOverlayAudioListAdapter.selectItem(index);
    }

    /**
     * Items are numbered from 1, and each local path is the cache root plus "/" plus the file name
     * plus ".mp3", e.g. root "/c" and name "rain" give "/c/rain.mp3". During the first show,
     * selecting item 0 may start a download right away.
     */
    public void setData(ArrayList<VideoEditBean> data) {
        String rootPath = mPresenter.getOverlayAudioCache();
        ArrayList<OverlayAudioItem> overlayAudioItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VideoEditBean bean = data.get(i);
            overlayAudioItems.add(new OverlayAudioItem(i + 1, bean.getFileName(), bean.getFileUrl(),
                    rootPath + "/" + bean.getFileName() + ".mp3"));
        }
        mData = overlayAudioItems;
        updateOverlayUI();
        if(mFirstShowOverlayAudioPopup) {
            L.i(TAG, "setData, first show, select first item");
            selectItem(0);
        }
    }

    public void setFetchOverlayAudioListFail() {
        // An empty list makes updateOverlayUI show the error text, which acts as the retry
        // control.
        mData = new ArrayList<>();
        updateOverlayUI();
    }

    /**
     * Does nothing if the panel is already visible. Otherwise it closes the list popup, and the
     * dismiss listener brings that list back when the panel closes.
     */
    public void showAudioVolumePopup(Context context, View parent) {
        if (null == mAudioVolumePopupWindow) {
            createAudioVolumePopup(context);
        }
        if (mAudioVolumePopupWindow.isShowing()) {
            return;
        }
        if (mOverlayAudioListPopupWindow.isShowing()) {
            dismissOverlayAudioPopup();
        }
        // Presenter volumes are scaled by 100 and truncated, e.g. 0.5 gives progress 50 and label
        // "50%", and 0.456 gives 45.
        mOriginAudioVolumeSeekBar.setProgress((int) (mPresenter.getOriginAudioVolume() * 100));
        mOverlayAudioVolumeSeekBar.setProgress((int) (mPresenter.getOverlayAudioVolume() * 100));
        mtvOriginAudioVolume.setText((int)(mPresenter.getOriginAudioVolume() * 100) + "%");
        mtvOverlayAudioVolume.setText((int)(mPresenter.getOverlayAudioVolume() * 100) + "%");
        // Offsetting by the navigation bar height keeps the bottom-anchored popup above the system
        // bar.
        int navigationHeight = getNavigationHeight(mContext);
        mAudioVolumePopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, navigationHeight);
        // The original-audio bar is enabled only when the source has original audio and the
        // presenter has it turned on.
        mOriginAudioVolumeSeekBar.setEnabled(mAudioSetListener.hasOriginAudio() &&
                mPresenter.isEnableOriginAudio());
        mOverlayAudioVolumeSeekBar.setEnabled(mPresenter.isEnableOverlayAudio());
    }

    /**
     * Does nothing if the list is already showing. Otherwise it stores rootView, which the volume
     * panel and the reopen path reuse.
     */
    public void showOverlayAudioPopup(Context context, View rootView) {
        if (null == mOverlayAudioListPopupWindow) {
            createOverlayAudioPopup(context);
        }

        if (mOverlayAudioListPopupWindow.isShowing()) {
            return; // 如果弹窗已显示，则不执行任何操作
        }

        mRootView = rootView; // 设置弹窗的参考点view

        // 每次显示弹窗时都检查mAudioSetListener状态并更新UI
        if (mAudioSetListener.hasOriginAudio()) {
            mOriginAudio.setText(mOriginAudio.isSelected() ? R.string.ipc_video_edit_origin_audio_open
                    : R.string.ipc_video_edit_origin_audio_close);
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_edit_item_origin_audio_selector, 0, 0);
        } else {
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_edit_origin_audio_none, 0, 0);
            mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_nonexistent);
        }

        updateOverlayUI();
        if (mFirstShowOverlayAudioPopup) {
            L.i(TAG, "showOverlayAudioPopup, first show, select first item");
            selectItem(0); // 自动选择第一项
        }

        int navigationHeight = getNavigationHeight(mContext);
        mOverlayAudioListPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, navigationHeight);
    }

    /**
     * Until the list popup exists its views are null, so data arriving early is only kept in mData
     * and is applied on the next show.
     */
    private void updateOverlayUI() {
        if (mTvOverlayAudioListError == null || mRecyclerView == null) return; // 检查引用是否为null
        // Update data for adapter
        mOverlayAudioListAdapter.setData(mData);
        // An empty list hides the grid, shows the error text and disables the overlay toggle, so
        // it cannot try to select a track that does not exist.
        if (mData == null || mData.isEmpty()) {
            mTvOverlayAudioListError.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mOverlayAudio.setEnabled(false);
        } else {
            mTvOverlayAudioListError.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mOverlayAudio.setEnabled(true);
        }
        mOverlayAudioListAdapter.notifyDataSetChanged(); // 通知Adapter数据已更新
    }

    /**
     * Looks up the framework dimension named navigation_bar_height and returns its pixel size, or
     * 0 when no such resource exists.
     */
    private static int getNavigationHeight(Context context){
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
