/*
 * Shows AI detection event tags as rows with an icon, a name and a check mark, and keeps a map
 * from each tag to its selected state. setAiTagBeanList copies the incoming beans and rebuilds
 * that map from each bean's isSelected flag. Binding reads the map to style the check mark, and
 * picks each row's background from its position so the rows form one rounded group. A tap hands
 * the shown state, the bean and the shared map to the listener, which changes the map, and then
 * the adapter redraws every row.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * @description ai tag列表adapter
 */
public class CloudAITagListAdapter extends RecyclerView.Adapter<CloudAITagListAdapter.ViewHolder> {
    private List<AIDetectEventBean> mAiDetectEventBeanList = new ArrayList<>();
    /**
     * Holds the selection that every row displays. The same instance is given to callers and to
     * the click listener, so their edits appear at the next bind.
     */
    private HashMap<AIDetectEventBean, Boolean> mSelectStatusMap = new HashMap<>();
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public CloudAITagListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(boolean selectStatus, AIDetectEventBean aiDetectEventBean, HashMap<AIDetectEventBean, Boolean> selectStatusMap);
    }

    @Override
    public int getItemCount() {
        return mAiDetectEventBeanList.size();
    }

    /**
     * Returns the live map rather than a copy, so edits made by the caller change what the rows
     * show after the next refresh.
     */
    public HashMap<AIDetectEventBean, Boolean> getSelectStatusMap() {
        return mSelectStatusMap;
    }

    /**
     * Throws away edits made through the map, puts each bean's own isSelected value back, and then
     * redraws the rows.
     */
    public void resetSelectStatusMap() {
        mSelectStatusMap.clear();
        for (AIDetectEventBean detectEventBean : mAiDetectEventBeanList) {
            mSelectStatusMap.put(detectEventBean, detectEventBean.isSelected());
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the current items and selection as they are, but the rows are still
     * redrawn.
     */
    public void setAiTagBeanList(List<AIDetectEventBean> aiDetectEventBeanList) {
        if (aiDetectEventBeanList != null) {
            this.mAiDetectEventBeanList.clear();
            this.mAiDetectEventBeanList.addAll(aiDetectEventBeanList);
            //初始化选中状态
            resetSelectStatusMap();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIDetectEventBean tagBean = mAiDetectEventBeanList.get(position);
        // A lone row gets the fully rounded background. Otherwise the first, last and middle rows
        // get the top, bottom and centre shapes. For example, with three rows, positions 0, 1 and
        // 2 map to top, centre and bottom.
        if (mAiDetectEventBeanList.size() == 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_round));
        } else if (position == 0) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_top));
        } else if (position == mAiDetectEventBeanList.size() - 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_bottom));
        } else {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_center));
        }
        holder.update(tagBean);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.camera_storage_ai_tag_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tagIcon;
        TextView tagCheck;
        TextView tagName;
        LinearLayout tagItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagItem = itemView.findViewById(R.id.ll_tag_item);
            tagIcon = itemView.findViewById(R.id.iv_tag_icon);
            tagName = itemView.findViewById(R.id.tv_tag_name);
            tagCheck = itemView.findViewById(R.id.tv_tag_check);
        }

        private void setTagIcon(AIDetectEventBean tagBean) {
            Boolean selectStatus = mSelectStatusMap.get(tagBean);
            // The "all" tag uses a local icon with no circular background. Every other tag loads
            // its icon URL through Glide over the tag background.
            if ("all".equals(tagBean.getAiCode())) {
                Glide.with(tagIcon).clear(tagIcon);
                tagIcon.setImageResource(R.drawable.camera_aicloud_all_icon);
                tagCheck.setSelected(selectStatus);
                tagIcon.setBackground(null);
            } else {
                Glide.with(tagIcon).load(tagBean.getAiCodeIcon()).centerCrop().into(tagIcon);
                tagIcon.setBackgroundResource(R.drawable.cam_aicloud_tag_icon_bg);
                tagCheck.setSelected(selectStatus);
            }

            // Selected rows use the fixed check drawable. Unselected rows take their drawable from
            // a theme attribute, so it follows the active theme.
            if (selectStatus) {
                tagCheck.setBackgroundResource(R.drawable.camera_storage_ai_event_check);
            } else {
                tagCheck.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(mContext,
                        com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_ai_event_rv_item_uncheck).resourceId);
            }
            // The icon is tinted black under the old camera theme and white under any other theme.
            String color = CameraUIThemeUtils.getCurrentThemeResId()
                    == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme ? "#000000" : "#FFFFFF";
            tagIcon.setColorFilter(Color.parseColor(color));
        }

        private void setTagName(AIDetectEventBean tagBean) {
            tagName.setText(tagBean.getAiCodeDesc());
        }

        public void update(AIDetectEventBean tagBean) {
            setTagIcon(tagBean);
            setTagName(tagBean);
            // The click listener is replaced on every bind, so it always refers to the bean
            // currently bound to this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This passes the state shown before the tap. The listener chooses the new
                    // value, and the full redraw then shows whatever it wrote to the map.
                    boolean selectStatus = tagCheck.isSelected();
                    mOnItemClickListener.onClick(selectStatus, tagBean, mSelectStatusMap);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
