/*
 * Shows a device's cloud recording events as a list of rows, each with a start time, a
 * description, a snapshot that may be decrypted and flipped, and AI tag icons. It also keeps one
 * selected event in step with the playback time. Playback calls scrollSelectedPotion with a
 * second, which binary-searches the list, stores a SelectedPoint, highlights that row and
 * smooth-scrolls to it. When the user scrolls, onScrollState schedules a return to the selection
 * after a delay. updateData re-finds the selection in the new list, and setSelectedPosition
 * selects a row directly.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.support.v4.media.LogIntentBundleBuilders;
import util.BuilderTextKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.MaxWidthLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.RecyclerScrollListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BitmapUtils;
import com.calverex.smart.ipc.camera.panel.ui.utils.PlaybackEventTrackHelper;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder>
        implements RecyclerScrollListener.ScrollStateListener {

    /**
     * The snapshot width-to-height ratio; resize inverts it for rotated or portrait images.
     */
    private static final String TAG = "[CLOUD]TimeRangeListAdapter";
    private List<TimeRangeBean> mTimeRangeList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private String mDevId;
    private String mEncryptKey;
    private SelectedPoint selectedPoint;
    private RecyclerView recyclerView;
    private HandlerUtil handlerUtil = new HandlerUtil();
    /**
     * Read by resize: once inverted it is below 1, so the snapshot gets the 40dp width and a
     * height of about 40dp / 0.5625.
     */
    private float whRatio = 1.7777778f;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    private String mSelectedAICodes = "";

    /**
     * Tolerance in seconds for matching a playback second to an event's start time in
     * binarySearch; the constructor replaces this default with the presenter's value.
     */
    private int mEventTimeErrorRangeSecond = 1;

    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mPresenter;

    private PlaybackEventTrackHelper.PageVisibleChecker pageVisibleChecker;
    private CameraPostprocessor postprocessor = new CameraPostprocessor();
    private Drawable mPlaceholderDrawable;

    /**
     * The RecyclerView must use a CenterLayoutManager, because every scroll path casts its layout
     * manager to that type. One RecyclerScrollListener is registered for both scroll and touch
     * events and reports back through onScrollState.
     */
    public TimeRangeListAdapter(Context context, RecyclerView recyclerView, String devId, OnItemClickListener onItemClickListener,
                                ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter) {
        this.mContext = context;
        this.mTimeRangeList = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        this.mDevId = devId;
        this.recyclerView = recyclerView;
        this.mPresenter = presenter;
        RecyclerScrollListener scrollListener = new RecyclerScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(scrollListener);
        synchronized (this) {
            this.mOnItemClickListener = onItemClickListener;
        }

        mEventTimeErrorRangeSecond = mPresenter.getCloudCustomListener().getEventTimeErrorRangeSecond();
        // The placeholder is decoded once, sampled to about 200 by 200. Every row shares it as
        // both the loading and the error drawable.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(context, R.drawable.ipc_image, 200, 200);
        mPlaceholderDrawable = new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.camera_storage_cloud_timerange_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeRangeListAdapter.ViewHolder holder, int position) {
        holder.update(mTimeRangeList.get(position), position, mContext);
    }


    @Override
    public int getItemCount() {
        return mTimeRangeList.size();
    }

    /**
     * The position the last smooth scroll started from or reached;
     * CenterLayoutManager.smoothScrollToPosition takes it and returns the new value.
     */
    int lastPosition = 0;

    /**
     * A negative position is ignored. Any pending delayed return (action 1) is cancelled first so
     * it cannot start a second scroll. The full rebind that follows refreshes which row shows as
     * selected.
     */
    private void smoothScrollToPosition(int position) {
        LogIntentBundleBuilders.logNumber(position, "smoothScrollToPosition", TAG);
        if (position < 0) {
            return;
        }

        handlerUtil.cancelAction(1);
        CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
        lastPosition = layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lastPosition, position);
        notifyDataSetChanged();
    }

    /**
     * True while scrollSelectedPotion must not move the list; it is cleared by updateData and by a
     * positive scroll state.
     */
    private boolean touchScrolling = false;

    @Override
    public void onScrollState(int newState) {
        // A positive state clears touchScrolling and queues a scroll back to the current
        // selection, which starts from the last visible item. Any other state cancels that queued
        // action and sets touchScrolling, which stops automatic scrolling.
        if (newState > 0) {
            touchScrolling = false;
            //设置一个延迟任务，10秒之后开始滚动
            handlerUtil.postAction(1, new Runnable() {
                @Override
                public void run() {
                    CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
                    lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (selectedPoint != null) {
                        smoothScrollToPosition(selectedPoint.position);
                    }
                }
            }, 1000 * 10);//10秒
        } else {
            //取消任务
            handlerUtil.cancelAction(1);
            touchScrolling = true;
        }
    }

    public static interface OnItemClickListener {
        void onClick(TimeRangeBean bean, int position);
    }

    /**
     * A null list keeps the old rows, but the key is still replaced. The selection is matched by
     * object identity, so it survives only if the very same bean instance is in the new list; its
     * index is then updated. Example: the selected bean moves from index 3 to index 5, so the
     * selection becomes position 5.
     */
    public void updateData(List<TimeRangeBean> data, String key) {
        if (null != data) {
            mTimeRangeList.clear();
            mTimeRangeList.addAll(data);
        }
        mEncryptKey = key;
        if (selectedPoint != null) {
            int k = 0;
            for (; k < mTimeRangeList.size(); k++) {
                if (mTimeRangeList.get(k) == selectedPoint.bean) {
                    selectedPoint.position = k;
                    break;
                }
            }

            // the selected bean is no longer in the list
            if (k >= mTimeRangeList.size()) {
                selectedPoint = null;
            }

        }
        // A data change cancels any queued return scroll and re-enables automatic scrolling.
        touchScrolling = false;
        handlerUtil.cancelAction(1);
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvStartTime;
        private final TextView mTvEventModel;
        private final GlideDecryptImageView mSnapshot;
        private LottieAnimationView mIvSelected;
        private RecyclerView mRvAITagIcons;
        private AIListAdapter mAIListAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTime = (TextView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_time_range_start_time);
            mTvEventModel = (TextView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_time_range_event_model);
            mSnapshot = (GlideDecryptImageView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_time_range_snapshot);
            mIvSelected = (LottieAnimationView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_time_range_selected);
            initAITagView();

        }

        /**
         * 初始化AI 标签
         */
        private void initAITagView() {
            mRvAITagIcons = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rv_cloud_ai_tag_icon_list);
            MaxWidthLayoutManager layoutManager = new MaxWidthLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false, DensityUtil.dip2px(96));
            mRvAITagIcons.setLayoutManager(layoutManager);
            mAIListAdapter = new AIListAdapter();
            mRvAITagIcons.setAdapter(mAIListAdapter);
        }

        /**
         * The layout size changes only for 90 or 270 degree rotation or portrait event images.
         * Otherwise the view keeps its XML size. Inverting a ratio above 1 selects the narrow 40dp
         * width; inverting a ratio below 1 selects 102dp.
         */
        private void resize(float ratio, CameraFlipMode flipType, View view) {
            if (flipType == CameraFlipMode.ROTATE90 || flipType == CameraFlipMode.ROTATE270 || mPresenter.getCloudCustomListener().isPortraitEventImage()) {
                ratio = 1 / ratio;
                int width = ratio > 1 ? DensityUtil.dip2px(102) : DensityUtil.dip2px(40/*hard code*/);
                int height = (int) (width / ratio);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }


        private void updateAITagIcons(List<AIEventBean> list) {
            mAIListAdapter.setAiDetectList(list);
        }

        /**
         * Selected state is set on both text views, so their selectors style the selected row
         * differently.
         */
        public void setBtStatus(int index, TextView tvModel, TextView tvTime) {
            if (selectedPoint != null && index == selectedPoint.position) {
                tvModel.setSelected(true);
                tvTime.setSelected(true);
            } else {
                tvModel.setSelected(false);
                tvTime.setSelected(false);
            }
        }

        public void update(TimeRangeBean bean, int position, Context context) {
            try {
                // Start times are stored in seconds and are converted to milliseconds for
                // formatting. A formatting error leaves the previous text in place.
                mTvStartTime.setText(CameraTimeUtil.timeHMSFormat(bean.getStartTime() * 1000L, mDevId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvEventModel.setText(bean.getDescribe());
            resize(whRatio, flipType, mSnapshot);
            // Only beans with getV() equal to 2 get a decryption key. Door-lock business uses the
            // bean's own key; otherwise the adapter-wide key from updateData is used. If the
            // chosen key is empty, bytes stay null.
            byte[] bytes = null;
            if (bean.getV() == 2) {
                if (mPresenter.isDoorLockBizType()) {
                    if (!TextUtils.isEmpty(bean.getEncryptKey())) {
                        bytes = bean.getEncryptKey().getBytes();
                    }
                } else if (!TextUtils.isEmpty(mEncryptKey)) {
                    bytes = mEncryptKey.getBytes();
                }
            }
            FlipUtils.showImageWithFlip(mSnapshot, bean.getSnapshotUrl(),
                    bytes, flipType, postprocessor, mPlaceholderDrawable, mPlaceholderDrawable);
            setBtStatus(position, mTvEventModel, mTvStartTime);
            itemView.setTag(bean);
            itemView.setContentDescription("thing_ipc_cloud_list");
            // The listener captures the bean and position from this bind, so a click reports the
            // values as they were when the row was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onClick(bean, position);
                    }
                }
            });
            updateAITagIcons(bean.getAiDetectList());
        }
    }

    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType;
        postprocessor.setMirror(flipType);
    }

    public void setPageVisibleChecker(PlaybackEventTrackHelper.PageVisibleChecker pageVisibleChecker) {
        this.pageVisibleChecker = pageVisibleChecker;
    }

    public void setSelectedAICodes(String aiCodes) {
        mSelectedAICodes = aiCodes;
    }

    /**
     * Type 1 clears the selection and rebinds so no row stays highlighted; other types leave it
     * unchanged.
     */
    public void setVideoType(int type) {
        LogIntentBundleBuilders.logNumber(type, " videoType :", TAG);
        if (selectedPoint != null) {
            if (type == 1) {
                selectedPoint = null;
                notifyDataSetChanged();
            }
        }
    }

    public class AIListAdapter extends RecyclerView.Adapter<AIListAdapter.ViewHolder> {

        private List<AIEventBean> aiDetectList = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.camera_storage_ai_tag_icon_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setIvIcon(aiDetectList.get(position));
        }

        @Override
        public int getItemCount() {
            return aiDetectList.size();
        }

        /**
         * The list is cleared before copying, so a null list shows no icons.
         */
        public void setAiDetectList(List<AIEventBean> aiList) {
            aiDetectList.clear();
            if (aiList != null) {
                aiDetectList.addAll(aiList);
            }
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_tag_icon);
            }

            public void setIvIcon(AIEventBean bean) {
                ((RequestBuilder) Glide.with(ivIcon).load(bean.getAiCodeIcon()).centerCrop()).into(ivIcon);
                // A null code is treated as an empty string. The green tint depends on a plain
                // substring test against the string set by setSelectedAICodes; other codes get the
                // grey tint.
                String aiCode = bean.getAiCode() != null ? bean.getAiCode() : "";
                String tintColorStr = "#767676";
                if (!TextUtils.isEmpty(aiCode) && mSelectedAICodes.contains(aiCode)) {
                    tintColorStr = "#57bc4a";
                }
                ivIcon.setColorFilter(Color.parseColor(tintColorStr));
            }
        }

    }


    /**
     * 二分法
     */
    public SelectedPoint binarySearch(List<TimeRangeBean> rangeList, long second) {
        int first = 0;
        int end = rangeList.size() - 1;
        while (first <= end) {
            int middle = (first + end) / 2;
            //range[startTime,endTime]
            int startTime = rangeList.get(middle).getStartTime();
            int endTime = rangeList.get(middle).getEndTime();
            // An end time before the start time is clamped, so the event counts as the single
            // instant startTime.
            endTime = endTime < startTime ? startTime : endTime;
            // A match is a second inside [startTime, endTime] or within the tolerance of
            // startTime. Example with tolerance 1: the event [100, 110] matches 99, 100, 105 and
            // 110. For starts 300, 200 and 100 with second 150, the middle event 200 sends the
            // search to index 2, event 100 sends it back to index 1, and the loop ends with null.
            if (second == startTime || (second >= startTime && second <= endTime) ||
                    Math.abs(startTime - second) <= mEventTimeErrorRangeSecond) {
                return new SelectedPoint(middle, rangeList.get(middle));
            } else if (second < endTime) {
                first = middle + 1;
            }
            if (second > startTime) {
                end = middle - 1;
            }
        }
        return null;
    }

    /**
     * Identity and hashing use only the position, so two points at the same index are equal even
     * when their beans differ.
     */
    public class SelectedPoint {
        public int position;
        public TimeRangeBean bean;

        public SelectedPoint(int position, TimeRangeBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public boolean equals(Object obj) {
            return obj != null && obj instanceof SelectedPoint && ((SelectedPoint) obj).position == position;
        }

        @Override
        public int hashCode() {
            return Objects.hash(position);
        }

        @Override
        public String toString() {
            return "SelectedPoint{" +
                    "position=" + position +
                    ", bean=" + bean +
                    '}';
        }
    }

    /**
     * Nothing happens when no event matches or the match is at the already selected position, so
     * repeated calls during playback do not re-report or re-scroll. Automatic selection is always
     * reported; visibility counts as true when no checker is set. The scroll itself waits while
     * touchScrolling is set.
     */
    public void scrollSelectedPotion(long second) {
        SelectedPoint selectedPoint = binarySearch(mTimeRangeList, second);
        if (selectedPoint != null && !selectedPoint.equals(this.selectedPoint)) {
            BuilderTextKt.appendAndLog(new StringBuilder("scrollSelectedPotion: ").append(selectedPoint).append(" touchScrolling="),
                    touchScrolling, TAG);
            this.selectedPoint = selectedPoint;
            PlaybackEventTrackHelper.reportEventSelectedAutomatically(mDevId, "cloud", selectedPoint.bean != null ? String.valueOf(selectedPoint.bean.getStartTime()) : null,
                    pageVisibleChecker == null || pageVisibleChecker.isVisible());
            if (!touchScrolling) {
                smoothScrollToPosition(selectedPoint.position);
            }
        }

    }

    /**
     * The position must be a valid index into the current list. When the target lies before
     * lastPosition the scroll starts from the last visible item, otherwise from the first visible
     * one. This also runs while touchScrolling is set.
     */
    public void setSelectedPosition(int position) {
        selectedPoint = new SelectedPoint(position, mTimeRangeList.get(position));
        CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();

        if (position < lastPosition) {
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else {
            lastPosition = layoutManager.findFirstVisibleItemPosition();
        }
        smoothScrollToPosition(selectedPoint.position);
    }

}
