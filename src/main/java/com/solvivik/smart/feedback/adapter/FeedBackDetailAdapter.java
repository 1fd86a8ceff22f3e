/*
 * Shows attachment image URLs as fixed 84×66 dp thumbnails with 10 dp rounded corners and a
 * placeholder while loading, separated by a 10 dp right margin.
 */
package com.solvivik.smart.feedback.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedBackDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedBackDetailAdapter(List<String> data) {
        super(R.layout.item_feedback_detail, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        // New layout params are built on every bind, so a recycled view that used to sit mid-list
        // does not keep its margin when it becomes the last item.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(DpUtils.dp2px(84), DpUtils.dp2px(66));

        // 设置除了最后一个项,右侧距离10dp
        if (helper.getAdapterPosition() != getItemCount() - 1){
            // With three images, positions 0 and 1 get the 10 dp margin and position 2 gets none.
            params.rightMargin = DpUtils.dp2px(10);
        }
        ivImage.setLayoutParams(params);
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item, ivImage, DpUtils.dp2px(10),R.drawable.icon_placeholder);
    }

}
