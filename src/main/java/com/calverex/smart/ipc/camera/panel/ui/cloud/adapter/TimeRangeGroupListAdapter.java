/*
 * Adapter for a grouped grid of recorded time ranges: each group has an hour header and thumbnail
 * children sized to fit three per row. It keeps one selected item, draws an overlay on it and has
 * TimeRangeGroupLayoutManager smooth-scroll that item to the center. Selection comes from a
 * playback time, an explicit position, or a click forwarded to the listener. While the user
 * touch-scrolls, automatic scrolls are held back, and 10 seconds after the scroll listener reports
 * a positive state the list returns to the selected item.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.support.v4.media.LogIntentBundleBuilders;
import builders.BuilderTextKt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter;
import com.calverex.smart.camera.base.adapter.group.holder.BaseViewHolder;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TimeRangeGroupListAdapter extends GroupedRecyclerViewAdapter
        implements GroupedRecyclerViewAdapter.OnChildClickListener, CloudRecyclerScrollListener.ScrollStateListener {
    private List<CloudTimeRangeGroupBean> groupBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private String TAG = "TimeRangeGroupListAdapter";
    private boolean recyclerHide = true;
    /**
     * Set when the scroll listener reports a state of 0 or less; while true, scrollSelectedPotion
     * stores a new selection without scrolling.
     */
    private boolean touchScrolling = false;
    private SelectedPoint selectedPoint;
    /**
     * Flat position of the previous scroll target, fed back so scroll speed follows the distance
     * between targets.
     */
    private int lastPosition;
    /**
     * Action id 1 is the delayed return to the selected item; scrolling, selecting and updating
     * cancel it first.
     */
    private HandlerUtil handlerUtil = new HandlerUtil();
    private ChildClickListener<TimeRangeBean> childClickListener;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;
    private String devId;
    private String mEncryptKey;

    /**
     * One CloudRecyclerScrollListener watches both scroll events and touches and reports to
     * onScrollState.
     */
    public TimeRangeGroupListAdapter(Context context, RecyclerView recyclerView, int screenWidth, String devId) {
        super(context);
        this.recyclerView = recyclerView;
        this.screenWidth = screenWidth;
        this.devId = devId;
        setOnChildClickListener(this);
        CloudRecyclerScrollListener scrollListener = new CloudRecyclerScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(scrollListener);
    }

    /**
     * Cached once positive; 57dp is scaled by the item width over 102dp. Example at 3 px per dp
     * and 1080 px: (1080 - 108 - 60) / 3 = 304, 304 / 306 ≈ 0.993, 171 × 0.993 ≈ 169 px.
     */
    private int getItemHeight() {
        if (itemHeight <= 0) {
            int minHeight = DensityUtil.dip2px(57);
            int area = DensityUtil.dip2px(102);
            itemHeight = (int) (minHeight
                    * ((screenWidth - DensityUtil.dip2px(36) - DensityUtil.dip2px(20)) / 3 / (area * 1f)));
        }
        return itemHeight;
    }

    /**
     * Integer division; the example above gives 304 px. A result of 0 is not cached and is
     * recomputed on each call.
     */
    private int getItemWidth() {
        if (itemWidth <= 0) {
            int padding = DensityUtil.dip2px(36);
            int space = DensityUtil.dip2px(20);
            itemWidth = (screenWidth - padding - space) / 3;
        }
        return itemWidth;
    }

    /**
     * Negative groups are ignored; the list must use a TimeRangeGroupLayoutManager or the cast
     * fails.
     */
    private void smoothScrollToPosition(int groupPosition, int childPosition) {
        LogIntentBundleBuilders.logNumber(groupPosition, "smoothScrollToPosition", TAG);
        if (groupPosition >= 0) {
            handlerUtil.cancelAction(1);
            TimeRangeGroupLayoutManager layoutManager = (TimeRangeGroupLayoutManager) recyclerView.getLayoutManager();
            // The returned flat target becomes the next start, and the full rebind moves the
            // selection overlay.
            lastPosition = layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(),
                    lastPosition, groupPosition, childPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Branches expect newest-first order: a time before a range moves to higher indexes, a time
     * after it to lower ones. A range ending before it starts is treated as ending at its start.
     * Example with [300..359, 200..259, 100..159] and 120: mid 1 lies later, low becomes 2, which
     * holds 120. Gaps and an empty list give -1.
     */
    public int binarySearch(List<TimeRangeBean> timeRangeBeans, long timePoint) {
        int low = 0;
        int high = timeRangeBeans.size() - 1;
        while (low <= high) {
            final int mid = (low + high) / 2;
            int startTime = timeRangeBeans.get(mid).getStartTime();
            int endTime = timeRangeBeans.get(mid).getEndTime();
            if (endTime < startTime) {
                endTime = startTime;
            }
            if (timePoint >= startTime && timePoint <= endTime) {
                return mid;
            } else if (timePoint < endTime) {
                low = mid + 1;
            } else if (timePoint > startTime) {
                high = mid - 1;
            }
        }
        return -1;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.camera_time_range_group_item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TimeRangeBean> list = groupBeans.get(groupPosition).getTimeRangeBeans();
        return list != null ? list.size() : 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groupBeans.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.camera_time_range_group_head;
    }

    public boolean isRecyclerHide() {
        return recyclerHide;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Every group has one header, which the layout manager's getPosition counts before the first
     * child.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = getItemWidth();
        layoutParams.height = getItemHeight();
        holder.itemView.setLayoutParams(layoutParams);
        GlideDecryptImageView cover = (GlideDecryptImageView) holder.get(R.id.iv_time_range_snapshot);
        ImageView imageView = (ImageView) holder.get(R.id.iv_time_range_snapshot_cover);
        TextView timeTxt = (TextView) holder.get(R.id.time_txt);
        List<TimeRangeBean> list = groupBeans.get(groupPosition).getTimeRangeBeans();
        if (list != null) {
            TimeRangeBean bean = list.get(childPosition);
            // Version 2 snapshots are loaded with the key's bytes when a key is set; otherwise the
            // plain URL is used.
            if (bean.getV() == 2 && !TextUtils.isEmpty(mEncryptKey)) {
                cover.setImageURI(bean.getSnapshotUrl(), mEncryptKey.getBytes());
            } else {
                cover.setImageURI(bean.getSnapshotUrl());
            }
            // Start time is converted from seconds to milliseconds before formatting.
            timeTxt.setText(CameraTimeUtil.timeHMSFormat(bean.getStartTime() * 1000L, devId));
        }
        // The overlay is hidden explicitly for other items because holders are reused.
        if (selectedPoint != null
                && selectedPoint.getGroupPosition() == groupPosition
                && selectedPoint.getChildPosition() == childPosition) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView textView = (TextView) holder.get(R.id.txt_hour);
        textView.setText(groupBeans.get(groupPosition).getHour());
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition,
                             int childPosition) {
        // Clicks are ignored until a listener is set.
        if (childClickListener != null) {
            List<TimeRangeBean> timeRangeBeans = groupBeans.get(groupPosition).getTimeRangeBeans();
            TimeRangeBean bean = timeRangeBeans.get(childPosition);
            childClickListener.onChildClick(adapter, holder, groupPosition, childPosition, bean);
        }
    }

    @Override
    public void onScrollState(int state) {
        // A positive state schedules the return to the selection after 10 seconds; any other state
        // cancels it and marks touch-scrolling.
        if (state > 0) {
            handlerUtil.postAction(1, new Runnable() {
                @Override
                public void run() {
                    touchScrolling = false;
                    if (selectedPoint != null) {
                        smoothScrollToPosition(selectedPoint.groupPosition, selectedPoint.childPosition);
                    }
                }
            }, 10000);
        } else {
            handlerUtil.cancelAction(1);
            touchScrolling = true;
        }
    }

    /**
     * timePoint is in seconds; only the first group whose header equals its formatted hour is
     * searched, and no match leaves the selection unchanged.
     */
    public void scrollSelectedPotion(long timePoint) {
        String title = CameraTimeUtil.timeHourFormat(timePoint * 1000L, devId);
        SelectedPoint selectedPoint = null;
        int groupPosition = -1;
        int childPosition = -1;
        for (int i = 0; i < groupBeans.size(); i++) {
            if (TextUtils.equals(groupBeans.get(i).getHour(), title)) {
                groupPosition = i;
                List<TimeRangeBean> timeRangeBeans = groupBeans.get(groupPosition).getTimeRangeBeans();
                int index = binarySearch(timeRangeBeans, timePoint);
                if (index >= 0) {
                    childPosition = index;
                    selectedPoint = new SelectedPoint(groupPosition, childPosition,
                            timeRangeBeans.get(childPosition));
                }
                break;
            }
        }
        if (selectedPoint != null) {
            BuilderTextKt.appendAndLog(new StringBuilder("scrollSelectedPotion: ").append(selectedPoint)
                    .append(" touchScrolling="), touchScrolling, TAG);
            // Equality compares positions only, so finding the same item again does nothing.
            // During touch-scrolling the new selection is still stored, so the delayed return goes
            // to it.
            if (!selectedPoint.equals(this.selectedPoint)) {
                this.selectedPoint = selectedPoint;
                if (!touchScrolling) {
                    smoothScrollToPosition(groupPosition, childPosition);
                }
            }
        }
    }

    public void setChildClickListener(ChildClickListener<TimeRangeBean> childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setRecyclerHide(boolean recyclerHide) {

    }

    /**
     * Positions must be valid since the bean is read directly; this scrolls even if
     * touch-scrolling was active.
     */
    public void setSelectedPosition(int groupPosition, int childPosition) {
        touchScrolling = false;
        handlerUtil.cancelAction(1);
        SelectedPoint selectedPoint = new SelectedPoint(groupPosition, childPosition,
                groupBeans.get(groupPosition).getTimeRangeBeans().get(childPosition));
        this.selectedPoint = selectedPoint;
        smoothScrollToPosition(groupPosition, childPosition);
    }

    public void update(List<CloudTimeRangeGroupBean> beans, String offlineKey) {
        // A null or empty list keeps the previous groups, yet key, selection and touch state are
        // still reset.
        if (beans != null && !beans.isEmpty()) {
            this.groupBeans.clear();
            this.groupBeans.addAll(beans);
        }
        this.mEncryptKey = offlineKey;
        selectedPoint = null;
        touchScrolling = false;
        handlerUtil.cancelAction(1);
        notifyDataChanged();
    }

    /**
     * The bean is carried for logging only and takes no part in equality or hashing.
     */
    public class SelectedPoint {
        public int groupPosition;
        public int childPosition;
        public TimeRangeBean bean;

        public SelectedPoint(int groupPosition, int childPosition, TimeRangeBean bean) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.bean = bean;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof SelectedPoint)) {
                return false;
            }
            SelectedPoint point = (SelectedPoint) obj;
            return point.groupPosition == groupPosition && point.childPosition == childPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(groupPosition, childPosition);
        }

        @Override
        public String toString() {
            return "SelectedPoint{" +
                    "groupPosition=" + groupPosition +
                    ", childPosition=" + childPosition +
                    ", bean=" + bean +
                    '}';
        }
    }

    public interface ChildClickListener<T> {

        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition, T bean);
    }


}
