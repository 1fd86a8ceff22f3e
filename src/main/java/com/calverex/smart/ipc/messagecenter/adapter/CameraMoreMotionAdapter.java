/*
 * The message center list's rows: each message's time (in the camera's time zone), its type and text, its picture
 * (url@key, turned as the camera is; with the message's time over it when the camera shows it on screen), and a play
 * mark when it has a video or audio. A row tapped is told to the listener (picked for deleting while the list is being
 * edited), its picture to onMediaClick, its text to onCheckVideoClick unless seeing more is disabled. While the list
 * is edited each row shows whether it is picked.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiMoreMotionRecycleItemBinding;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraMoreMotionAdapter extends RecyclerView.Adapter<CameraMoreMotionAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onCheckVideoClick(CameraMessageBean item);

        void onClick(CameraMessageBean item);

        void onMediaClick(CameraMessageBean item);
    }

    private final Context mContext;
    private final String devId;
    private final OnItemClickListener listener;
    private final boolean disableClickSeeMore;
    private final List<CameraMessageBean> data = new ArrayList<>();
    private final CameraPostprocessor postprocessor = new CameraPostprocessor();
    private boolean selectToDelete;
    private boolean showOsd;
    private int screenWidth;
    private float whRatio = 16f / 9f;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    private List<AITagBean> selectTagList = new ArrayList<>();
    private List<AITagBean> aiTagAllList = new ArrayList<>();

    public CameraMoreMotionAdapter(Context context, String devId, OnItemClickListener listener, boolean disableClickSeeMore) {
        mContext = context;
        this.devId = devId;
        this.listener = listener;
        this.disableClickSeeMore = disableClickSeeMore;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
    }

    public void setShowOsd(boolean showOsd) {
        this.showOsd = showOsd;
    }

    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
    }

    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType;
        postprocessor.setMirror(flipType);
    }

    public void setSelectToDelete(boolean selectToDelete) {
        this.selectToDelete = selectToDelete;
    }

    public void setSelectTagList(List<AITagBean> list) {
        selectTagList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setAiTagAllList(List<AITagBean> list) {
        aiTagAllList = list == null ? new ArrayList<>() : list;
    }

    public void updateData(List<CameraMessageBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void deleteItemById(String id) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getId(), id)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(CameraNewuiMoreMotionRecycleItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CameraMessageBean item = data.get(position);
        CameraNewuiMoreMotionRecycleItemBinding b = holder.binding;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        String time = format.format(item.getTime() * 1000L);
        b.tvTimeRangeStartTime.setText(time);
        b.tvTimeRangeEventModel.setText(item.getMsgTypeContent());
        b.tvMsgContent.setText(TextUtils.isEmpty(item.getMsgContent()) ? item.getMsgTitle() : item.getMsgContent());
        b.tvTimeRangeOsd.setText(time);
        b.tvTimeRangeOsd.setVisibility(showOsd ? View.VISIBLE : View.GONE);

        String pic = item.getAttachPics();
        if (TextUtils.isEmpty(pic)) {
            b.cameraMessageVideoBg.setVisibility(View.GONE);
        } else {
            b.cameraMessageVideoBg.setVisibility(View.VISIBLE);
            if (screenWidth > 0) b.ivTimeRangeSnapshot.getLayoutParams().height = (int) (screenWidth / 2 / whRatio);
            int at = pic.lastIndexOf('@');
            FlipUtils.showImageWithFlip(b.ivTimeRangeSnapshot, at < 0 ? pic : pic.substring(0, at),
                    at < 0 ? null : pic.substring(at + 1).getBytes(), flipType, postprocessor);
        }
        boolean playable = item.getAttachVideos() != null && item.getAttachVideos().length > 0
                || item.getAttachAudios() != null && item.getAttachAudios().length > 0;
        b.ivVideoStart.setVisibility(playable ? View.VISIBLE : View.GONE);

        b.ivSelect.setVisibility(selectToDelete ? View.VISIBLE : View.GONE);
        b.ivSelect.setSelected(item.isDelete());
        b.getRoot().setOnClickListener(v -> listener.onClick(item));
        b.ivTimeRangeSnapshot.setOnClickListener(v -> listener.onMediaClick(item));
        b.ivVideoStart.setOnClickListener(v -> listener.onMediaClick(item));
        b.llMotionDesc.setOnClickListener(disableClickSeeMore ? null : v -> listener.onCheckVideoClick(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CameraNewuiMoreMotionRecycleItemBinding binding;

        ViewHolder(CameraNewuiMoreMotionRecycleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
