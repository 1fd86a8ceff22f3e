/*
 * Binds comments into item_comment_list_detail rows, as CommentAdapter does, but adds a
 * placeholder avatar, relative time, a horizontal image strip and a divider hidden on the last
 * row. Each comment's imageSrc string is split on semicolons into image URLs for a nested
 * CommentReplyImgAdapter; tapping an image opens the image preview route at that index. Replies
 * show the first two items in a nested CommentReplyAdapter. The divider check relies on
 * commentBeans, which the caller sets through setCommentBeans and must keep matching the adapter's
 * data.
 */
package com.solvivik.smart.post.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.util.PostNameEmptyUtils;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.PageViewCountUtils;
import com.solvivik.smart.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@SuppressLint({"UseCompatLoadingForDrawables", "StringFormatMatches"})
public class CommentDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    // Kept apart from the adapter's own data and used only to find the last position for the
    // divider; null or empty keeps every divider visible. Example: with 3 beans the divider is
    // gone only at layout position 2.
    private List<CommentBean> commentBeans;

    public CommentDetailAdapter() {
        super(R.layout.item_comment_list_detail);
        // The like count, delete button and reply block raise child-click events; taps on the user
        // info are handled in convert.
        addChildClickViewIds(R.id.tvPoints,R.id.ivDelete,R.id.ll_reply);
    }

    private void onAvatarClick(CommentBean item, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid",item.getUuid());
        map.put("userAvatars",item.getUserAvatars());
        map.put("userNickname",item.getUserNickname());
        PersonCenterActivity.startActivity(getContext(),map);
    }

    public void setCommentBeans(List<CommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(@NotNull BaseViewHolder holder, CommentBean item) {

        TextView name = holder.getView(R.id.tvName);
        name.setText(PostNameEmptyUtils.getUserName(getContext(), item.getUserNickname()));
        holder.setText(R.id.tvContent, item.getComment());

        TextUtil.setLeftDrawable(
                getContext(),
                item.getLike() ? R.drawable.icon_gray_point_selected : R.drawable.icon_gray_point_normal,
                (TextView) holder.getView(R.id.tvPoints)
        );
        ((TextView)holder.getView(R.id.tvPoints)).setText(PageViewCountUtils.formatCount(String.valueOf(item.getLikes())));
        holder.setText(R.id.tvTime, DateUtils.formatRelativeTime(getContext(),String.valueOf(item.getCommentTime())));
        ImageLoader.getInstance().loadCircleWithPlaceholder(item.getUserAvatars(), holder.getView(R.id.ivHead),R.drawable.icon_default_user_head_mifei);

        holder.setGone(R.id.ivDelete,!item.getMyComment());
        // The whole user-info area, not just the avatar, opens the person page.
        holder.getView(R.id.ll_userinfo).setOnClickListener(v -> onAvatarClick(item, v));

        RecyclerView recyclerView = holder.getView(R.id.rv_img_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        CommentReplyImgAdapter adapter = new CommentReplyImgAdapter();
        recyclerView.setAdapter(adapter);
        // The strip is hidden when imageSrc is null or empty, and the adapter is still emptied in
        // that case so a recycled row shows no stale images.
        holder.setGone(R.id.rv_img_list, TextUtils.isEmpty(item.getImageSrc()));
        if (!TextUtils.isEmpty(item.getImageSrc())){
            ArrayList<String> strings = new ArrayList<>();
            // Example: "a.jpg;b.jpg" gives two URLs, and a string without ";" becomes one entry;
            // String.split drops trailing empty pieces, so "a.jpg;" also yields one.
            if (item.getImageSrc().contains(";")){
                strings.addAll(Arrays.asList(item.getImageSrc().split(";")));
            }else {
                strings.add(item.getImageSrc());
            }
            adapter.setList(strings);
            // The preview receives this row's own strings list, with the tapped position as the
            // start index.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                ARouter.getInstance()
                        .build("/chat/imagePreview")
                        .withStringArrayList("image_list", strings)
                        .withInt("postion", position)
                        .navigation();
            });
        }else {
            adapter.setList(Collections.emptyList());
        }

        View reply_view = holder.getView(R.id.ll_reply);
        TextView tv_more = holder.getView(R.id.tv_more);
        LinearLayout ll_more = holder.findView(R.id.ll_more);
        if (item.getSecondaryCommentsListVOS() == null || item.getSecondaryCommentsListVOS().size() == 0) {
            reply_view.setVisibility(View.GONE);
        } else {
            List<CommentBean.SecondaryCommentsListVOSDTO> list = item.getSecondaryCommentsListVOS();

            // Example: 4 replies show the first two and make the more row visible, with its text
            // formatted using 4.
            ll_more.setVisibility(list.size()>2?View.VISIBLE:View.GONE);
            tv_more.setText(String.format(getContext().getString(R.string.comment_replay_count), list.size()));
            List<CommentBean.SecondaryCommentsListVOSDTO> children = new ArrayList<>();
            for (int i =0;i<list.size() && i<=1;i++){
                children.add(list.get(i));
            }

            reply_view.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = holder.getView(R.id.rv_reply_list);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
            recyclerView2.setLayoutManager(linearLayoutManager2);

            CommentReplyAdapter adapter2 = new CommentReplyAdapter();
            adapter2.setList(children);
            recyclerView2.setAdapter(adapter2);
            // Touches on the nested reply list go to the ll_reply container, which is a
            // child-click view, so a tap over the replies acts as a tap on the reply block.
            recyclerView2.setOnTouchListener((v, event) -> reply_view.onTouchEvent(event));
        }

        // divider is hidden on the last item
        holder.setGone(R.id.lineView, !(commentBeans == null || commentBeans.isEmpty()
                || holder.getLayoutPosition() != commentBeans.size() -1));
    }
}
