/*
 * Shows the overlay audio tracks, keeps at most one row highlighted, and turns a selection into
 * listener calls. Taps and programmatic selectItem calls both go through onItemClick. It moves
 * mSelectedPosition and refreshes the old and new rows so onBindViewHolder redraws their colours.
 * It then calls the before-select hook, followed by either an immediate select (the local file
 * exists) or a download whose callback selects later. mWantedSelectOverlay remembers the latest
 * requested path so that a late download for an earlier choice is ignored. setData must supply a
 * list before the RecyclerView asks for the item count.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;

import java.io.File;
import java.util.List;

public class OverlayAudioListAdapter extends RecyclerView.Adapter<OverlayAudioListAdapter.ViewHolder> {
    private static final String TAG = "OverlayAudioListAdapter";
    private List<OverlayAudioListAssist.OverlayAudioItem> mData;
    private final OnOverlayAudioItemListener mAudioSetListener;
    /**
     * Index of the highlighted row, or NO_POSITION (-1) when nothing is selected; onBindViewHolder
     * compares each bound position against it.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * Path of the most recently requested track; download callbacks compare their result against
     * it to drop stale completions.
     */
    private String mWantedSelectOverlay = "";

    public OverlayAudioListAdapter(OnOverlayAudioItemListener audioSetListener) {
        mAudioSetListener = audioSetListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Picking the position that is already selected does nothing, so a repeated tap neither
     * downloads again nor reapplies the track. Passing NO_POSITION with a null item only clears
     * the highlight, because the listener block requires a real position. Example: row 2 selected,
     * row 5 tapped: rows 2 and 5 are refreshed, row 5's path is stored, the before hook runs, then
     * the file check picks select or download.
     */
    public void onItemClick(int position, OverlayAudioListAssist.OverlayAudioItem item) {
        L.i(TAG, "onItemClick,currentPosition=" + position + ",previousPosition=" + mSelectedPosition);
        if (mSelectedPosition != position) { // 仅当选择的item不同时才执行后续操作
            int previousPosition = mSelectedPosition;
            mSelectedPosition = position;
            // 更新之前选中的item以取消选中状态
            if (RecyclerView.NO_POSITION != previousPosition) {
                notifyItemChanged(previousPosition);
            }
            // 更新当前选中的item为选中状态
            if (RecyclerView.NO_POSITION != mSelectedPosition) {
                notifyItemChanged(mSelectedPosition);
            }

            // 回调给监听器
            if (mAudioSetListener != null && mSelectedPosition != RecyclerView.NO_POSITION) {
                mWantedSelectOverlay = item.path;
                L.i(TAG, "onItemClick，selectOverlayAudio, wanted="+mWantedSelectOverlay);
                mAudioSetListener.onBeforeSelectOverlayAudioInfo(item);
                // The local cache path decides the branch: an existing file is applied at once,
                // otherwise the download callback applies it once the download is done.
                final File file = new File(item.path);
                if (file.exists()) {
                    mAudioSetListener.onSelectOverlayAudioInfo(item);
                } else {
                    mAudioSetListener.onDownloadOverlayAudio(item, new VideoEditOperationCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // A null result counts as success for this item while its path is still
                            // the latest wanted path. A non-null result is
                            // cast to String and must equal the latest wanted path, ignoring case.
                            // Example: tap A, then B; A's download finishing with A's path is only
                            // logged, so B stays applied.
                            if((data==null ? item.path : (String)data).equalsIgnoreCase(mWantedSelectOverlay)) {
                                mAudioSetListener.onSelectOverlayAudioInfo(item);
                            } else {
                                L.w(TAG, "onItemClick，selectOverlayAudio, not wanted, data="+data+",item="+mWantedSelectOverlay);
                            }
                        }

                        @Override
                        public void onFailure(String code, String errorMsg, Object data) {
                            L.w(TAG, "onItemClick，downloadOverlayAudio failed, code="+code+",msg="+errorMsg+",item="+item.path);
                            if (item.path.equalsIgnoreCase(mWantedSelectOverlay) && mSelectedPosition == position) {
                                onItemClick(RecyclerView.NO_POSITION, null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns false when there is no list or the position is past the last index, otherwise
     * forwards to onItemClick and returns true. With 3 items, position 3 is rejected, and -1
     * passes with a null item, which clears the selection. With an empty list, 0 > -1 also rejects
     * position 0.
     */
    public boolean selectItem(int position) {
        if (mData == null) return false; // 如果当前数据为空，直接返回
        if (position > mData.size()-1) {
            L.e(TAG, "position > data length, position="+position+",data len="+mData.size());
            return false;
        }
        onItemClick(position, RecyclerView.NO_POSITION != position? mData.get(position): null);
        return true;
    }

    /**
     * Stores the caller's list reference without notifying; updateOverlayUI calls
     * notifyDataSetChanged afterwards. mSelectedPosition is kept, so it now refers to whatever
     * item sits at that index in the new list.
     */
    public void setData(List<OverlayAudioListAssist.OverlayAudioItem> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.video_edit_overlay_audio_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches restyle every view because recycled holders keep the state of the row they
        // showed before.
        final OverlayAudioListAssist.OverlayAudioItem item = mData.get(position);
        holder.index.setText(item.index + ".");
        holder.title.setText(item.name);

        // 如果当前项被选中，则更改视图为选中状态
        if (mSelectedPosition == position) {
            // Selecting the row also marks its child views selected, which a MARQUEE TextView
            // needs before its text scrolls.
            holder.itemView.setSelected(true);
            holder.index.setTextColor(Color.parseColor("#FF592A"));
            holder.title.setTextColor(Color.parseColor("#FF592A"));
            // 应用跑马灯效果
            holder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.title.setSingleLine();
        } else {
            holder.itemView.setSelected(false);
            holder.index.setTextColor(Color.BLACK);
            holder.title.setTextColor(Color.BLACK);
            // 结束跑马灯效果
            holder.title.setSingleLine();
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
        }

        // 设置item的点击监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
    }

    /**
     * Callbacks arrive in the order before-select, then either select directly or download
     * followed by select from the download callback.
     */
    public interface OnOverlayAudioItemListener {
        void onBeforeSelectOverlayAudioInfo(OverlayAudioListAssist.OverlayAudioItem item);
        void onDownloadOverlayAudio(OverlayAudioListAssist.OverlayAudioItem item, VideoEditOperationCallback callback);
        void onSelectOverlayAudioInfo(OverlayAudioListAssist.OverlayAudioItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView index;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.video_edit_rv_item_tv_index);
            title = itemView.findViewById(R.id.video_edit_rv_item_tv_name);
        }
    }
}
