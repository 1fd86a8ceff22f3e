/*
 * Binds top-level comments into item_new_comment rows: name, text, formatted like count and time,
 * avatar, like state, and a delete button shown only on the user's own comments. Each row embeds a
 * CommentReplyAdapter list that previews at most the first two secondary replies, plus a more row
 * when there are further replies. Likes, delete, reply and the reply block are child-click views
 * handled by the adapter's owner. Avatar taps open PersonCenterActivity directly.
 */
package com.solvivik.smart.post.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 评论adapter
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.item_new_comment);
        // Registered ids raise child-click events for the adapter's listener; the avatar gets its
        // own listener in convert instead.
        addChildClickViewIds(R.id.tvPoints);
        addChildClickViewIds(R.id.ivDelete);
        addChildClickViewIds(R.id.tvReply);
        addChildClickViewIds(R.id.ll_reply);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommentBean item) {
        TextView name = holder.getView(R.id.tvName);
        name.getPaint().setFakeBoldText(true);
        name.setText(item.getUserNickname());
        holder.setText(R.id.tvContent, item.getComment());
        holder.setText(R.id.tvPoints, StringUtil.formatNumber(item.getLikes()));
        holder.setText(R.id.tvTime, StringUtil.formatTime(item.getCommentTime()));

        ImageLoader.getInstance().loadCircle(item.getUserAvatars(), holder.getView(R.id.ivHead));
        // The icon to the left of the like count switches between selected and normal drawables
        // according to getLike.
        TextUtil.setLeftDrawable(
                getContext(),
                item.getLike() ? R.drawable.icon_gray_point_selected : R.drawable.icon_gray_point_normal,
                (TextView) holder.getView(R.id.tvPoints)
        );

        holder.setGone(R.id.ivDelete, !item.getMyComment());
        // A new listener is set on every bind, so it always captures the item currently shown in
        // the row.
        holder.getView(R.id.ivHead).setOnClickListener(view -> onAvatarClick(item, view));

        View reply_view = holder.getView(R.id.ll_reply);
        TextView tv_more = holder.getView(R.id.tv_more);
        LinearLayout ll_more = holder.findView(R.id.ll_more);

        // A null or empty reply list hides the whole reply block.
        if (item.getSecondaryCommentsListVOS() == null || item.getSecondaryCommentsListVOS().size() == 0) {
            reply_view.setVisibility(View.GONE);
        } else {
            List<CommentBean.SecondaryCommentsListVOSDTO> list = item.getSecondaryCommentsListVOS();

            // The more row appears only when there are more than two replies, matching the
            // two-item preview below. Example: 5 replies show the first two plus a more row whose
            // text carries 5.
            ll_more.setVisibility(list.size()>2?View.VISIBLE:View.GONE);
            tv_more.setText(String.format(getContext().getString(R.string.comment_replay_count), String.valueOf(list.size())));
            List<CommentBean.SecondaryCommentsListVOSDTO> children = new ArrayList<>();
            for (int i =0;i<list.size() && i<=1;i++){
                children.add(list.get(i));
            }

            reply_view.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = holder.getView(R.id.rv_reply_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);

            // A fresh nested adapter and layout manager are created on each bind, so a recycled
            // row never keeps a previous comment's replies.
            CommentReplyAdapter adapter = new CommentReplyAdapter();
            adapter.setList(children);
            recyclerView.setAdapter(adapter);
        }
    }

    private void onAvatarClick(CommentBean item, View view) {
        Map<String, Object> map = new HashMap<>();
        // These three values reach PersonCenterActivity.startActivity as a map under these keys.
        map.put("uuid", item.getUuid());
        map.put("userAvatars", item.getUserAvatars());
        map.put("userNickname", item.getUserNickname());
        PersonCenterActivity.startActivity(getContext(), map);
    }
}
