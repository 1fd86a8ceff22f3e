/*
 * Shows one feedback order: its description, creation time, image attachments in a horizontal
 * strip, reply records, and the resolved/unresolved actions. init reads the order number first,
 * because initList immediately loads the detail with it. "Resolved" submits through the view
 * model, and the actions hide once a non-empty result comes back. "Unresolved" opens another
 * screen for a result; on success the order is reloaded and showDetail applies the returned
 * replayed flag and the order status.
 */
package com.solvivik.smart.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.feedback.adapter.FeedBackDetaiReplaylAdapter;
import com.solvivik.smart.feedback.adapter.FeedBackDetailAdapter;
import com.solvivik.smart.feedback.bean.OrderDetailBean;
import com.solvivik.smart.feedback.databinding.ActivityMyFeedbackDetailBinding;
import com.solvivik.smart.feedback.viewmodel.MyFeedBackDetailViewModel;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.tuya.R;

import java.util.ArrayList;

@Route(path = "/feedback/myFeedBackdetail")
public class MyFeedBackDetailActivity extends BaseActivity<ActivityMyFeedbackDetailBinding, MyFeedBackDetailViewModel> implements View.OnClickListener, FeedBackDetaiReplaylAdapter.FeedImageItemClickListener {
    public FeedBackDetailAdapter detailAdapter;
    public String orderNo;
    /**
     * Starts as true, so tvRobitReplay is shown until a result from the unresolved screen sets it
     * from its "replay" extra (false when that extra is absent).
     */
    public boolean replayed = true;
    public FeedBackDetaiReplaylAdapter replyAdapter;

    @Override
    public ActivityMyFeedbackDetailBinding getBinding(LayoutInflater inflater) {
        return ActivityMyFeedbackDetailBinding.inflate(inflater);
    }

    /**
     * Must run before initList, or loadOrderDetail receives null.
     */
    public final void loadOrderNo() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    /**
     * Keeps both lists out of nested scrolling and focus. Fixed size is off because their content
     * changes when data arrives.
     */
    public final void disableScrolling(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    public final void highlightProblemFeedback() {
        String text1 = getResources().getString(R.string.problem_feedback);
        String text2 = getResources().getString(R.string.problem_feedback_select);
        String text = text1 + " " + text2;
        PartClickUtil.setColorSpan(this, text, com.solvivik.smart.feedback.R.color.main_theme_color, text1.length(), text.length(), 18);
        // Both rows go to onClick, which branches on the view id.
        binding.rlResolved.setOnClickListener(this);
        binding.rlUnresolved.setOnClickListener(this);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        loadOrderNo();
        initList();
        initListener();
        highlightProblemFeedback();
    }

    public final void initList() {
        // Each emission for this order goes to showDetail, which refills both lists and the action
        // area.
        mViewModel.loadOrderDetail(orderNo);
        mViewModel.getOrderDetail().observe(this, this::showDetail);

        detailAdapter = new FeedBackDetailAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Only index 0 is removed, so at most one decoration already present is dropped before the
        // adapter is set.
        if (binding.recyclerView.getItemDecorationCount() > 0)
            binding.recyclerView.removeItemDecorationAt(0);
        binding.recyclerView.setAdapter(detailAdapter);

        replyAdapter = new FeedBackDetaiReplaylAdapter(null);
        binding.recyclerViewInfo.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewInfo.setAdapter(replyAdapter);
        replyAdapter.setImageClickListener(this);

        disableScrolling(binding.recyclerView);
        disableScrolling(binding.recyclerViewInfo);
    }

    public final void initListener() {
        detailAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The whole attachment list goes to the preview; the tapped position is not passed on.
            // An empty list opens nothing.
            ArrayList<String> imageUrls = (ArrayList<String>) adapter.getData();
            if (imageUrls.isEmpty()) return;
            ARouter.getInstance().build("/chat/imagePreview")
                    .withStringArrayList("image_list", imageUrls)
                    .navigation();
        });

        // hideActions hides the action area only for a non-empty result; a null or empty string
        // leaves it as it is.
        mViewModel.getSubmitResult().observe(this, s -> hideActions(s));
    }

    private void hideActions(String s) {
        if (!TextUtils.isEmpty(s)) {
            binding.llFeedback.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the "unresolved" screen opened with request code 100
        if (requestCode == 100 && data != null && resultCode == Activity.RESULT_OK) {
            replayed = data.getBooleanExtra("replay", false);
            // The reload lets showDetail reapply the new replayed value and the current status.
            mViewModel.loadOrderDetail(orderNo);
        }
    }

    private void showDetail(OrderDetailBean data) {
        OrderDetailBean bean = data;

        binding.tvRobitReplay.setVisibility(replayed ? View.VISIBLE : View.GONE);

        // A null or empty attachment list only hides the strip; the adapter keeps its earlier
        // items.
        if (bean.getAttachments() == null || bean.getAttachments().isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            detailAdapter.setNewInstance(bean.getAttachments());
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        binding.tvDetailTitle.setText(bean.getDescription());
        binding.tvDetailImageTime.setText(DateUtils.formatDateTime(bean.getCreateTime()));

        if (bean.getMessageRecords() == null || bean.getMessageRecords().isEmpty()) {
            binding.recyclerViewInfo.setVisibility(View.GONE);
        } else {
            replyAdapter.setNewInstance(bean.getMessageRecords());
            binding.recyclerViewInfo.setVisibility(View.VISIBLE);
        }
        // Status 4 and 6 hide the resolved/unresolved actions
        if (bean.getStatus() == 4 || bean.getStatus() == 6) {
            binding.llFeedback.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        } else {
            // Every other status shows the actions again on each load. So if a reload after a
            // resolved submit returns a status other than 4 or 6, the actions hidden by
            // hideActions reappear.
            binding.llFeedback.setVisibility(View.VISIBLE);
            binding.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // View ids come from the feedback module's R, while the strings in
        // highlightProblemFeedback come from the imported com.solvivik.tuya.R.
        if (id == com.solvivik.smart.feedback.R.id.rl_resolved) {
            mViewModel.submitFeedback(orderNo, "resolved");
        } else if (id == com.solvivik.smart.feedback.R.id.rl_unresolved) {
            // Request code 100 pairs with the check in onActivityResult. Passing this activity
            // starts the route for a result.
            ARouter.getInstance().build("/feedback/OrderFeedBack")
                    .withString("orderNo", orderNo)
                    .withString("title", getResources().getString(com.solvivik.smart.feedback.R.string.help_center))
                    .navigation(this, 100);
        }
    }

    @Override
    public void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        // Same behaviour as an attachment tap: the reply adapter's full list is cast to a list of
        // URL strings and sent to the preview, and an empty list opens nothing.
        ArrayList<String> imageUrls = (ArrayList<String>) adapter.getData();
        if (imageUrls.isEmpty()) return;
        ARouter.getInstance().build("/chat/imagePreview")
                .withStringArrayList("image_list", imageUrls)
                .navigation();
    }
}
