/*
 * Shows AI tag chips in a RecyclerView, putting a synthetic "all" chip first when there are more
 * than four tags and the list is collapsed. getItemCount sets the count and records whether that
 * chip applies. onBindViewHolder reads that flag and the expand state to map positions to tags.
 * Each item gets a click object built with this adapter, and the static dispatch methods forward
 * clicks to the registered OnAiTagItemClickListener.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenlanex.smart.gzlminiapp.core.more.AllItemClickListener;
import com.zenlanex.smart.gzlminiapp.core.more.TagClickListener;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;

import java.util.List;

public class AiTagsFlowLayoutAdapter extends RecyclerView.Adapter<AiTagsFlowLayoutAdapter.AiTagViewHolder> {
    /**
     * Whether every tag is shown without the leading "all" chip; setExpand changes it without
     * refreshing the list.
     */
    private boolean isExpand;
    private final List<AITagBean> mDataList;
    /**
     * Tags drawn in the selected color, matched with contains so AITagBean equality decides; null
     * means nothing is selected.
     */
    private List<AITagBean> selectedList;
    private OnAiTagItemClickListener itemClickListener;
    private final Context mContext;
    /**
     * Set as a side effect of getItemCount: true when there are four tags or fewer, so no "all"
     * chip is shown; onBindViewHolder relies on it being current.
     */
    private boolean isShowAllLimit;

    public AiTagsFlowLayoutAdapter(Context mContext, List<AITagBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public boolean getExpend() {
        return isExpand;
    }

    @Override
    public int getItemCount() {
        // Example: 6 tags collapsed give 7 items with the "all" chip at position 0, and 6
        // expanded; 3 tags give 3 either way.
        int size = mDataList != null ? mDataList.size() : 0;
        if (size <= 4) {
            isShowAllLimit = true;
            return size;
        } else {
            isShowAllLimit = false;
            // collapsed: one extra leading "all" item
            return isExpand ? size : size + 1;
        }
    }

    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }


    public void setOnItemClickListener(OnAiTagItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedList(List<AITagBean> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public void onBindViewHolder(@NonNull AiTagViewHolder holder, int position) {
        // The "all" chip is a fresh bean carrying only the localized label, and it is never drawn
        // as selected.
        if (!isExpand && position == 0 && !isShowAllLimit) {
            AITagBean aiTagBean = new AITagBean();
            aiTagBean.setDescription(mContext.getString(R.string.ipc_message_center_ai_tag_all));
            holder.updateUI(aiTagBean, false, true);
            holder.itemView.setOnClickListener(new AllItemClickListener(this, 20));
        } else {
            int index = position;
            // Shift past the "all" chip: with 6 collapsed tags, position 3 binds mDataList index
            // 2.
            if (!isExpand && position > 0 && !isShowAllLimit) {
                index = position - 1;
            }
            AITagBean aiTagBean = mDataList.get(index);
            holder.updateUI(aiTagBean, selectedList != null && selectedList.contains(aiTagBean), false);
            holder.itemView.setOnClickListener(new TagClickListener(3, this, aiTagBean));
        }

        // The background attribute follows the expand state, so toggling it changes every chip,
        // the "all" chip included.
        int drawable = R.attr.camera_message_center_ai_tag_bg;
        if (isExpand) {
            drawable = R.attr.camera_message_center_ai_tag_expend_bg;
        }
        holder.itemView.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(mContext, drawable).resourceId);
    }

    @NonNull
    @Override
    public AiTagsFlowLayoutAdapter.AiTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AiTagsFlowLayoutAdapter.AiTagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_message_center_ai_tags_item, parent, false));
    }

    public static class AiTagViewHolder extends RecyclerView.ViewHolder {
        private final ImageView tagIcon;
        private final TextView tagTxt;

        public AiTagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.message_ai_tag_iv);
            tagTxt = itemView.findViewById(R.id.message_ai_tag_txt);
        }

        @SuppressLint("CheckResult")
        public void updateUI(AITagBean aiTagBean, boolean selected, boolean allItem) {
            // The bound bean is stored as the view's tag; for the "all" chip this is the
            // placeholder bean.
            itemView.setTag(aiTagBean);
            tagTxt.setText(aiTagBean.getDescription());
            if (allItem) {
                tagIcon.setImageResource(R.drawable.ipc_msg_ai_tag_all);
            } else {
                Glide.with(tagIcon).load(aiTagBean.getIconUrl()).dontAnimate().into(tagIcon);
            }
            // Icon tint and text always share one color; unselected chips use the themed text
            // color attribute.
            if (selected) {
                tagIcon.setColorFilter(tagTxt.getContext().getResources().getColor(R.color.camera_message_ai_tag_selected));
                tagTxt.setTextColor(tagTxt.getContext().getResources().getColor(R.color.camera_message_ai_tag_selected));
            } else {
                tagIcon.setColorFilter(ThemeUtils.getTypedValueByAttribute(tagTxt.getContext(), R.attr.camera_message_ai_tag_text_color).data);
                tagTxt.setTextColor(ThemeUtils.getTypedValueByAttribute(tagTxt.getContext(), R.attr.camera_message_ai_tag_text_color).data);
            }
        }
    }

    public static void dispatchItemClick(AiTagsFlowLayoutAdapter adapter, AITagBean data, View tagView) {
        adapter.handleItemClick(data, tagView);
    }

    private void handleItemClick(AITagBean aitagBean, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, aitagBean);
        }
    }

    public static void dispatchAllItemClick(AiTagsFlowLayoutAdapter adapter, View tagView) {
        adapter.handleAllItemClick(tagView);
    }

    /**
     * The view is not passed on; the listener only learns that the "all" chip was pressed.
     */
    private void handleAllItemClick(View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onAllItemClick();
        }
    }

    public interface OnAiTagItemClickListener {
        void onItemClick(View view, AITagBean aiTagBean);

        void onAllItemClick();
    }
}
