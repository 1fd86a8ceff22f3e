/*
 * Binds one page of cameras into a RecyclerView grid, one RelativeLayout cell per MultiCameraBean,
 * and takes each cell's video view from the shared CameraCacheManager. setChannel and
 * updateWidgetSize supply the grid shape and widget size that every bind divides into a cell size.
 * updateCameraDevice swaps in the beans of a page, and fetchData and release start and stop all
 * cached views of that page. The isFetchData flag, set by fetchData and cleared by release, makes
 * cells bound later start fetching on their own. Taps become single clicks, double clicks or long
 * presses and are forwarded to OnCameraItemListener.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.support.v4.media.LogIntentBundleBuilders;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.dimencompat.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraMultiListAdapter extends RecyclerView.Adapter<CameraMultiListAdapter.GridViewVH> {

    private static final String TAG = "CameraMultiListAdapter";
    public static final int VIEW_TYPE_PORTRAIT = 0;
    public static final int VIEW_TYPE_LANDSCAPE = 1;

    private final List<MultiCameraBean> mData = new ArrayList<>();
    private final Context mContext;
    private OnCameraItemListener mItemGestureListener;
    private int channel;
    private int spanRow;
    private int spanColumn;
    /**
     * Shared cache map keyed by bean; fetchData and release look views up here rather than through
     * holders, so every bean of the page is reached whether or not a holder is bound to it.
     */
    private Map<MultiCameraBean, MultiCameraView> cameraViewMap;
    /**
     * True between fetchData and release; onBindViewHolder reads it so that cells bound after
     * fetchData also start fetching.
     */
    private boolean isFetchData;
    private int itemMargin;
    private int widgetWidth;
    private int widgetHeight;
    /**
     * Page of this grid inside the pager; it is combined with channel to turn a cell position into
     * a list-wide index.
     */
    private int pageIndex;

    public CameraMultiListAdapter(List<MultiCameraBean> data, Context context) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }

        cameraViewMap = CameraCacheManager.getInstance().getCameraViewMap();
        mContext = context;
        // The margin is half of the one-dp dimension, rounded down but never below 1 px: 3 px
        // gives 1, and 1 px gives 0, which is raised to 1.
        itemMargin = (int) context.getResources().getDimension(R.dimen.thing_dp_1);
        itemMargin = Math.max(1, itemMargin / 2);
    }

    public void setItemGestureListener(OnCameraItemListener itemGestureListener) {
        mItemGestureListener = itemGestureListener;
    }

    /**
     * Splits the widget evenly with integer division, width by spanRow and height by spanColumn,
     * so 1080 px over 2 gives 540 px per cell. setChannel and updateWidgetSize must run first,
     * since both spans are divisors and an unset widget size leaves 0.
     */
    private void countSize(GridViewVH holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = widgetWidth / spanRow;
        layoutParams.height = widgetHeight / spanColumn;
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Stores the grid shape only; nothing is rebound, so the new values reach cells at their next
     * bind.
     */
    public void setChannel(int channel, int spanRow, int spanColumn) {
        this.channel = channel;
        this.spanRow = spanRow;
        this.spanColumn = spanColumn;

    }

    /**
     * Marks the adapter as fetching, then starts the cached view of each bean on this page; beans
     * without a cached view are skipped.
     */
    public void fetchData() {
        L.d(TAG, "fetchData: pageIndex: " + pageIndex + " mData.size: " + mData.size() + " cameraViewMap.size: " + cameraViewMap.size());
        isFetchData = true;
        for (MultiCameraBean cameraBean : mData) {
            // 找view
            MultiCameraView multiCameraView = cameraViewMap.get(cameraBean);
            L.d(TAG, "fetchData: multiCameraView: " + multiCameraView);
            if (multiCameraView != null) {
                multiCameraView.fetchData();
            }
        }
    }


    public class GridViewVH extends RecyclerView.ViewHolder {

        private MultiCameraBean mMultiCameraBean;
        private MultiCameraView mCameraView;

        private int position;

        public GridViewVH(View itemView) {
            super(itemView);
            initClick(itemView);
        }


        private void initClick(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {

                // Tap state lives in this listener, one per holder, so the 500 ms double-tap
                // window is tracked separately for each cell.
                public static final int DOUBLE_TAP_DIF_TIME = 500;
                private long lastTapTime;

                @Override
                public void onClick(View v) {

                    if (mItemGestureListener != null && mItemGestureListener.isLayoutClickable()) {

                        if (mCameraView != null) {

                            // elapsedRealtime is monotonic, so changing the wall clock cannot fake
                            // a short gap; lastTapTime starts at 0, so a first tap normally reads
                            // as single.
                            long now = SystemClock.elapsedRealtime();
                            long dif = now - lastTapTime;

                            // Every tap is first reported as a single click; a second tap within
                            // 500 ms is reported as a double click and resets lastTapTime, so a
                            // third quick tap starts a new pair. The double-click index is
                            // list-wide: page 1, channel 4 and cell 2 give 6.
                            if (dif <= DOUBLE_TAP_DIF_TIME) {
                                // 双击
                                lastTapTime = 0;
                                L.d(TAG, " onDoubleTap -------------------");
                                mItemGestureListener.onDoubleClick(mCameraView, pageIndex * channel + GridViewVH.this.position);
                            } else {
                                L.d(TAG, " onSingleTapConfirmed ---------------");
                                lastTapTime = now;
                                mItemGestureListener.onItemClick(mCameraView);
                            }

                        }
                    }

                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemGestureListener != null && mItemGestureListener.isLayoutClickable()) {

                        if (mMultiCameraBean != null) {
                            L.d(TAG, " onLongPress ---------------");
                            mItemGestureListener.onLongItemClick(mMultiCameraBean);
                        }
                    }
                    // Returning true consumes the long press, so onClick does not also fire when
                    // the finger lifts.
                    return true;
                }
            });

        }


        public void fetchData() {
            if (mCameraView != null) {
                mCameraView.fetchData();
            }
        }

        /**
         * Clears the bean's exit-keep-connect flag on every bind and takes the cell's
         * MultiCameraView from CameraCacheManager, passing this item's container, the margin and
         * the channel; the holder keeps that view for clicks and fetchData.
         */
        public void setCameraBean(MultiCameraBean multiCameraBean, int position) {
            mMultiCameraBean = multiCameraBean;
            mMultiCameraBean.setExitKeepConnect(false);
            this.position = position;
            mCameraView = CameraCacheManager.getInstance().getCameraView(multiCameraBean, (ViewGroup) itemView, mContext, itemMargin, channel);
        }

        /**
         * Does nothing when no view was obtained; it must follow setCameraBean, which sets
         * mCameraView.
         */
        public void setChannel(int channel) {
            if (null == mCameraView) return;
            mCameraView.setViewSize(channel);
        }
    }


    /**
     * Replaces the beans and the page index without notifying observers, so a rebind must be
     * triggered separately before cells change.
     */
    public void updateCameraDevice(List<MultiCameraBean> list, int pageIndex) {
        mData.clear();
        mData.addAll(list);
        this.pageIndex = pageIndex;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public GridViewVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is a bare RelativeLayout; countSize later overwrites its MATCH_PARENT width
        // and height. Child clipping is off, so the camera view can draw past the cell bounds.
        RelativeLayout view = new RelativeLayout(mContext);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setClipChildren(false);
        view.setClipToPadding(false);
        return new GridViewVH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GridViewVH holder, @SuppressLint("RecyclerView") int position) {
        // setChannel needs the view that setCameraBean has just obtained, and countSize then sizes
        // the cell from the current widget size; the tag records the adapter position.
        MultiCameraBean multiCameraBean = mData.get(position);
        multiCameraBean.setPageIndex(pageIndex);
        holder.setCameraBean(multiCameraBean, position);
        holder.setChannel(channel);
        countSize(holder);
        holder.itemView.setTag(position);
        LogIntentBundleBuilders.logNumber(position, "onBindViewHolder: position: ", TAG);

        // Cells bound after fetchData start at once; cells bound after release stay idle.
        if (isFetchData) {
            holder.fetchData();
        }
    }

    /**
     * Clears isFetchData first so that cells bound afterwards stay idle, then releases each cached
     * view of this page's beans.
     */
    public void release() {
        isFetchData = false;
        for (MultiCameraBean cameraBean : mData) {
            // 找view
            MultiCameraView multiCameraView = cameraViewMap.get(cameraBean);
            if (multiCameraView != null) {
                multiCameraView.release();
            }
        }

    }

    /**
     * Rebinds every cell so that countSize applies the new size.
     */
    public void updateWidgetSize(int widgetWidth, int widgetHeight) {
        L.d(TAG, "updateWidgetSize: widgetWidth: " + widgetWidth + " widgetHeight: " + widgetHeight);
        this.widgetWidth = widgetWidth;
        this.widgetHeight = widgetHeight;
        notifyDataSetChanged();
    }

}
