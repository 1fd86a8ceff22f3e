/*
 * Binds the views of the phone and SMS reminder screen layout to typed fields, so callers can
 * reach them without repeating id lookups. A caller can use either inflate method, which builds
 * the layout and hands the new root to bind. A caller can also pass a tree it already has straight
 * to bind. bind looks up fourteen child views in a fixed order and treats the root itself as the
 * container layout. It builds the holder only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find. The holder keeps no state beyond these references, which
 * the constructor sets once.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.ServiceTipTextView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

/**
 * 电话短信提醒Binding类
 */
public final class ActivityAlarmPhoneSmsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is the same object as
     * activityAlarmPhoneSms, because bind passes the root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 标题
     */
    @NonNull
    public final View actionBarLayout;

    /**
     * 容器布局
     */
    @NonNull
    public final ConstraintLayout activityAlarmPhoneSms;

    /**
     * 空布局
     */
    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * 服务布局
     */
    @NonNull
    public final LinearLayout layoutServer;

    /**
     * 设备列表
     */
    @NonNull
    public final RecyclerView rvDeviceList;

    /**
     * 提醒列表
     */
    @NonNull
    public final RecyclerView rvRemindList;

    /**
     * 布局容器
     */
    @NonNull
    public final SwipeToLoadLayout swipeLayoutContainer;

    /**
     * 加载更多底部
     */
    @NonNull
    public final TextView swipeLoadMoreFooter;

    /**
     * swipe 目标
     */
    @NonNull
    public final RelativeLayout swipeTarget;

    /**
     * 试听
     */
    @NonNull
    public final TextView tvAudition;

    /**
     * 设备提示
     */
    @NonNull
    public final TextView tvDeviceTip;

    /**
     * 家庭
     */
    @NonNull
    public final TextView tvFamily;

    /**
     * tv 开通服务
     */
    @NonNull
    public final TextView tvOpenServer;

    /**
     * 服务提示
     */
    @NonNull
    public final ServiceTipTextView tvServiceTip;

    /**
     * 中间分割
     */
    @NonNull
    public final View viewMiddle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before the holder exists.
     */
    private ActivityAlarmPhoneSmsBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLayout,
                                         @NonNull ConstraintLayout activityAlarmPhoneSms,
                                         @NonNull LinearLayout emptyLayout, @NonNull LinearLayout layoutServer,
                                         @NonNull RecyclerView rvDeviceList, @NonNull RecyclerView rvRemindList,
                                         @NonNull SwipeToLoadLayout swipeLayoutContainer,
                                         @NonNull TextView swipeLoadMoreFooter, @NonNull RelativeLayout swipeTarget,
                                         @NonNull TextView tvAudition, @NonNull TextView tvDeviceTip,
                                         @NonNull TextView tvFamily, @NonNull TextView tvOpenServer,
                                         @NonNull ServiceTipTextView tvServiceTip, @NonNull View viewMiddle) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.activityAlarmPhoneSms = activityAlarmPhoneSms;
        this.emptyLayout = emptyLayout;
        this.layoutServer = layoutServer;
        this.rvDeviceList = rvDeviceList;
        this.rvRemindList = rvRemindList;
        this.swipeLayoutContainer = swipeLayoutContainer;
        this.swipeLoadMoreFooter = swipeLoadMoreFooter;
        this.swipeTarget = swipeTarget;
        this.tvAudition = tvAudition;
        this.tvDeviceTip = tvDeviceTip;
        this.tvFamily = tvFamily;
        this.tvOpenServer = tvOpenServer;
        this.tvServiceTip = tvServiceTip;
        this.viewMiddle = viewMiddle;
    }

    /**
     * Returns the exact root that was handed to bind, typed as ConstraintLayout. Every public
     * child field lives beneath this view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere. The caller must place it itself.
     */
    @NonNull
    public static ActivityAlarmPhoneSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Giving the inflater the parent but attach false lets it build layout parameters from the
     * parent. Attaching then happens by hand and only when asked. When attachToParent is true,
     * parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityAlarmPhoneSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_alarm_phone_sms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root whether or not it was attached. If a child id is missing,
        // the exception is thrown after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Binds an already inflated tree. Each required child is looked up beneath rootView, and the
     * first one that is absent ends the labeled block, so the shared throw below reports it. The
     * root must be a ConstraintLayout, or the cast after the action bar lookup throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityAlarmPhoneSmsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the view that was not found.
        int id;
        // Any break jumps past the return to the throw, and the block can never finish normally
        // because it ends in a return. Java accepts id as definitely assigned at the throw because
        // every break follows an assignment to it.
        missingId:
        {
            id = R.id.action_bar_layout;
            // findChildViewById searches the root's children, not the root itself. Its result is
            // cast to the declared type, so a view that has this id but is of another class fails
            // with ClassCastException rather than returning null.
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            // The container is the root itself, so it is cast rather than looked up. A lookup
            // would return null, because the child search skips the root.
            ConstraintLayout activityAlarmPhoneSms = (ConstraintLayout) rootView;

            id = R.id.emptyLayout;
            // Lookups run in field order, so only the first missing view is reported. If both
            // emptyLayout and rvRemindList were absent, id would hold R.id.emptyLayout when the
            // block is left.
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.layoutServer;
            LinearLayout layoutServer = ViewBindings.findChildViewById(rootView, id);
            if (layoutServer == null) {
                break missingId;
            }

            id = R.id.rvDeviceList;
            RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.rvRemindList;
            RecyclerView rvRemindList = ViewBindings.findChildViewById(rootView, id);
            if (rvRemindList == null) {
                break missingId;
            }

            id = R.id.swipeLayoutContainer;
            SwipeToLoadLayout swipeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayoutContainer == null) {
                break missingId;
            }

            id = R.id.swipe_load_more_footer;
            TextView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
            if (swipeLoadMoreFooter == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.tvAudition;
            TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
            if (tvAudition == null) {
                break missingId;
            }

            id = R.id.tvDeviceTip;
            TextView tvDeviceTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTip == null) {
                break missingId;
            }

            id = R.id.tvFamily;
            TextView tvFamily = ViewBindings.findChildViewById(rootView, id);
            if (tvFamily == null) {
                break missingId;
            }

            id = R.id.tvOpenServer;
            TextView tvOpenServer = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenServer == null) {
                break missingId;
            }

            id = R.id.tvServiceTip;
            ServiceTipTextView tvServiceTip = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceTip == null) {
                break missingId;
            }

            id = R.id.view_middle;
            View viewMiddle = ViewBindings.findChildViewById(rootView, id);
            if (viewMiddle == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so the first and third arguments
            // refer to the same object.
            return new ActivityAlarmPhoneSmsBinding((ConstraintLayout) rootView, actionBarLayout,
                    activityAlarmPhoneSms, emptyLayout, layoutServer, rvDeviceList, rvRemindList, swipeLayoutContainer,
                    swipeLoadMoreFooter, swipeTarget, tvAudition, tvDeviceTip, tvFamily, tvOpenServer, tvServiceTip,
                    viewMiddle);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing emptyLayout
        // produces a message ending in id/emptyLayout. An id the resources do not know would throw
        // Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails with NullPointerException rather than returning null, which keeps the @NonNull
        // result of bind and of both inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
