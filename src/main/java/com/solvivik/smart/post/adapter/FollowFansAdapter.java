/*
 * Binds rows of a follow or fan list: avatar, nickname, and a follow button whose label, outline
 * and text color all follow the bean's follow flag. Taps on the button, avatar and name are
 * registered for item-child click handling, which leaves the follow action itself to the caller.
 */
package com.solvivik.smart.post.adapter;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.FollowFansBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;

public class FollowFansAdapter extends BaseQuickAdapter<FollowFansBean, BaseViewHolder> {

    public FollowFansAdapter() {
        super(R.layout.item_follow_fans_list);
        addChildClickViewIds(R.id.tvFollow);
        addChildClickViewIds(R.id.ivHead);
        addChildClickViewIds(R.id.tvName);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void convert(@NonNull BaseViewHolder holder, FollowFansBean item) {
        TextView tvFollow = holder.getView(R.id.tvFollow);
        ImageLoader.getInstance().loadCircle(item.getUserAvatars(), holder.getView(R.id.ivHead));
        // Followed rows show kd_post_detail_followed with the grey outline and titleColor text;
        // the rest show follow with the theme outline and main_theme_color. All three are set on
        // every bind, so recycled rows never mix states.
        holder.setText(R.id.tvFollow, item.getFollow() ? R.string.kd_post_detail_followed : R.string.follow);
        holder.setText(R.id.tvName, item.getUserNickname());
        tvFollow.setBackgroundResource(item.getFollow() ? R.drawable.shape_grey_stroke_50 : R.drawable.shape_theme_stroke_50);
        tvFollow.setTextColor(getContext().getResources().getColor(item.getFollow() ? R.color.titleColor : R.color.main_theme_color));
    }

}
