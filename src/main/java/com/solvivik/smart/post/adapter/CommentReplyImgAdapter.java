/*
 * Shows image URLs as square thumbnails with rounded corners. Each side is a quarter of the screen
 * width left after a fixed margin, and the mode passed at construction chooses that margin.
 */
package com.solvivik.smart.post.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.utils.DpUtils;

public class CommentReplyImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Mode 1 selects the 124dp deduction; any other value, including the default 0 of the
     * no-argument constructor, uses 100dp.
     */
    private int showImgType = 0;
    private int screenWidth = (int) DpUtils.getScreenWidth();

    public CommentReplyImgAdapter() {
        super(R.layout.item_comment_reply_img);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        int dimen;
        if (showImgType == 1) {
            // For example, with a 1080px screen and dp2px(124) returning 372, each side is (1080 −
            // 372) / 4 = 177px.
            dimen = (screenWidth - DpUtils.dp2px(124)) / 4;
        } else {
            dimen = (int) ((screenWidth - DpUtils.dp2px(100)) / 4);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimen, dimen);
        layoutParams.rightMargin = DpUtils.dp2px(10);
        holder.getView(R.id.iv_pic).setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadRoundedCorners(item, holder.getView(R.id.iv_pic), DpUtils.dp2px(2));
    }

    public CommentReplyImgAdapter(int showImgType) {
        super(R.layout.item_comment_reply_img);
        this.showImgType = showImgType;
    }
}
