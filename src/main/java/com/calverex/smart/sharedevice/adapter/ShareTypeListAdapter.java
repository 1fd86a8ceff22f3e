/*
 * The sharing page's ways to share, a row each (icon and title): the app's own (channel 0) shares
 * with an account, the others with the share service.
 */
package com.calverex.smart.sharedevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean;

import java.util.List;

public class ShareTypeListAdapter extends RecyclerView.Adapter<ShareTypeListAdapter.ViewHolder> {
    /**
     * A clicked row ends in exactly one of these: the account share for channel 0, or the channel
     * itself for any other code.
     */
    public interface onApplicationItemClickCallback {
        void onApplicationClicked(BaseShareChannel shareItemBean);

        void onShareToAccountClicked();
    }

    /**
     * The list is kept as given, so changes the caller makes to it show up at the next binding.
     */
    private final List<BaseShareChannel> mList;
    /**
     * While this is null, rows still bind but clicks do nothing.
     */
    private onApplicationItemClickCallback mCallback;

    public ShareTypeListAdapter(List<BaseShareChannel> list) {
        mList = list;
    }

    public void setOnItemClickListener(onApplicationItemClickCallback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_item_share_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseShareChannel channel = mList.get(position);
        // Only InnerShareChannelBean carries a title and an icon; other kinds of channel get
        // neither set here.
        if (channel instanceof InnerShareChannelBean) {
            holder.title.setText(((InnerShareChannelBean) channel).getTitle());
            holder.icon.setImageResource(((InnerShareChannelBean) channel).getIconRes());
        }
        holder.itemView.setOnClickListener(v -> {
            // The callback is read at click time, so one set after the rows were bound still
            // receives their clicks.
            if (mCallback == null) return;
            // For example, a channel with code 0 calls onShareToAccountClicked, while one with
            // code 2 calls onApplicationClicked with that channel.
            if (channel.getShareChannel() == 0) {
                mCallback.onShareToAccountClicked();
            } else {
                mCallback.onApplicationClicked(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder looks up the icon and title views once per inflated row, so binding does not
     * search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_share_logo);
            title = itemView.findViewById(R.id.tv_share_title);
        }
    }
}
