/*
 * RecyclerView adapter for the list of AI event tags, each row showing an icon, a name and a check
 * mark. It keeps its own copy of the beans and a map from bean to selected state, seeded from each
 * bean's isSelected. Rows draw their check from the map, not from the bean. A row click passes the
 * shown state and the live map to the listener, which may change the map, and then every row is
 * redrawn. resetSelectStatusMap throws away pending changes by reseeding from the beans.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;

public class CloudTagListAdapterForCustom extends RecyclerView.Adapter<CloudTagListAdapterForCustom.ViewHolder> {
    private List<DetectEventBean> mAiDetectEventBeanList = new ArrayList<>();
    /**
     * A HashMap keyed by the beans, so lookups depend on DetectEventBean's equals and hashCode.
     */
    private HashMap<DetectEventBean,Boolean> mSelectStatusMap = new HashMap<>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public CloudTagListAdapterForCustom(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.camera_storage_ai_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DetectEventBean tagBean = mAiDetectEventBeanList.get(position);
        // The row background follows its place in the list: a single item is fully rounded, the
        // first row gets the top shape, the last gets the bottom shape, and the rest get the
        // center shape. With three items, row 0 is top, 1 is center and 2 is bottom.
        if (mAiDetectEventBeanList.size() == 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_round));
        } else if (position == 0) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_top));
        } else if (position == mAiDetectEventBeanList.size() -1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_bottom));
        } else {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_center));
        }
        holder.update(tagBean);
    }


    @Override
    public int getItemCount() {
        return mAiDetectEventBeanList.size();
    }

    /**
     * Returns the live map, not a copy; changes made through it show on the next bind.
     */
    public HashMap<DetectEventBean, Boolean> getSelectStatusMap(){
        return mSelectStatusMap;
    }

    /**
     * Rebuilds every entry from the beans' own isSelected, dropping changes made since, and
     * redraws.
     */
    public void resetSelectStatusMap(){
        mSelectStatusMap.clear();
        for (DetectEventBean detectEventBean:mAiDetectEventBeanList){
            mSelectStatusMap.put(detectEventBean, detectEventBean.isSelected());
        }
        notifyDataSetChanged();
    }



    /**
     * update the current list data
     * @param list
     */
    public void setAiTagBeanList(List<DetectEventBean > list){
        // A null list keeps the current data and only triggers a redraw; a non-null list replaces
        // the data and reseeds the map.
        if (null != list){
            mAiDetectEventBeanList.clear();
            mAiDetectEventBeanList.addAll(list);
            resetSelectStatusMap();
        }


        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tagItem;
        ImageView tagIcon;
        TextView tagName;
        TextView tagCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tagItem = itemView.findViewById(R.id.ll_tag_item);
            tagIcon = itemView.findViewById(R.id.iv_tag_icon);
            tagName = itemView.findViewById(R.id.tv_tag_name);
            tagCheck = itemView.findViewById(R.id.tv_tag_check);
        }

        private void setTagIcon(DetectEventBean detectEventBean){
            // Every bound bean has an entry because the map is filled from the same list; a
            // missing entry would throw when b is unboxed.
            Boolean b = mSelectStatusMap.get(detectEventBean);
            // The "all" row uses a local icon with no background; the other rows load their icon
            // from the bean's url with Glide and get a background.
            if ("all".equals(detectEventBean.getCode())) {
                Glide.with(tagIcon).clear(tagIcon);
                tagIcon.setImageResource(R.drawable.camera_aicloud_all_icon);
                tagCheck.setSelected(b);
                tagIcon.setBackground(null);
            } else {
                ((RequestBuilder) Glide.with(tagIcon).load(detectEventBean.getCodeIconUrl()).centerCrop()).into(tagIcon);
                tagIcon.setBackgroundResource(R.drawable.cam_aicloud_tag_icon_bg);
                tagCheck.setSelected(b);
            }

            if (b) {
                tagCheck.setBackgroundResource(R.drawable.camera_storage_ai_event_check);
            } else {
                tagCheck.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(mContext,
                        com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_ai_event_rv_item_uncheck).resourceId);
            }
            // The icon is tinted black under the old camera theme and white otherwise.
            int color = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme?
                    Color.parseColor("#000000") : Color.parseColor("#FFFFFF");
            tagIcon.setColorFilter(color);
        }

        private void setTagName(DetectEventBean tagBean){
            tagName.setText(tagBean.getCodeDesc());
        }

        public void update(final DetectEventBean tagBean){
            setTagIcon(tagBean);
            setTagName(tagBean);
            // A new listener is set on each bind so that it captures the bean now bound to this
            // row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the state shown before the click; the listener decides the new state,
                    // and the redraw that follows reads it from the map.
                    final boolean isSelected = tagCheck.isSelected();
                    mOnItemClickListener.onClick(isSelected, tagBean, mSelectStatusMap);
                    notifyDataSetChanged();
                }
            });
        }
    }


    public interface OnItemClickListener{
        void onClick(boolean selected, DetectEventBean detectEventBean, HashMap<DetectEventBean, Boolean> map);
    }
}
