/*
 * Binds each CommentPraiseBean of a praise or comment notification list into
 * item_comment_praise_list rows: the sender's name, avatar and time, then either a preview of the
 * related topic plus the images attached to the notification, or a deleted-post state. The topic
 * preview is shown only when the bean carries a topic whose id is non-empty. Taps on the reply
 * button and the avatar reach the caller through the adapter's item-child click listener.
 */
package com.solvivik.smart.post.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.util.PostNameEmptyUtils;
import com.solvivik.smart.post.video.utils.Utils;
import com.solvivik.smart.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommentPraiseAdapter extends BaseQuickAdapter<CommentPraiseBean, BaseViewHolder> {

    public CommentPraiseAdapter() {
        super(R.layout.item_comment_praise_list);
        // Only views registered here fire the item-child click listener, and tvReply is also
        // hidden per row in convert, so its taps only come from rows where it is shown.
        addChildClickViewIds(R.id.tvReply);
        addChildClickViewIds(R.id.ivHead);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommentPraiseBean item) {
        // A null bean leaves the recycled row exactly as it was last bound.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tvName, PostNameEmptyUtils.getUserName(getContext(), item.getUserNickname()));
        ImageLoader.getInstance().loadCircleWithPlaceholder(item.getUserAvatars(), holder.getView(R.id.ivHead), R.drawable.icon_default_user_head_mifei);
        //时间
        holder.setText(R.id.tvTime, StringUtil.formatTime(item.getRelationTime()));
        // The five visibilities set here are set the opposite way in the else branch, so a
        // recycled row switches between the live-topic and deleted-topic states.
        if (item.getTopicListVo() != null && !TextUtils.isEmpty(item.getTopicListVo().getId())) {
            holder.setGone(R.id.tvDeleteTip, true);
            holder.setGone(R.id.llImageContainer, false);
            holder.setGone(R.id.rv_img, false);
            holder.setGone(R.id.tvTitle, false);
            holder.setGone(R.id.tvReply, false);
            holder.setText(R.id.tv_topic_name,
                    PostNameEmptyUtils.getUserName(getContext(), item.getTopicListVo().getUserNickname()));
            holder.setText(R.id.tv_topic_title, item.getTopicListVo().getTitle());
            // Media type 1 is treated as images and type 2 as a video; any other type leaves iv1
            // untouched.
            if (item.getTopicListVo().getMediaType() == 1) {
                String imageSrc = item.getTopicListVo().getMediaSrc();
                if (!TextUtils.isEmpty(imageSrc)) {
                    // Only the first entry of a ';'-separated list is previewed, e.g.
                    // "a.jpg;b.jpg" shows a.jpg.
                    if (imageSrc.contains(";")) {
                        imageSrc = imageSrc.split(";")[0];
                    }
                    holder.setGone(R.id.rl_iv, false);
                    ImageLoader.getInstance().loadWithPlaceholderAndError(imageSrc, holder.getView(R.id.iv1),
                            R.drawable.icon_placeholder, R.drawable.icon_placeholder);
                } else {
                    holder.setGone(R.id.rl_iv, true);
                }
            } else if (item.getTopicListVo().getMediaType() == 2) {
                String videoSrc = item.getTopicListVo().getMediaSrc();
                if (videoSrc != null && videoSrc.contains(";")) {
                    videoSrc = videoSrc.split(";")[0];
                }
                holder.setGone(R.id.rl_iv, false);
                Utils.displayVideoThumb(holder.getView(R.id.iv1), videoSrc);
            }
            // Type 0 hides the reply button. Type 2 takes its title from the message, while any
            // other type builds the nickname, a space, then the prise_hint string.
            holder.setGone(R.id.tvReply, item.getType() == 0);
            if (item.getType() == 2) {
                holder.setText(R.id.tvTitle, item.getMsgTitle());
            } else {
                holder.setText(R.id.tvTitle, item.getUserNickname() + " " + getContext().getString(R.string.prise_hint));
            }
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_img);
            // A fresh mode-1 CommentReplyImgAdapter is attached on every bind, so thumbnails use
            // the (screen width − 124dp) / 4 size and no list state carries over between rows.
            CommentReplyImgAdapter imgAdapter = new CommentReplyImgAdapter(1);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(imgAdapter);
            if (!TextUtils.isEmpty(item.getImageSrc())) {
                List<String> dataList = new ArrayList<>();
                if (item.getImageSrc().contains(";")) {
                    List<String> list = Arrays.asList(item.getImageSrc().split(";"));
                    dataList.addAll(list);
                } else {
                    dataList.add(item.getImageSrc());
                }
                imgAdapter.setList(dataList);
            } else {
                // The empty list clears images left by a previous bind of this recycled row.
                imgAdapter.setList(Collections.emptyList());
            }
        } else {
            //帖子被删除了
            holder.setGone(R.id.tvDeleteTip, false);
            holder.setGone(R.id.llImageContainer, true);
            holder.setGone(R.id.rv_img, true);
            holder.setGone(R.id.tvTitle, true);
            holder.setGone(R.id.tvReply, true);
        }

    }


}
