/*
 * Builds the family-switch popup, a pad-landscape or phone container with a matching layout, and
 * routes clicks on its items. show stores the anchor, shows full-page loading and asks the
 * presenter for families. The presenter answers through showDialog, updateList or getListFailed.
 * updateList fills the adapter only while the popup is showing. Dismissing the popup destroys the
 * presenter and clears the anchor, which lets the next show start a new request.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.familylist.ui.adapter.HomeFamilyAdapter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;
import com.calverex.smart.familylist.ui.util.StatUtil;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.familylist.ui.widget.HomeFamilyPopup;
import com.calverex.smart.familylist.ui.widget.HomePhonePopup;
import com.calverex.smart.familylist.ui.widget.PadFamilyPopup;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

/**
 * 家庭列表功能相关处理类，每次仅显示一个
 *
 * @see FamilyListServiceImpl
 */
public class HomeFuncManager implements IHomeFuncView {

    /**
     * Route name given to UrlRouter when opening family management.
     */
    public static final String ACTIVITY_FAMILY_MANAGE = "family_manage";

    private HomeFamilyAdapter mAdapter;
    private HomeFuncPresenter mPresenter;
    private HomeFamilyPopup mHomeFamilyPopup;
    private View mContentView;
    private RecyclerView mFuncListView;
    private OnFuncChooseListener mOnFuncChooseListener;
    private View anchorView;
    private Activity activity;
    private boolean isHideManager = false;

    public HomeFuncManager(Activity activity) {
        this.activity = activity;

        // Checked once, so the container and layout stay fixed for this manager's lifetime.
        boolean isPad = ThingPadUtil.isPadLandScapeMode();

        mHomeFamilyPopup = getContainer(isPad);

        mContentView = LayoutInflater.from(activity).inflate(getLayout(isPad), null);
        mFuncListView = mContentView.findViewById(R.id.rv_func);
        // The shrinker's merged listeners (AutoScanCallbackAdapter, CellClickDispatcher,
        // PluginConstantsCallback) stay out; these lambdas call the same handlers.
        mOnFuncChooseListener = () -> handleFamilyManageNavigation(activity);

        // Adapter clicks go through the static handlers to onFamilyItemClicked. The management row
        // goes to onManagerClicked.
        mAdapter = new HomeFamilyAdapter(activity, view -> handleFamilyClick(this, activity, view));
        mContentView.findViewById(R.id.rl_family_manager).setOnClickListener(view -> handleManagerClick(this, view));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        mFuncListView.setAdapter(mAdapter);
        mFuncListView.setLayoutManager(layoutManager);

        mPresenter = new HomeFuncPresenter(activity, this);
    }

    public static void handleFamilyClick(HomeFuncManager homeFuncManager, Activity activity, View view) {
        homeFuncManager.onFamilyItemClicked(activity, view);
    }

    public static void handleManagerClick(HomeFuncManager homeFuncManager, View view) {
        homeFuncManager.onManagerClicked(view);
    }

    /**
     * Opens family management and records a stat event.
     */
    public static void handleFamilyManageNavigation(Activity activity) {
        navigateToFamilyManage(activity);
    }

    public static void handleDialogDismiss(HomeFuncManager homeFuncManager) {
        homeFuncManager.clearPresenterAndAnchor();
    }

    private HomeFamilyPopup getContainer(boolean isPad) {
        return isPad ? new PadFamilyPopup(activity) : new HomePhonePopup(activity);
    }

    private int getLayout(boolean isPad) {
        return isPad ? R.layout.homepage_dialog_family_shift_pad : R.layout.homepage_dialog_family_shift;
    }

    private static void navigateToFamilyManage(Activity activity) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ACTIVITY_FAMILY_MANAGE));
        StatUtil.setStatEvent("4p2Dftn7A3FS9rgAcFgsc");
    }

    /**
     * The view tag must be a FamilyItem. A deal status of 1 opens the invite dialog instead of
     * switching. Otherwise, familyChoosed returning true shows full-page loading. The stat event
     * and dismiss run for every click, even with a non-FamilyItem tag.
     */
    private void onFamilyItemClicked(Activity activity, View view) {
        Object real = view.getTag();
        if (mOnFuncChooseListener != null && real instanceof FamilyItem) {
            FamilyItem choose = (FamilyItem) real;
            if (choose.getDealStatus() == 1) {
                showInvitationDialog(choose);
            } else if (updateIndex(choose)) {
                ProgressUtils.showLoadingViewFullPage(activity);
            }
        }
        StatUtil.setStatEvent("4nkLHIXlRlUwpXPzZ8euM");
        mHomeFamilyPopup.dismiss();
    }

    private void onManagerClicked(View view) {
        // Always non-null here, since the constructor sets it.
        if (mOnFuncChooseListener != null) {
            mOnFuncChooseListener.onFamilyManagerClick();
        }
        mHomeFamilyPopup.dismiss();
    }

    /**
     * Compares by identity, so a new instance of the same screen counts as a change.
     */
    public boolean attachedActivityChanged(Activity activity) {
        return this.activity != activity;
    }

    /**
     * Runs on dismiss. Clearing anchorView reopens the guard in show(View, boolean).
     */
    private void clearPresenterAndAnchor() {
        mPresenter.onDestroy();
        anchorView = null;
    }

    @Override
    public void getListFailed(String errorCode, String error) {
        // Skips the error tip and hiding the loading view while the activity is finishing or
        // destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ProgressUtils.hideLoadingViewFullPage();
            NetworkErrorHandler.showErrorTip(activity, errorCode,error);
        }
    }

    private void showInvitationDialog(FamilyItem choose) {
        AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        // If no business service is registered, the invitation click does nothing.
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.showInviteDialog(activity, choose.getId(), choose.getTitle(), null);
        }
    }

    /**
     * Only destroys the presenter; a showing popup is not dismissed here.
     */
    public void onDestroy() {
        mPresenter.onDestroy();
    }

    public void show(View anchor) {
        show(anchor, false);
    }

    @Override
    public void showDialog() {
        ProgressUtils.hideLoadingViewFullPage();
        Boolean isShow=mHomeFamilyPopup.isShowing();
        if (mContentView != null&&!isShow) {
            L.i("HomeFuncManager", "show family list dialog");
            // Marks the reused content view for a new layout pass before it is shown again.
            mContentView.forceLayout();
            mContentView.findViewById(R.id.rl_family_manager).setVisibility(isHideManager ? View.GONE : View.VISIBLE);
            View v=mContentView.findViewById(R.id.rv_func);
            v.setBackground(isHideManager ? ContextCompat.getDrawable(activity, R.drawable.familylist_dialog_window_bg) : ContextCompat.getDrawable(activity, com.calverex.smart.theme.R.color.thing_theme_color_b4));
            mHomeFamilyPopup.show(mContentView, anchorView, () -> handleDialogDismiss(this));
        } else {
            if(isShow) L.i("HomeFuncManager", "Don`t need show,now is showing family list dialog");
            else L.i("HomeFuncManager", "can not show family list dialog");
        }
    }

    /**
     * Data arriving while the popup is hidden is dropped, and data must be non-null because its
     * size is logged.
     */
    @Override
    public void updateList(List<FamilyItem> data) {
        L.i("HomeFuncManager", "update family list, item size:" + data.size());
        if (mHomeFamilyPopup.isShowing()) {
            mAdapter.setItems(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean updateIndex(FamilyItem choose) {
        return mPresenter.familyChoosed(choose);
    }

    /**
     * Ignored while the popup is showing or a request is pending, which a non-null anchor means.
     * The flag is stored only when a request starts.
     */
    public void show(View anchor, boolean isHideManager) {
        L.i("HomeFuncManager", "start requesting family list");
        if(!mHomeFamilyPopup.isShowing()&&anchorView==null){
            this.isHideManager = isHideManager;
            anchorView = anchor;
            ProgressUtils.showLoadingViewFullPage(activity);
            mPresenter.familyRequest();
        }else {
            L.i("HomeFuncManager", "now is showing list dialog, don't requesting");
        }
    }

    /**
     * Callback for the family management row.
     */
    public interface OnFuncChooseListener {

        void onFamilyManagerClick();
    }


}
