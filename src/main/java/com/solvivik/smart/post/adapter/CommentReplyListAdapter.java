/*
 * Binds top-level comments: a bold author name, the text, a like icon with a formatted count, the
 * time and the avatar. A delete button appears only when getMyComment() is true, and attached
 * images fill a four-column grid that opens the preview route when tapped. Like, delete, reply,
 * avatar and name taps reach the caller through item-child click handling registered in the
 * constructor.
 */
package com.solvivik.smart.post.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.TextUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CommentReplyListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentReplyListAdapter() {
        super(R.layout.item_comment_replay_list);
        addChildClickViewIds(R.id.tvPoints);
        addChildClickViewIds(R.id.ivDelete);
        addChildClickViewIds(R.id.tvReply);
        addChildClickViewIds(R.id.ivHead);
        addChildClickViewIds(R.id.tvName);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommentBean item) {
        TextView tvName = holder.getView(R.id.tvName);
        // setFakeBoldText emboldens the paint instead of switching typeface.
        tvName.getPaint().setFakeBoldText(true);
        tvName.setText(item.getUserNickname());
        // When replies exist, the text is prefixed with the author and the first reply's author,
        // e.g. "Ann@Bob  hello". Later replies are not named.
        if (item.getSecondaryCommentsListVOS() != null && item.getSecondaryCommentsListVOS().size() > 0) {
            CommentBean comment = item;
            String userNickname = item.getUserNickname();
            String secondaryComment = item.getSecondaryCommentsListVOS().get(0).getUserNickname();
            String originalComment = comment.getComment();
            String commentContent = userNickname + "@" + secondaryComment + "  " + originalComment;
            holder.setText(R.id.tvContent, commentContent);
        } else {
            holder.setText(R.id.tvContent, item.getComment());
        }
        // The liked state picks the selected or normal point icon, and it is reset on every bind
        // so recycled rows never keep another comment's state.
        TextUtil.setLeftDrawable(getContext(), item.getLike() ? R.drawable.icon_gray_point_selected : R.drawable.icon_gray_point_normal, holder.getView(R.id.tvPoints));
        holder.setText(R.id.tvPoints, StringUtil.formatNumber(item.getLikes()));
        holder.setText(R.id.tvTime, StringUtil.formatTime(item.getCommentTime()));
        ImageLoader.getInstance().loadCircle(item.getUserAvatars(), holder.getView(R.id.ivHead));
        holder.setGone(R.id.ivDelete, !item.getMyComment());

        // The grid is hidden when there are no images, so a recycled row never shows the previous
        // comment's pictures; the block below runs only when it is visible.
        holder.setGone(R.id.rv_img_list, TextUtils.isEmpty(item.getImageSrc()));
        if (!TextUtils.isEmpty(item.getImageSrc())) {
            ArrayList<String> dataList = new ArrayList<>();
            String imgsSrc = item.getImageSrc();
            // String.split keeps the order and drops trailing empty entries, so "a.jpg;b.jpg;"
            // still yields two paths.
            if (imgsSrc.contains(";")) {
                String[] split = imgsSrc.split(";");
                for (String src : split) {
                    dataList.add(src);
                }
            } else {
                dataList.add(imgsSrc);
            }
            RecyclerView rvList = holder.getView(R.id.rv_img_list);
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The default mode subtracts 100dp before dividing the width by four, one thumbnail
            // per grid column.
            CommentReplyImgAdapter imgAdapter = new CommentReplyImgAdapter();
            imgAdapter.setList(dataList);
            rvList.setAdapter(imgAdapter);
            //查看大图
            imgAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Passes this row's path list and the tapped index under the keys as written,
                // "image_list" and "postion".
                ARouter.getInstance().build("/chat/imagePreview")
                        .withStringArrayList("image_list", dataList)
                        .withInt("postion", position)
                        .navigation();
            });
        }
    }
}
