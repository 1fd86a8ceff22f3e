/*
 * Binds second-level replies under a comment. Each row shows "nickname:comment" and, if the reply
 * has images, a horizontal strip of thumbnails. Tapping a thumbnail opens the image preview route
 * at the tapped position.
 */
package com.solvivik.smart.post.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.post.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentBean.SecondaryCommentsListVOSDTO, BaseViewHolder> {

    public CommentReplyAdapter() {
        super(R.layout.item_comment_reply_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommentBean.SecondaryCommentsListVOSDTO item) {

        //xxx:回复内容
        String userNickname = item.getUserNickname();
        String comment = item.getComment();
        // A null nickname or comment is concatenated as the text "null".
        holder.setText(R.id.tv_conent, userNickname + ":" + comment);
        if (!TextUtils.isEmpty(item.getImageSrc())){
            holder.setGone(R.id.rv_img_list, false);
            ArrayList<String> list = new ArrayList<>();
            // The image string is ';'-separated, so "a.jpg;b.jpg" gives two thumbnails, while a
            // value without ';' gives one.
            if (item.getImageSrc().contains(";")) {
                List<String> asList = Arrays.asList(item.getImageSrc().split(";"));
                list.addAll(asList);
            } else {
                list.add(item.getImageSrc());
            }
            RecyclerView rvImgList = holder.getView(R.id.rv_img_list);
            // Mode 1 sizes each thumbnail as (screen width − 124dp) / 4.
            CommentReplyImgAdapter imgAdapter = new CommentReplyImgAdapter(1);
            rvImgList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            imgAdapter.setList(list);
            rvImgList.setAdapter(imgAdapter);
            // The listener captures this row's list, so the preview gets exactly the paths shown.
            // They are passed under "image_list", with the tapped index under "postion".
            imgAdapter.setOnItemClickListener((adapter, view, position) -> {
                ARouter.getInstance().build("/chat/imagePreview")
                        .withStringArrayList("image_list", list)
                        .withInt("postion", position)
                        .navigation();
            });
        } else {
            holder.setGone(R.id.rv_img_list, true);
        }

    }
}
