/*
 * Renders each reply in a feedback detail thread: a label chosen by sender type, the content, the
 * formatted send time and a horizontal nested list of attachment thumbnails built by
 * FeedBackDetailAdapter. Clicks on those thumbnails pass through this adapter, which registers
 * itself as each nested adapter's item-click listener. It then forwards the click to the
 * FeedImageItemClickListener given to setImageClickListener, together with the nested adapter, so
 * the receiver can look up the clicked image.
 */
package com.solvivik.smart.feedback.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.bean.OrderDetailItemBean;
import com.solvivik.smart.utils.DateUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedBackDetaiReplaylAdapter extends BaseQuickAdapter<OrderDetailItemBean , BaseViewHolder> implements OnItemClickListener {

    public FeedImageItemClickListener imageClickListener;

    public FeedBackDetaiReplaylAdapter(List<OrderDetailItemBean> orderDetailItems) {
        super(R.layout.item_feedback_detail_replay, orderDetailItems);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // With no listener set, thumbnail clicks are silently ignored.
        if (imageClickListener != null){
            imageClickListener.onImageClick(baseQuickAdapter,view,i);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderDetailItemBean item) {
        if (item == null){
            return;
        }
        // Only the exact sendType "customer" gets the customer label. Any other value, including
        // null, is labelled as a feedback reply.
        if ("customer".equals(item.getSendType())){
            helper.setText(R.id.tv_order_type, getContext().getResources().getString(R.string.customer_reply));
        }else {
            helper.setText(R.id.tv_order_type,getContext().getResources().getString(R.string.feedback_reply));
        }
        helper.setText(R.id.tv_detail_customer_content, item.getContent());
        helper.setText(R.id.tv_detail_customer_time, DateUtils.formatDateTime(item.getSendTime()));
        RecyclerView attachments = helper.getView(R.id.image_recyclerView);
        // Null or empty attachments only hide the nested list. A nested adapter is still built
        // below from the same, possibly null, list.
        if (item.getAttachments() == null || item.getAttachments().isEmpty()){
            attachments.setVisibility(View.GONE);
        }else {
            attachments.setVisibility(View.VISIBLE);
        }
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // previous reply's images.
        FeedBackDetailAdapter feedBackDetailAdapter = new FeedBackDetailAdapter(item.getAttachments());
        attachments.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));

        // At most one decoration is removed per bind. Spacing between thumbnails comes from
        // FeedBackDetailAdapter's margins, not from a decoration.
        if (attachments.getItemDecorationCount() > 0) {
            attachments.removeItemDecorationAt(0);
        }
        attachments.setAdapter(feedBackDetailAdapter);

        feedBackDetailAdapter.setOnItemClickListener(this);
    }


    public void setImageClickListener(FeedImageItemClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public interface FeedImageItemClickListener{
        /**
         * The listener receives the nested attachments adapter, and i is the position within that
         * reply's attachments, not the reply's own position.
         */
        void onImageClick(BaseQuickAdapter baseQuickAdapter, View view, int i);
    }
}
