/*
 * Shows at most nine cloud motion time ranges as snapshot tiles with their start times. When the
 * list is full, it adds one trailing "more" footer tile. updateData stores the cloud key and a
 * copy of the list truncated to MAX_SHOW_ITEM. Binding formats each start time and loads the
 * snapshot through FlipUtils, decrypting it with the stored key for version-2 beans. setFlipType
 * drives both the postprocessor's mirroring and resize, which re-sizes tiles for 90° and 270°
 * flips. Item clicks and footer clicks both go to one OnItemClickListener.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private static  final  String TAG = "CameraCloudMotionAdapter";
    private List<TimeRangeBean> mMotionMessageList;
    private Context mContext;
    /**
     * Cap applied in updateData. getItemCount and getItemViewType hard-code the matching 9 and 8.
     */
    private static final int MAX_SHOW_ITEM = 9;
    /**
     * View-type ids; they only need to differ from each other.
     */
    private static final int NORMAL_VIEW_ITEM = 10000;
    private static final int FOOTER_VIEW_ITEM = 10001;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Width-to-height ratio that resize uses for rotated tiles.
     */
    private float whRatio = 4f / 3;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    private CameraPostprocessor postprocessor = new CameraPostprocessor();
    private String mDevId;
    private String mCloudKey;

    public CameraCloudMotionAdapter(Context context, String devId) {
        mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        this.mDevId = devId;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        private View view;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.load_more);
        }

        /**
         * The footer tile is resized like the snapshots, so it lines up with them under a
         * rotation.
         */
        public void update(){
            resize(whRatio, flipType, view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private GlideDecryptImageView mSnapshot;
        private TextView mTvStartTimeStage;
        private TextView mTvStartTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvStartTimeStage =  itemView.findViewById(R.id.tv_cloud_time_start_time_stage);
            mTvStartTime =  itemView.findViewById(R.id.tv_cloud_time_start_time);
            mSnapshot = itemView.findViewById(R.id.iv_cloud_time_snapshot);
        }

        public void update(final TimeRangeBean cameraMessageBean, final int pos) {
            if (cameraMessageBean == null) {
                return;
            }
            // Start time is in seconds. Multiplying by 1000L makes the product a long, so the
            // milliseconds cannot overflow int.
            int startTime = (int) cameraMessageBean.getStartTime();

            // In 24-hour mode the AM/PM label is hidden; otherwise it shows the period for the
            // same instant.
            if (CameraTimeUtil.is24hoursModel()) {
                mTvStartTimeStage.setVisibility(View.GONE);
            } else {
                mTvStartTimeStage.setVisibility(View.VISIBLE);
                mTvStartTimeStage.setText(CameraTimeUtil.timeAMPM(startTime * 1000L,
                        mTvStartTimeStage.getContext(),mDevId));
            }
                mTvStartTime.setText(CameraTimeUtil.timeHMFormat(startTime * 1000L,mDevId));

            resize(whRatio, flipType, mSnapshot);
            byte[] cloudKey = null;
            // Only version-2 beans get key bytes, taken from the stored key in the platform's
            // default charset. If the key is empty, the error is logged and the image is requested
            // with a null key.
            if (cameraMessageBean.getV() == 2) {
                if (!TextUtils.isEmpty(mCloudKey)) {
                    cloudKey = mCloudKey.getBytes();
                } else {
                    L.e(TAG, "get encrypt Key err");
                }
            }
            FlipUtils.showImageWithFlip(mSnapshot,
                    cameraMessageBean.getSnapshotUrl(),
                    cloudKey,flipType,postprocessor);
            itemView.setTag(cameraMessageBean);
            itemView.setContentDescription("thing_ipc_cloud_list_shortcut");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the time of binding.
                    mOnItemClickListener.onClick(cameraMessageBean ,pos);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A footer is added only when nine items are held. For example, 12 input items are stored
        // as 9, giving a count of 10 with the footer at index 9.
        return mMotionMessageList.size() >= 9 ? mMotionMessageList.size() + 1 : mMotionMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position > 8 means the footer can exist only at index 9 or later, and only as the last
        // row.
        if(position > 8 && position == getItemCount()-1){
            return FOOTER_VIEW_ITEM;
        }
        return NORMAL_VIEW_ITEM ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  ViewHolder) {
            ((ViewHolder)holder).update(mMotionMessageList.get(position), position);
            return;
        }

        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder)holder).update();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A footer click sends a new empty TimeRangeBean together with the footer's
                    // own index.
                    mOnItemClickListener.onClick(new TimeRangeBean(), getItemCount() - 1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == FOOTER_VIEW_ITEM){
            return new FooterViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_more_item,parent,false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_item,parent,false));
    }

    public void setFlipType(CameraFlipMode flipType) {
        // Also updates the postprocessor, so rebound snapshots are mirrored for the new mode.
        this.flipType = flipType;
        postprocessor.setMirror(flipType);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClick) {
        this.mOnItemClickListener = onItemClick;
    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean cameraMessageBean, int pos);
    }

    /**
     * A null list leaves the old items in place, but the key is still replaced. No notify call is
     * made here, so the caller has to refresh the view.
     */
    public void updateData(String cloudKey,List<TimeRangeBean> data) {
        mCloudKey = cloudKey;
        if (data != null) {
            mMotionMessageList.clear();
            mMotionMessageList.addAll(data.size() >= MAX_SHOW_ITEM? data.subList(0,MAX_SHOW_ITEM): data);
        }
    }

    private static void resize(float whRatio, CameraFlipMode type, View view) {
        // Only ROTATE90 and ROTATE270 change the view size; every other mode keeps the layout's
        // own size.
        if (type != CameraFlipMode.ROTATE90 && type != CameraFlipMode.ROTATE270) {
            return;
        }
        int width;
        int height;
        // For whRatio 4/3, ratio = 0.75, so width is 112 dp. At density 2 that gives width 224 and
        // height (int)(224/0.75) = 298.
        float ratio = 1f / whRatio;
        if (ratio > 1f) {
            width = DensityUtil.dip2px( 163);
        } else {
            width = DensityUtil.dip2px(112);
        }
        height = (int) (width / ratio);
        // Assumes the target view sits in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);

        L.d(TAG, "resize width=" + width + ", height=" + height + ", whRatio=" + ratio);
    }

}
