/*
 * Shows AI detection events as rows with an icon, a description and a check mark, and hands a
 * clicked event to the listener. The caller replaces the whole list with setAiTagBeanList and
 * toggles mEnable with setEnable. The rows read mEnable when they are bound, and the click handler
 * reads it again when a row is clicked. An event with an empty AI code shows only the ability
 * description text and hides the normal row.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CloudAITagConfigListAdapter extends RecyclerView.Adapter<CloudAITagConfigListAdapter.ViewHolder> {


    private LayoutInflater layoutInflater;
    /**
     * The adapter keeps its own list: setAiTagBeanList copies the entries in, so later edits to
     * the caller's list do not show until the next call.
     */
    private List<AIDetectEventBean> mAiDetectEventBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Defaults to false, so rows are dimmed and clicks are ignored until setEnable(true) is
     * called.
     */
    private boolean mEnable;

    public CloudAITagConfigListAdapter(Context context, OnItemClickListener onItemClickListener) {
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

    /**
     * Rows are not rebound here, so the new alpha appears only on rows bound afterward. Click
     * handlers read the field at click time, so they follow the new value at once.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and lies in 0 to getItemCount()-1, so get never
        // goes out of range.
        holder.update(mAiDetectEventBeanList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.camera_ai_tag_config_item, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView tagIcon;
        TextView tagName;
        ImageView ivCheck;
        TextView tv_ipc_ai_video_ability_des;
        RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.iv_tag_icon);
            tagName = itemView.findViewById(R.id.tv_tag_name);
            ivCheck = itemView.findViewById(R.id.iv_checked);
            tv_ipc_ai_video_ability_des = itemView.findViewById(R.id.tv_ipc_ai_video_ability_des);
            rl_item = itemView.findViewById(R.id.rl_item);
        }


        public void update(AIDetectEventBean tagBean) {
            // dimmed when the list is disabled
            float alpha = mEnable ? 1.0F : 0.4f;
            tagName.setAlpha(alpha);
            tagIcon.setAlpha(alpha);
            ivCheck.setAlpha(alpha);
            ((RequestBuilder) Glide.with(tagIcon).load(tagBean.getAiCodeIcon()).centerCrop()).into(tagIcon);
            tagName.setText(tagBean.getAiCodeDesc());
            // This line and the next give opposite visibilities. A null or empty AI code shows
            // only the description line; any other code shows only the normal row.
            tv_ipc_ai_video_ability_des.setVisibility(TextUtils.isEmpty(tagBean.getAiCode()) ? View.VISIBLE : View.GONE);
            rl_item.setVisibility(TextUtils.isEmpty(tagBean.getAiCode()) ? View.GONE : View.VISIBLE);
            // The check mark shows only when the config state is exactly 1; any other value, such
            // as 0, hides it.
            ivCheck.setVisibility(tagBean.getConfigState() == 1 ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind, so a recycled view always reports the bean it
            // shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEnable) {
                        mOnItemClickListener.onClick(tagBean);
                    }
                }
            });

        }


    }
}
