/*
 * Shows recorded playback pieces as a scrolling list of rows, each with a thumbnail, a start time
 * and lens tags, and keeps the piece that is playing highlighted and scrolled into view. Callers
 * feed rows through updateData and report playback progress through scrollSelectedPotion or
 * scrollSelectedPotionByPlayTimestamp, which finds the matching row by binary search, stores it as
 * selectedPoint and scrolls to it unless the user is touch-scrolling. Two scroll listeners share
 * state with binding: isScrolling and recvFirstFrame decide whether thumbnails load for real or
 * stay on the placeholder, while touchScrolling and the delayed action keyed 1 in handlerUtil hold
 * off and later restore automatic centring. Every rebind goes through notifyDataSetChanged, and
 * ViewHolder.update reads selectedPoint to set the highlighted state.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.adapter;

import android.support.v4.media.LogIntentBundleBuilders;
import a.BuilderTextKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.RecyclerScrollListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.ImageLoader;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.ImageLoaderImpl;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BitmapUtils;
import com.calverex.smart.ipc.camera.panel.ui.utils.PlaybackEventTrackHelper;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.LensNameResolver;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMultiCameraLogic;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaybackEventListAdapter extends RecyclerView.Adapter<PlaybackEventListAdapter.ViewHolder> implements RecyclerScrollListener.ScrollStateListener {
    private static final String TAG = "[PLAYBACK]PlaybackEventListAdapter";
    private Context mContext;
    private String mDevId;
    private List<TimePieceBean> mTimeRangeList;
    private RecyclerView recyclerView;
    private IPlayBackPresenter mPresenter;
    private LayoutInflater mInflater;
    /**
     * Holds the single delayed action keyed 1, which re-centres on the selection after a touch
     * scroll; it is posted in onScrollState and cancelled before every programmatic scroll and on
     * new data.
     */
    private HandlerUtil handlerUtil = new HandlerUtil();
    private String mEncryptKey;
    /**
     * Width-to-height ratio of the thumbnail; nothing in this class reassigns it, so resize always
     * works from 16:9.
     */
    private float whRatio = 16.0f / 9.0f;
    private final ImageLoaderImpl mImageLoader;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * Stays false until onRecvFirstFrame; while false, every bind loads only the placeholder
     * thumbnail.
     */
    private boolean recvFirstFrame = false;
    /**
     * Set by the listener from initScrollListener; true for any state other than idle, so binds
     * during a drag or fling get placeholders only.
     */
    private boolean isScrolling = false;
    private Drawable mPlaceholderDrawable;
    private OnItemClickListener mOnItemClickListener;
    private PlaybackEventTrackHelper.PageVisibleChecker pageVisibleChecker;

    /**
     * Pairs a row index with its piece; equality and hash use only the position, so re-reporting a
     * timestamp inside the same row is not treated as a new selection.
     */
    public class SelectedPoint {
        public int position;
        public TimePieceBean bean;

        public SelectedPoint(int pos, TimePieceBean b) {
            this.position = pos;
            this.bean = b;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof SelectedPoint) {
                SelectedPoint other = (SelectedPoint) obj;
                return other.position == position;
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

    private SelectedPoint selectedPoint;

    public PlaybackEventListAdapter(Context context,
                                 RecyclerView rview, String devId,
                                 OnItemClickListener listener,
                                 IPlayBackPresenter presenter
    ) {
        this.mContext = context;
        this.mTimeRangeList = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        this.mDevId = devId;
        this.recyclerView = rview;
        // One listener instance serves as both the scroll and the touch listener and reports back
        // through onScrollState.
        RecyclerScrollListener scrollListener = new RecyclerScrollListener(this);
        rview.addOnScrollListener(scrollListener);
        rview.setOnTouchListener(scrollListener);
        this.mPresenter = presenter;
        mImageLoader = new ImageLoaderImpl(mPresenter.getP2PCamera());
        synchronized (PlaybackEventListAdapter.this){
            mOnItemClickListener = listener;
        }
        // Decoded once, sampled to about 200x200, and shared by every row as both placeholder and
        // error image, so rows do not each decode their own.
        Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(context, R.drawable.ipc_image, 200, 200);
        this.mPlaceholderDrawable = new BitmapDrawable(context.getResources(), bmp);
        initScrollListener();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = (newState != RecyclerView.SCROLL_STATE_IDLE);
                
                // 停止滚动后刷新一次以加载可见图片
                if (!isScrolling && recvFirstFrame) {
                    // 延迟一小段时间后刷新，确保滚动完全停止
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (!isScrolling && recvFirstFrame) {
                            notifyDataSetChanged();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Row the list was last scrolled from; passed to CenterLayoutManager as the starting point of
     * the next smooth scroll and replaced by its return value.
     */
    int lastPosition = 0;
    private void smoothScrollToPosition(int position) {
        LogIntentBundleBuilders.logNumber(position, "smoothScrollToPosition", TAG);
        if (position >= 0) {
            // Drops any pending delayed re-centre so it cannot fire after this scroll and pull the
            // list somewhere else.
            handlerUtil.cancelAction(1);
            CenterLayoutManager centerLayoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
            lastPosition = centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lastPosition, position);
            // Rebinds every row so the highlighted state moves to the new selection.
            notifyDataSetChanged();
        }
    }

    /**
     * Assumes pieces are ordered newest first: a timestamp earlier than the middle piece moves the
     * search toward higher indices. For starts 300, 200 and 100 ending at 400, 250 and 150,
     * timestamp 120 checks index 1 (200 to 250), moves left to 2, then matches 100 to 150 and
     * returns index 2. A start is included and an end excluded; null means no piece holds the
     * timestamp.
     */
    public SelectedPoint binarySearch(List<TimePieceBean> arr, long timestamp) {
        int left = 0;
        int right = arr.size() - 1;
        while (left <= right) {
            int mid = (left + right) / 2;
            int  start = arr.get(mid).getStartTime();
            int end = arr.get(mid).getEndTime();
            // A piece whose end precedes its start is treated as ending at its start, so its range
            // is empty.
            if (end < start) {
                end = start;
            }
            if (timestamp >= start && timestamp < end) {
                return new SelectedPoint(mid, arr.get(mid));
            } else if (timestamp < end) {
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mTimeRangeList.size();
    }

    public void onRecvFirstFrame(){
        recvFirstFrame = true;
        // Rebinds existing rows so their thumbnails, loaded as placeholders before the first
        // frame, now load for real.
        if (mTimeRangeList != null && !mTimeRangeList.isEmpty()){
            notifyDataSetChanged();
        }
    }

    /**
     * True while the user drives the list, which suppresses automatic scrolling to the playing
     * piece.
     */
    private boolean touchScrolling = false;
    @Override
    public void onScrollState(int state) {
        // A positive state schedules, 10 seconds later, clearing touchScrolling, taking the last
        // visible row as the scroll origin and returning to the selection; any other state cancels
        // that and marks the list as touch-scrolled.
        if (state > 0) {
            handlerUtil.postAction(1, new Runnable() {
                @Override
                public void run() {
                    touchScrolling = false;
                    CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
                    lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (selectedPoint != null) {
                        smoothScrollToPosition(selectedPoint.position);
                    }
                }
            }, 10 * 1000);
        } else {
            handlerUtil.cancelAction(1);
            touchScrolling = true;
        }
    }

    public void scrollSelectedPotion(TimePieceBean playTimePiece) {
        L.i(TAG,"scrollSelectedPotion,playTimePiece=" + playTimePiece);
        if (playTimePiece == null) {
            return;
        }
        // Uses the piece's start time, so the lookup matches the row whose range contains that
        // start.
        scrollSelectedPotionByPlayTimestamp(playTimePiece.getStartTime());
    }

    public void scrollSelectedPotionByPlayTimestamp(long playTimestamp) {
        SelectedPoint newSel = binarySearch(mTimeRangeList, playTimestamp);
        // Stops when nothing matches or the match is at the same position as the current
        // selection, so the tracking report and the scroll happen once per row change.
        if (newSel != null && !newSel.equals(selectedPoint)) {
            BuilderTextKt.appendAndLog(new StringBuilder("scrollSelectedPotion: ").append(newSel).append(" touchScrolling="), touchScrolling, TAG);
            selectedPoint = newSel;

            // 埋点：播放记录时间自动定位（非用户手动点击）
            String timeStr = selectedPoint.bean != null ? String.valueOf(selectedPoint.bean.getStartTime()) : null;
            // With no checker set, the page counts as visible.
            boolean isVisible = (pageVisibleChecker == null) || pageVisibleChecker.isVisible();
            PlaybackEventTrackHelper.reportEventSelectedAutomatically(mDevId, "sdcard", timeStr, isVisible);

            // The selection and the report are still updated during a touch scroll; only the
            // movement waits, and the delayed action from onScrollState later scrolls to it.
            if (! touchScrolling) {
                smoothScrollToPosition(selectedPoint.position);
            }
        }
    }

    public void setFlipType(CameraFlipMode mode) {
        this.flipType = mode;
    }

    public void setPageVisibleChecker(PlaybackEventTrackHelper.PageVisibleChecker checker) {
        this.pageVisibleChecker = checker;
    }

    /**
     * Sets the selection directly by index and scrolls to it; the index must be within the current
     * list, because the lookup throws otherwise.
     */
    public void setSelectedPosition(int position) {
        selectedPoint = new SelectedPoint(position, mTimeRangeList.get(position));
        CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
        // Starts the smooth scroll from the visible edge nearest the target: the last visible row
        // when moving toward lower indices, otherwise the first visible row.
        if (position < lastPosition) {
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else {
            lastPosition = layoutManager.findFirstVisibleItemPosition();
        }
        smoothScrollToPosition(selectedPoint.position);
    }

    public void updateData(List<TimePieceBean> data, String encryptKey) {

        // A null list keeps the current rows; the key is still replaced and the selection
        // re-checked.
        if (data != null) {
            mTimeRangeList.clear();
            mTimeRangeList.addAll(data);
        }
        this.mEncryptKey = encryptKey;
        if (selectedPoint != null) {
            boolean updated = false;
            for (int i = 0; i < mTimeRangeList.size(); i++) {
                // Compares by identity, so the selection survives only if the same piece object is
                // in the new list; then only its index is updated, otherwise the selection is
                // cleared.
                if (mTimeRangeList.get(i) == selectedPoint.bean) {
                    selectedPoint.position = i;
                    updated = true;
                    break;
                }
            }
            if (! updated) {
                selectedPoint = null;
            }
        }
        // New data ends any touch-scroll hold and drops the pending re-centre, so the next
        // playback report can scroll right away.
        touchScrolling = false;
        handlerUtil.cancelAction(1);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(mTimeRangeList.get(position), position, mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.camera_storage_cloud_timerange_recycle_item, parent, false));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.viewRecycled();
    }

    /**
     * Binds one piece into a row; it reads the adapter's selection, scroll flags, flip mode and
     * image loader, so it is an inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final GlideDecryptImageView mSnapshot;
        private final TextView mTvEventModel;
        private final TextView mTvStartTime;
        private final LottieAnimationView mIvSelected;
        private final FlexboxLayout mLensTags;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTime = (TextView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_time_range_start_time);
            mTvEventModel = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_time_range_event_model);
            mSnapshot = (GlideDecryptImageView) itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_time_range_snapshot);
            mIvSelected = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_time_range_selected);
            mLensTags = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_playback_lens_tags);
            // The AI tag list and the event text are hidden for every row; setBtStatus still
            // toggles the event text's selected state.
            itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rv_cloud_ai_tag_icon_list).setVisibility(View.GONE);
            mTvEventModel.setVisibility(View.GONE);
        }

        public void setBtStatus(int position, TextView mTvEventModel, TextView mTvStartTime) {
            // Selected state is set on both texts so a row reused from a selected piece is cleared
            // as well.
            if (selectedPoint != null && position == selectedPoint.position) {
                mTvEventModel.setSelected(true);
                mTvStartTime.setSelected(true);
            } else {
                mTvEventModel.setSelected(false);
                mTvStartTime.setSelected(false);
            }
        }

        public void update(final TimePieceBean bean, final int position, Context context) {
            try {
                // Start time is in seconds and is converted to milliseconds for formatting; a
                // formatting failure is only printed, so the rest of the row still binds.
                mTvStartTime.setText(CameraTimeUtil.timeHMSFormat(bean.getStartTime() * 1000L, mDevId));
            } catch (Exception e){
                e.printStackTrace();
            }

            resize(whRatio, flipType, mSnapshot);
            String pathCache = IPCCameraUtils.getCachePath(context, mDevId) + "/playback/storage";
            // The cache directory is created on every bind; mkdirs returns without error when it
            // already exists.
            new File(pathCache).mkdirs();

            // 滚动中优先占位图，滚动停止后按每个 item 的可见性加载
            if (isScrolling || ! recvFirstFrame) {
                // Cancels any load still pending for this view before requesting a
                // placeholder-only load, so an earlier request for another piece cannot replace
                // it.
                mImageLoader.cancelLoad(mSnapshot);
            }
            // The last argument asks for the placeholder only while the list scrolls or before the
            // first frame; once scrolling stops, the delayed rebind reloads visible rows with it
            // false.
            mImageLoader.loadImage(new ImageLoader.LoadImageInfo(bean.getStartTime(), bean.getEndTime(), 0, null, pathCache, flipType, mPlaceholderDrawable, mPlaceholderDrawable), mSnapshot, isScrolling || ! recvFirstFrame);
                    
            setBtStatus(position, mTvEventModel, mTvStartTime);
            updateLensTags(bean, context);
            itemView.setTag(bean);
            itemView.setContentDescription("thing_ipc_sdcard_list");
            // The listener captures the bean and position at bind time; rebinding replaces it, so
            // a click reports the piece shown now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onClick(bean, position);
                    }
                }
            });
        }

        private void updateLensTags(TimePieceBean bean, Context context) {
            if (mLensTags == null) {
                return;
            }
            // Cleared first because recycled rows keep the tags of the piece they showed before.
            mLensTags.removeAllViews();
            List<Integer> channels = bean == null ? null : bean.getCameraChannel();
            if (channels == null || channels.isEmpty()) {
                // A piece without its own channels falls back to the device's split lens indexes;
                // if those are also empty the tag row is hidden.
                channels = LensNameResolver.getAscendingSplitIndexes(mDevId);
            }
            if (channels == null || channels.isEmpty()) {
                mLensTags.setVisibility(View.GONE);
                return;
            }
            List<String> labels = NmcMultiCameraLogic.buildTriggerTagLabels(
                    channels,
                    LensNameResolver.getCachedNameMap(mDevId),
                    LensNameResolver.createDefaultProvider(context),
                    20
            );
            if (labels.isEmpty()) {
                mLensTags.setVisibility(View.GONE);
                return;
            }
            // Tags reuse the start-time colour, so they follow that text's current colour when
            // bound.
            int labelColor = mTvStartTime.getCurrentTextColor();
            for (String label : labels) {
                mLensTags.addView(createLensTagView(context, label, labelColor));
            }
            mLensTags.setVisibility(View.VISIBLE);
        }

        private TextView createLensTagView(Context context, String text, int labelColor) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            int paddingH = dp2px(context, 4);
            int paddingV = dp2px(context, 1);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            applyLensTagColor(textView, labelColor);

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMarginEnd(dp2px(context, 4));
            layoutParams.bottomMargin = dp2px(context, 4);
            textView.setLayoutParams(layoutParams);
            return textView;
        }

        private void applyLensTagColor(TextView textView, int labelColor) {
            textView.setTextColor(labelColor);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(dp2px(textView.getContext(), 4));
            // Keeps the label's RGB and sets alpha to 0x4D (77 of 255, about 30 percent), so the
            // border is a faint form of the text colour; 0xFF333333 gives 0x4D333333.
            background.setStroke(dp2px(textView.getContext(), 1), (labelColor & 0x00FFFFFF) | 0x4D000000);
            textView.setBackground(background);
        }

        /**
         * Rounds density times dp; at density 3.0, 4 dp gives 12 px and 1 dp gives 3 px.
         */
        private int dp2px(Context context, int dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            return Math.round(dp * scale);
        }

        /**
         * Only 90 and 270 degree rotations change the view size; other modes keep the inflated
         * layout params. For 16:9, wh is 0.5625, so width is 40 dp in pixels and height is width
         * divided by 0.5625, about 1.78 times the width, giving a portrait thumbnail.
         */
        private void resize(float whRatio, CameraFlipMode flipType, View view) {
            if (flipType == CameraFlipMode.ROTATE90 || flipType == CameraFlipMode.ROTATE270) {
                float wh = 1 / whRatio;
                int w, h;
                // A ratio above 1 after inversion means the rotated image is wider than tall, so
                // the wider 102 dp width is used.
                if (wh > 1) {
                    w = DensityUtil.dip2px(102);
                } else {
                    w = DensityUtil.dip2px(40);
                }
                h = (int) (w / wh);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                params.width = w;
                params.height = h;
                view.setLayoutParams(params);
            }
        }

        /**
         * Stops the pending load so a view reused for another row cannot receive the image of the
         * row it left.
         */
        public void viewRecycled() {
            mImageLoader.cancelLoad(mSnapshot);
        }
    }


    public interface OnItemClickListener {
        void onClick(TimePieceBean bean, int position);
    }
}
