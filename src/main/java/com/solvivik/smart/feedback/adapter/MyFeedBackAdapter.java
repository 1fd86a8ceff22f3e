/*
 * Lists the user's feedback orders with description, type, creation time and a status badge. The
 * badge text and background depend only on getOrderStatus. The text colour set also depends on
 * Constants.versionCode: the values 11, 9 and 5 choose the c_recipe_* colours, and any other value
 * chooses the c_* colours. setStatus applies the chosen text, colour and background to the badge.
 */
package com.solvivik.smart.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.bean.UserOrderBean;
import com.solvivik.smart.utils.DateUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyFeedBackAdapter extends BaseQuickAdapter<UserOrderBean, BaseViewHolder> {
    public MyFeedBackAdapter(List<UserOrderBean> data) {
        super(R.layout.item_my_feedback, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserOrderBean item) {
        helper.setText(R.id.tv_feedback_title, item.getDescription());
        helper.setText(R.id.tv_feedback_type, item.getOrderType());
        helper.setText(R.id.tv_feedback_time, DateUtils.formatDateTime(item.getCreateTime()));
        int versionCode = Constants.versionCode;
        // For example, versionCode 9 gives true and versionCode 10 gives false.
        boolean LocalPresetProjectBuild = versionCode == 11 || versionCode == 9 || versionCode == 5;

        if (LocalPresetProjectBuild) {
            // Status 3 shows processed; 1, 2 and 5 show processing; any other value, such as 0 or
            // 4, falls through to closed.
            if (item.getOrderStatus() == 3) {
                // 已处理
                setStatus(helper,
                        getContext().getResources().getString(R.string.processed),
                        R.color.c_recipe_processed,
                        R.drawable.shape_feedback_replied);

            } else if (item.getOrderStatus() == 1 || item.getOrderStatus() == 2 || item.getOrderStatus() == 5) {
                // 处理中
                setStatus(helper,
                        getContext().getResources().getString(R.string.processing),
                        R.color.c_recipe_processing,
                        R.drawable.shape_feedback_pending);
            } else {
                // 已关闭
                setStatus(helper,
                        getContext().getResources().getString(R.string.closed),
                        R.color.c_recipe_closed,
                        R.drawable.shape_feedback_closed);
            }
        } else {

            // Same status mapping as the branch above, with only the colours different; both
            // branches must be changed together when statuses change.
            if (item.getOrderStatus() == 3) {
                // 已处理
                setStatus(helper,
                        getContext().getResources().getString(R.string.processed),
                        R.color.c_processed,
                        R.drawable.shape_feedback_replied);

            } else if (item.getOrderStatus() == 1 || item.getOrderStatus() == 2 || item.getOrderStatus() == 5) {
                // 处理中
                setStatus(helper,
                        getContext().getResources().getString(R.string.processing),
                        R.color.c_processing,
                        R.drawable.shape_feedback_pending);
            } else {
                // 已关闭
                setStatus(helper,
                        getContext().getResources().getString(R.string.closed),
                        R.color.c_closed,
                        R.drawable.shape_feedback_closed);
            }
        }
    }

    /**
     * Despite the parameter names, this accepts any badge text, colour resource and background
     * drawable resource.
     */
    public final void setStatus(BaseViewHolder helper, String processed, int cProcessed, int shapeFeedbackReplied) {
        helper.setText(R.id.tv_replied, processed);
        // cProcessed must be a colour resource id, because it is resolved through getColor here
        // rather than used as a raw colour value.
        helper.setTextColor(R.id.tv_replied, getContext().getResources().getColor(cProcessed));
        helper.setBackgroundResource(R.id.tv_replied, shapeFeedbackReplied);
    }

}
