/*
 * Recycler adapter for message media previews: each row shows a cover image (decrypted and flipped
 * as needed), a selection border and a play/pause icon. updateData swaps the data. With five or
 * more items, it first loads every item's attachment image and keeps only those that load,
 * publishing the survivors on the main thread once every item has reported. Selection and per-item
 * play state live in the adapter and reach the rows through partial rebinds with string payloads.
 * The flip mode set here is applied to every cover through one shared CameraPostprocessor.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.MediaViewStateManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMultiCameraMediaResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息预览适配器
 * Message preview adapter
 */
public class MessagePreviewAdapter extends RecyclerView.Adapter<MessagePreviewAdapter.PreviewViewHolder> {

    private Context mContext;
    /**
     * Rows shown; they are replaced as a whole by updateData or applyCheckedList and are never
     * edited in place.
     */
    private List<CameraMessageBean> mDataList;
    /**
     * Index of the row with the visible selection border; it starts at 0 and is not range-checked.
     */
    private int mCurrentSelectedPosition = 0;
    // 点击事件回调接口
    private OnItemClickListener mOnItemClickListener;
    private String mDevId;

    /**
     * Defaults to CLOSE and is mirrored into mPostprocessor in the constructor; setFlipType keeps
     * both in step.
     */
    private CameraFlipMode mFlipType = CameraFlipMode.CLOSE;
    private CameraPostprocessor mPostprocessor = new CameraPostprocessor();

    // 统一播放状态管理
    private Map<String, MediaViewStateManager.VideoPlayState> mPlayStates = new HashMap<>();

    // Result slots of the latest image check; only that check may publish its list.
    private CameraMessageBean[] mPendingResults;

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        void onItemClick(CameraMessageBean message, int position);
    }

    public MessagePreviewAdapter(Context context, String devId) {
        mContext = context;
        mDevId = devId;
        mDataList = new ArrayList<>();
        mPostprocessor.setMirror(mFlipType);
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setFlipType(CameraFlipMode flipType) {
        mFlipType = flipType;
        mPostprocessor.setMirror(flipType);
    }

    /**
     * Clears rows and play states and notifies at once, so the strip is empty while any image
     * checks below are pending; null or empty input leaves it empty.
     */
    public void updateData(List<CameraMessageBean> newData) {
        mDataList.clear();
        mPlayStates.clear();
        mPendingResults = null;
        notifyDataSetChanged();

        if (newData == null || newData.isEmpty()) {
            return;
        }

        // 无需排序处理 oss鉴权图处理
        if (newData.size() < 5) {
            // Under five items the list is shown exactly as given, with no image check.
            mDataList.addAll(newData);
            notifyDataSetChanged();
            return;
        }

        // One slot per input index keeps the survivors in input order, whatever order the loads
        // finish in; completedCount counts every item, whether it loaded, failed or was skipped.
        final CameraMessageBean[] tempResults = new CameraMessageBean[newData.size()];
        mPendingResults = tempResults;
        final AtomicInteger completedCount = new AtomicInteger(0);
        final int totalCount = newData.size();

        for (int i = 0; i < totalCount; i++) {
            final int index = i;
            final CameraMessageBean item = newData.get(i);

            // 解析封面URL和加密密钥
            String attchPics = item.getAttachPics();
            String accessUrl = attchPics;
            byte[] ossKey = null;
            boolean needsLoad = false;

            // A trailing '@' part is split off as the decryption key: for "u@v@k" the URL is "u@v"
            // and the key is the bytes of "k". Items with no attachment are counted but leave
            // their slot null, so they are dropped.
            if (attchPics != null) {
                needsLoad = true;
                if (attchPics.contains("@")) {
                    int idx = attchPics.lastIndexOf("@");
                    try {
                        String url = attchPics.substring(0, idx);
                        ossKey = attchPics.substring(idx + 1).getBytes();
                        accessUrl = url;
                    } catch (Exception e) {
                        needsLoad = false;
                    }
                }
            }

            // Skipped items must still advance the counter, or the total would never be reached
            // and the list would never be published.
            if (!needsLoad) {
                // 无需加载,直接标记完成
                checkAndNotify(totalCount, completedCount, tempResults);
                continue;
            }

            final String finalAccessUrl = accessUrl;
            final byte[] finalOssKey = ossKey;

            // Only a successful load stores the item in its slot; a failure just advances the
            // counter, so that item is left out.
            FlipUtils.showImageFlip(finalAccessUrl, finalOssKey, new GlideDecryptImageView.EncryptImageViewLoadListener() {
                @Override
                public void onFinalImageSet(int sourceWidth, int sourceHeight) {
                    tempResults[index] = item;
                    checkAndNotify(totalCount, completedCount, tempResults);
                }

                @Override
                public void onFailure(Exception e) {
                    checkAndNotify(totalCount, completedCount, tempResults);
                }
            });
        }
    }

    /**
     * Whichever call brings the count to total builds the list from the non-null slots in index
     * order and posts it to the main thread; e.g. six items with two failures publish four. The
     * AtomicInteger keeps the count right if callbacks arrive on different threads.
     */
    private void checkAndNotify(int total, AtomicInteger counter, CameraMessageBean[] results) {
        int completed = counter.incrementAndGet();
        if (completed == total) {
            List<CameraMessageBean> checkedList = new ArrayList<>();
            for (CameraMessageBean bean : results) {
                if (bean != null) {
                    checkedList.add(bean);
                }
            }
            mMainHandler.post(() -> {
                if (results == mPendingResults) {
                    applyCheckedList(checkedList);
                }
            });
        }
    }

    /**
     * Main-looper handler that applies checked lists on the UI thread, whichever thread finished
     * the last load.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private void applyCheckedList(List<CameraMessageBean> checkedList) {
        mDataList.clear();
        mDataList.addAll(checkedList);
        notifyDataSetChanged();
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_message_center_item_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        CameraMessageBean item = mDataList.get(position);
        // The media type is stored before updatePlayState below, which reads it to decide whether
        // to show the icon.
        holder.setMediaType(MessageMediaExtractor.getMediaType(item));
        // 加载预览图
        loadPreviewImage(holder, item);

        // 直接显示选中边框
        holder.setSelected(position == mCurrentSelectedPosition);

        // 根据唯一ID获取正确的播放状态
        MediaViewStateManager.VideoPlayState playState = mPlayStates.get(item.getId());
        // Items with no recorded state, which is every item right after updateData clears the map,
        // show as STOP.
        if (playState == null) {
            playState = MediaViewStateManager.VideoPlayState.STOP;
        }

        // 无论是否为视频，都需要更新播放状态
        holder.updatePlayState(playState);

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener receives the item and the position captured when this row was bound.
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
    }

    /**
     * 支持局部刷新的核心方法
     *
     * @param holder   ViewHolder
     * @param position 位置
     * @param payloads 载荷列表
     */
    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, which the RecyclerView base class routes to
        // the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            // 全量刷新
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // 局部刷新
            for (Object payload : payloads) {
                // Payload strings must match those sent by updatePlaybackState and
                // setCurrentSelectedPosition; unknown payloads are ignored and leave the row as it
                // was.
                if ("payload_play_state".equals(payload)) {
                    CameraMessageBean item = mDataList.get(position);
                    MediaViewStateManager.VideoPlayState playState = mPlayStates.get(item.getId());
                    if (playState == null) {
                        playState = MediaViewStateManager.VideoPlayState.STOP;
                    }
                    holder.updatePlayState(playState);

                } else if ("payload_selection".equals(payload)) {
                    // 处理选中状态刷新
                    holder.setSelected(position == mCurrentSelectedPosition);

                }
            }
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    public CameraMessageBean getMediaItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public int getCurrentSelectedPosition() {
        return mCurrentSelectedPosition;
    }

    public void updatePlaybackState(String itemId, MediaViewStateManager.VideoPlayState state) {
        // Null or empty ids are ignored. The state is stored even when no row has the id, so it
        // applies if that item is bound later, until updateData clears the map.
        if (!TextUtils.isEmpty(itemId)) {
            mPlayStates.put(itemId, state);

            // 找到对应位置并进行精准刷新
            for (int i = 0; i < mDataList.size(); i++) {
                CameraMessageBean item = mDataList.get(i);
                if (itemId.equals(item.getId())) {
                    // 使用精确的载荷进行局部刷新，只更新播放状态
                    notifyItemChanged(i, "payload_play_state");
                    // Only the first row with a matching id is refreshed.
                    break;
                }
            }
        }
    }

    /**
     * Both the old and the new position are refreshed, so the old border hides and the new one
     * shows; neither position is range-checked.
     */
    public void setCurrentSelectedPosition(int position) {
        int oldPosition = mCurrentSelectedPosition;
        mCurrentSelectedPosition = position;

        // 使用局部刷新更新选中状态
        notifyItemChanged(oldPosition, "payload_selection");
        notifyItemChanged(mCurrentSelectedPosition, "payload_selection");
    }

    private void loadPreviewImage(PreviewViewHolder holder, CameraMessageBean messageBean) {
        if (holder == null || holder.ivPreviewImage == null) {
            return;
        }

        // The cover URL may carry a trailing '@key', which is split off as in updateData.
        String coverUrl = NmcMultiCameraMediaResolver.resolveListCoverUrl(mDevId, messageBean);

        holder.ivPreviewImage.setVisibility(View.VISIBLE);
        holder.ivPreviewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String accessUrl = coverUrl;
        byte[] ossKey = null;

        if (coverUrl != null && coverUrl.contains("@")) {
            int idx = coverUrl.lastIndexOf("@");
            try {
                accessUrl = coverUrl.substring(0, idx);
                ossKey = coverUrl.substring(idx + 1).getBytes();
            } catch (Exception e) {
                // If splitting fails, the image view is hidden and nothing is loaded.
                holder.ivPreviewImage.setVisibility(View.GONE);
                return;
            }
        }

        // 加载图像
        int mediaType = MessageMediaExtractor.getMediaType(messageBean);
        // Type 104 falls back to a video placeholder when its URL is invalid, and type 101 always
        // shows an audio placeholder; any other type is hidden when its URL is not valid.
        if (mediaType == 104) {
            if (URLUtil.isValidUrl(accessUrl)) {
                FlipUtils.showImageWithFlip(holder.ivPreviewImage, accessUrl, ossKey, mFlipType, mPostprocessor);
            } else {
                holder.ivPreviewImage.setImageResource(R.drawable.camera_message_video_bg);
            }
        } else if (mediaType == 101) {
            holder.ivPreviewImage.setImageResource(R.drawable.nmc_audio_bg);
        } else {
            if (URLUtil.isValidUrl(accessUrl)) {
                FlipUtils.showImageWithFlip(holder.ivPreviewImage, accessUrl, ossKey, mFlipType, mPostprocessor);
            } else {
                holder.ivPreviewImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 消息预览ViewHolder - 支持局部刷新
     */
    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        GlideDecryptImageView ivPreviewImage;
        ImageView ivPlayStatus;
        View vSelectedBorder;

        /**
         * Set on every bind before updatePlayState reads it, so a recycled holder never keeps the
         * previous row's type.
         */
        private int mediaType;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            ivPreviewImage = itemView.findViewById(R.id.iv_preview_image);
            ivPlayStatus = itemView.findViewById(R.id.iv_play_status);
            vSelectedBorder = itemView.findViewById(R.id.v_selected_border);
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        /**
         * Selection is shown only through the border's visibility; the image itself is unchanged.
         */
        public void setSelected(boolean isSelected) {
            if (vSelectedBorder != null) {
                vSelectedBorder.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }
        }

        public void updatePlayState(MediaViewStateManager.VideoPlayState playState) {
            if (ivPlayStatus == null) {
                return;
            }

            // 媒体类型为102时，隐藏播放按钮
            if (mediaType == 102) {
                ivPlayStatus.setVisibility(View.GONE);
            } else {
                ivPlayStatus.setVisibility(View.VISIBLE);

                // 根据播放状态设置图标
                switch (playState) {
                    case PLAY:
                    case RESUME:
                        // 播放中或恢复播放，显示暂停按钮
                        ivPlayStatus.setImageResource(R.drawable.camera_cloud_storage_pause);
                        break;
                    case STOP:
                    default:
                        // 其他状态，显示播放按钮
                        ivPlayStatus.setImageResource(R.drawable.camera_cloud_storage_play);
                        break;
                }
            }
        }
    }
}
