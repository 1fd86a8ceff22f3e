/*
 * Shows a device's cloud recording time ranges as a list of rows, each with start time,
 * description, a snapshot and a row of AI tag icons, and keeps one row marked as selected. The
 * selection comes either from a playback time passed to scrollSelectedPotion, which
 * binary-searches the ranges, or from setSelectedPosition; both store a SelectedPoint and scroll
 * the list so that row comes into view. Scroll state reports from CloudRecyclerScrollListener
 * switch touchScrolling and schedule or cancel a delayed scroll back to the selection under
 * handler action id 1. updateData replaces the items and remaps the selection, and every rebind
 * re-applies the highlight through setBtStatus.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.LogIntentBundleBuilders;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.utils.PlaybackEventTrackHelper;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder>
        implements CloudRecyclerScrollListener.ScrollStateListener {
    private Context mContext;
    private List<TimeRangeBean> mTimeRangeList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private String mDevId;
    private String mEncryptKey;
    private HandlerUtil handlerUtil = new HandlerUtil();
    private RecyclerView recyclerView;
    /**
     * Width-to-height ratio that resize inverts when the view is rotated by 90 or 270 degrees.
     */
    private float whRatio = 16f / 9;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * Checked by substring containment in AIListAdapter to choose the tag icon tint.
     */
    private String mSelectedAICodes = "";
    private CameraPostprocessor postprocessor = new CameraPostprocessor();

    /**
     * Scroll origin passed to the layout manager with each smooth scroll, then replaced by the
     * value it returns.
     */
    int lastPosition = 0;

    /**
     * The same listener is registered for both scroll and touch events, and the RecyclerView must
     * use a CenterLayoutManager, because the scroll methods cast to it.
     */
    public TimeRangeListAdapter(Context context, RecyclerView recyclerView, String devId, OnItemClickListener onItemClickListener) {
        mContext = context;
        mTimeRangeList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mDevId = devId;
        this.recyclerView = recyclerView;
        CloudRecyclerScrollListener scrollListener = new CloudRecyclerScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(scrollListener);

        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvOval;
        private final GlideDecryptImageView mSnapshot;
        private final TextView mTvStartTime;
        private final TextView mTvEventModel;
        private RecyclerView mRvAITagIcons;
        private AIListAdapter mAIListAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvOval = (ImageView) itemView.findViewById(R.id.iv_time_range_snapshot_cover);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_time_range_start_time);
            mTvEventModel = (TextView) itemView.findViewById(R.id.tv_time_range_event_model);
            mSnapshot = (GlideDecryptImageView) itemView.findViewById(R.id.iv_time_range_snapshot);
            initAITagView();
        }

        private void initAITagView() {
            mRvAITagIcons = itemView.findViewById(R.id.rv_cloud_ai_tag_icon_list);
            LinearLayoutManager llManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRvAITagIcons.setLayoutManager(llManager);
            mAIListAdapter = new AIListAdapter();
            mRvAITagIcons.setAdapter(mAIListAdapter);
        }

        /**
         * Only ROTATE90 and ROTATE270 change the view; other modes leave its layout params as they
         * are. With 16/9 the inverted ratio is 0.5625, which is under 1, so width is 57dp in px;
         * at 3 px per dp that is 171 px, giving a height of 171 / 0.5625 = 304 px.
         */
        private void resize(float whRatio, CameraFlipMode flipType, View view) {

            if (flipType == CameraFlipMode.ROTATE90 || flipType == CameraFlipMode.ROTATE270) {
                whRatio = 1 / whRatio;
                int width;
                if (whRatio > 1) {
                    width = DensityUtil.dip2px(102f);
                } else {
                    width = DensityUtil.dip2px(57f);
                }
                int height = (int) (width / whRatio);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        }

        private void updateAITagIcons(List<AIEventBean> aiTagIconUrls) {
            mAIListAdapter.setAiDetectList(aiTagIconUrls);
        }

        /**
         * Start time is held in seconds and multiplied by 1000 for formatting; a formatting
         * failure only leaves the old text in place.
         */
        public void update(final TimeRangeBean timeRangeBean, final int position, Context context) {
            try {
                mTvStartTime.setText(CameraTimeUtil.timeHMSFormat(timeRangeBean.getStartTime() * 1000L, mDevId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvEventModel.setText(timeRangeBean.getDescribe());
            resize(whRatio, flipType, mSnapshot);
            resize(whRatio, flipType, mIvOval);

            // The decryption key is passed only for beans with getV() == 2 and a non-empty key;
            // otherwise the snapshot loads with a null key.
            byte[] key = timeRangeBean.getV() == 2 && !TextUtils.isEmpty(mEncryptKey) ? mEncryptKey.getBytes() : null;
            FlipUtils.showImageWithFlip(mSnapshot, timeRangeBean.getSnapshotUrl(), key, flipType, postprocessor);
            setBtStatus(position, mIvOval, mTvEventModel, mTvStartTime, timeRangeBean.getStatus());
            itemView.setTag(timeRangeBean);
            itemView.setContentDescription("thing_ipc_cloud_list");
            // The click handler keeps the position from this bind, so it reports that index even
            // if the data later shifts without a rebind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(timeRangeBean, position);
                    }
                }
            });
            updateAITagIcons(timeRangeBean.getAiDetectList());
        }

    }

    /**
     * Cancels the pending return-to-selection first, so a scroll requested now is not followed by
     * a second one 10 seconds later. Negative positions are ignored, and notifyDataSetChanged
     * rebinds the rows so the highlight moves to the new selection.
     */
    private void smoothScrollToPosition(int position) {
        LogIntentBundleBuilders.logNumber(position, "smoothScrollToPosition", "TimeRangeListAdapter");
        if (position >= 0) {
            handlerUtil.cancelAction(1);
            CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
            lastPosition = layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lastPosition, position);
            notifyDataSetChanged();
        }

    }

    /**
     * Equality and hash use only the position, so two points with different beans at the same
     * index count as equal.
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
            if (obj != null && obj instanceof SelectedPoint) {
                return ((SelectedPoint) obj).position == this.position;
            }
            return false;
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
     * Cleared by updateData when its bean object is no longer in the list.
     */
    private SelectedPoint selectedPoint;
    /**
     * While true, a new selection is only recorded and highlighted, and the list is not scrolled
     * to it.
     */
    private boolean touchScrolling = false;

    /**
     * Moves low up when the key is earlier than the middle range's end, so a match is found only
     * if the list runs from later to earlier times. An empty list or a key falling in a gap
     * returns null. For example, with ranges [200,260], [100,150], [0,50] and key 120, mid 1
     * matches and returns position 1.
     */
    public SelectedPoint binarySearch(List<TimeRangeBean> sortedArray, long keyValue) {
        int low = 0;
        int high = sortedArray.size() - 1;

        while (low <= high) {
            int mid = (low + high) / 2;

            int start = sortedArray.get(mid).getStartTime();
            int end = sortedArray.get(mid).getEndTime();
            // end must not lie before start
            if (end < start) {
                end = start;
            }

            if (keyValue >= start && keyValue <= end) {
                return new SelectedPoint(mid, sortedArray.get(mid));
            } else if (keyValue < end) {
                low = mid + 1;
            } else if (keyValue > start) {
                high = mid - 1;
            }
        }
        return null;
    }

    /**
     * A key with no matching range does nothing, and a match at the already selected position
     * neither reports nor scrolls again; a new match is reported as an automatic selection before
     * any scroll.
     */
    public void scrollSelectedPotion(long key) {
        SelectedPoint currentItem = binarySearch(mTimeRangeList, key);
        if (currentItem == null) {
            return;
        }
        L.e("TimeRangeListAdapter", "scrollSelectedPotion: " + currentItem + " touchScrolling=" + touchScrolling);

        if (currentItem.equals(selectedPoint)) {
            return;
        }
        selectedPoint = currentItem;

        PlaybackEventTrackHelper.reportEventSelectedAutomatically(
                mDevId,
                "cloud",
                selectedPoint.bean != null ? String.valueOf(selectedPoint.bean.getStartTime()) : null,
                true
        );

        if (!touchScrolling) {
            smoothScrollToPosition(selectedPoint.position);
        }

    }

    /**
     * The selected row shows its cover image and both texts get the selected state; every other
     * row hides the cover, which matters because recycled holders keep the previous row's state.
     */
    public void setBtStatus(int position, ImageView ivSnapshot, TextView tvStartTime, TextView tvDescription, TimeRangeBean.STATUS status) {
        if (selectedPoint != null && position == selectedPoint.position) {
            tvStartTime.setSelected(true);
            tvDescription.setSelected(true);
            ivSnapshot.setVisibility(View.VISIBLE);
        } else {
            tvStartTime.setSelected(false);
            tvDescription.setSelected(false);
            ivSnapshot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTimeRangeList.size();
    }

    /**
     * A dragging or settling report schedules action 1 to run after 10,000 ms; it clears
     * touchScrolling, takes the last visible row as the scroll origin and scrolls back to the
     * selection. An idle report cancels that action and sets touchScrolling to true.
     */
    @Override
    public void onScrollState(int newState) {
        if (newState > RecyclerView.SCROLL_STATE_IDLE) {
            // return to the selected item some time after the user stopped scrolling
            handlerUtil.postAction(1, new Runnable() {
                @Override
                public void run() {
                    touchScrolling = false;
                    LinearLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
                    lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (selectedPoint != null) {
                        smoothScrollToPosition(selectedPoint.position);
                    }
                }
            }, 1000L * 10);
        } else {
            handlerUtil.cancelAction(1);
            touchScrolling = true;
        }
    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean rangeBean, int position);
    }

    /**
     * The postprocessor gets the same mode, so snapshots loaded after this are shown with it; rows
     * already bound change only when rebound.
     */
    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType;
        this.postprocessor.setMirror(flipType);
    }

    public void setSelectedAICodes(String aiCodes) {
        mSelectedAICodes = aiCodes;
    }

    /**
     * The position must be a valid index, because the bean is read from the list. The origin is
     * the visible edge opposite the target: with rows 5 to 9 visible, lastPosition 7 and target 2,
     * the origin becomes 9.
     */
    public void setSelectedPosition(int position) {
        selectedPoint = new SelectedPoint(position, mTimeRangeList.get(position));
        LinearLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
        if (position < lastPosition) {
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else {
            lastPosition = layoutManager.findFirstVisibleItemPosition();
        }
        smoothScrollToPosition(selectedPoint.position);
    }

    /**
     * A null list keeps the current items but still replaces the key. The selection is remapped by
     * object identity, so a bean that moved from index 3 to 0 keeps its selection at 0, while an
     * equal bean from a new object clears it.
     */
    public void updateData(List<TimeRangeBean> list, String encryptKey) {
        if (list != null) {
            mTimeRangeList.clear();
            mTimeRangeList.addAll(list);
        }
        mEncryptKey = encryptKey;
        if (selectedPoint != null) {
            // update selectedPoint position for data replace
            int i = 0;
            for (; i < mTimeRangeList.size(); i++) {
                if (mTimeRangeList.get(i) == selectedPoint.bean) {
                    selectedPoint.position = i;
                    break;
                }
            }
            if (i >= mTimeRangeList.size()) {
                selectedPoint = null;
            }
        }
        // Resetting the touch flag and cancelling the delayed return stops an old scroll-back from
        // acting on the replaced data.
        touchScrolling = false;
        handlerUtil.cancelAction(1);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(mTimeRangeList.get(position), position, mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.camera_newui_cloud_timerange_recycle_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class AIListAdapter extends RecyclerView.Adapter<AIListAdapter.ViewHolder> {
        private List<AIEventBean> aiDetectList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return aiDetectList.size();
        }

        /**
         * Copies the items into its own list, so later changes to the caller's list are not seen;
         * null leaves the tag row empty.
         */
        public void setAiDetectList(List<AIEventBean> aiDetectList) {
            this.aiDetectList.clear();
            if (aiDetectList != null) {
                this.aiDetectList.addAll(aiDetectList);
            }

            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setIvIcon(aiDetectList.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = mInflater.inflate(R.layout.camera_ai_tag_icon_item, parent, false);
            return new ViewHolder(inflate);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_tag_icon);
            }

            public void setIvIcon(AIEventBean aiEventBaen) {
                ((RequestBuilder) Glide.with(ivIcon).load(aiEventBaen.getAiCodeIcon()).centerCrop()).into(ivIcon);

                String color = "#767676";
                // Because this is a substring test, a code found anywhere inside the selected
                // codes string gets the second color; any other code keeps the first.
                if (!TextUtils.isEmpty(aiEventBaen.getAiCode()) && mSelectedAICodes.contains(aiEventBaen.getAiCode())) {
                    color = "#57bc4a";
                }
                ivIcon.setColorFilter(Color.parseColor(color));
            }
        }
    }
}
