/*
 * Shows AI detection events as selectable chips and passes a clicked event to the listener without
 * changing the selection itself. Each bind picks the background, icon tint and text color from
 * three things: the event's selected flag, whether its AI code is "all", and whether the current
 * camera theme is newCameraTheme. The "all" entry uses a fixed local icon and its own accent
 * color. Other entries load their icon through Glide and use a second accent color.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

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
import com.bumptech.glide.RequestBuilder;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CloudAITagListAdapter extends RecyclerView.Adapter<CloudAITagListAdapter.ViewHolder> {


    private LayoutInflater layoutInflater;
    private List<AIDetectEventBean> mAiDetectEventBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CloudAITagListAdapter(Context context, OnItemClickListener onItemClickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onClick(AIDetectEventBean aiDetectEventBean);
    }

    @Override
    public int getItemCount() {
        return mAiDetectEventBeanList.size();
    }

    /**
     * A null list keeps the current rows but still forces a full refresh; an empty list clears
     * every row.
     */
    public void setAiTagBeanList(List<AIDetectEventBean> aiTagBeanList) {
        if (aiTagBeanList != null) {
            mAiDetectEventBeanList.clear();
            mAiDetectEventBeanList.addAll(aiTagBeanList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mAiDetectEventBeanList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.camera_ai_tag_item, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView tagIcon;
        TextView tagName;
        LinearLayout tagItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.iv_tag_icon);
            tagName = itemView.findViewById(R.id.tv_tag_name);
            tagItem = itemView.findViewById(R.id.ll_tag_item);
        }

        private void setTagIcon(AIDetectEventBean tagBean) {
            // The theme is read on every bind, so a theme change reaches rows as they are rebound.
            boolean isNewTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.newCameraTheme;
            // The unselected tint depends only on the theme: one color for newCameraTheme and
            // another for any other theme.
            String defaultIconTint = isNewTheme ? "#FFFFFF" : "#000000";
            if ("all".equals(tagBean.getAiCode())) {
                Glide.with(tagIcon).clear(tagIcon);
                tagIcon.setImageResource(R.drawable.camera_aicloud_all_icon);
                defaultIconTint = tagBean.isSelected() ? "#168DE4" : defaultIconTint;
                // The background must be cleared because a recycled view may still hold the tag
                // background that the other branch sets.
                tagIcon.setBackground(null);
            } else {
                ((RequestBuilder) Glide.with(tagIcon).load(tagBean.getAiCodeIcon()).centerCrop()).into(tagIcon);
                defaultIconTint = tagBean.isSelected() ? "#0BBF33" : defaultIconTint;
                // The background drawable switches through setSelected on the next line, so it
                // follows the bean's selected flag.
                tagIcon.setBackgroundResource(R.drawable.cam_aicloud_tag_icon_bg);
                tagIcon.setSelected(tagBean.isSelected());
            }
            // The filter is applied in both branches, so the local icon and the loaded image are
            // tinted the same way.
            tagIcon.setColorFilter(Color.parseColor(defaultIconTint));
        }

        private void setTagName(AIDetectEventBean tagBean) {
            tagName.setText(tagBean.getAiCodeDesc());
            String defaultNameColor;
            if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.newCameraTheme) {
                // Example: a selected non-"all" tag gets one green literal here and a different
                // one in the other theme, while a selected "all" tag gets the same accent in both
                // themes. Unselected text uses the theme's default color.
                defaultNameColor = tagBean.isSelected() ? ("all".equals(tagBean.getAiCode()) ? "#168DE4" : "#0BBF33") : "#FFFFFF";
            } else {
                defaultNameColor = tagBean.isSelected() ? ("all".equals(tagBean.getAiCode()) ? "#168DE4" : "#11C539") : "#000000";
            }
            tagName.setTextColor(Color.parseColor(defaultNameColor));
        }

        public void update(AIDetectEventBean tagBean) {
            // The "all" entry gets its own background drawable; setSelected lets either drawable
            // switch on the bean's selected flag.
            tagItem.setBackgroundResource("all".equals(tagBean.getAiCode()) ? R.drawable.cam_aicloud_tag_bg_blue : R.drawable.cam_aicloud_tag_bg);
            tagItem.setSelected(tagBean.isSelected());
            setTagIcon(tagBean);
            setTagName(tagBean);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only reports the click. For the highlight to move, something else must
                    // change isSelected on the beans and refresh the list.
                    mOnItemClickListener.onClick(tagBean);
                }
            });

        }


    }
}
