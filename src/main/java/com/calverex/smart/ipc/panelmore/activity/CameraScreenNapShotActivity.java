/*
 * Shows a captured camera frame full screen and lets the user drag a crop rectangle over it before
 * saving. ScreenNapShotPresenter drives the screen. It hands the frame back through renderBitmap,
 * and the drag view reports each finished drag through onActionUp. The presenter then places the
 * rectangle through setNapShotView. The image view is resized to the frame's aspect ratio only
 * after layout, and then the presenter is asked to refresh the rectangle so it matches the new
 * image bounds; cancel finishes the screen, and save hands publishing to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenNapShotPresenter;
import com.calverex.smart.ipc.panelmore.view.IScreenNapShotView;

public class CameraScreenNapShotActivity extends BaseCameraActivity implements IScreenNapShotView, RXClickUtils.IRxCallback, ScreenNapShotView.IScreenNapShotCallback {
    private static final String TAG = "CameraScreenNapShotActivity";

    private ImageView mIvNapshot;

    private ScreenNapShotView mNapShotView;

    private ScreenNapShotPresenter mPresenter;

    /**
     * Builds the launch intent, with the device id stored under the extra key extra_camera_uuid.
     */
    public static Intent getScreenNapShotActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraScreenNapShotActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initPresenter() {
        // Passes the activity both as context and as the IScreenNapShotView that receives frames
        // and rectangles, together with the device id held in mDevId.
        this.mPresenter = new ScreenNapShotPresenter(this, this.mDevId, (IScreenNapShotView)this);
    }

    private void initView() {
        // Sets the status bar colour and adds window flag 1024, which initSystemBarColor clears
        // again. The first child of the content root stops fitting system windows, so no system
        // window insets are applied to it as padding.
        StatusBarCompat.setStatusBarColor(this, -15329245);
        ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(1024);
        this.mIvNapshot = (ImageView)findViewById(R.id.iv_nap_shot);
        this.mNapShotView = (ScreenNapShotView)findViewById(R.id.snv_drag_view);
        // Both buttons go through RXClickUtils, so their taps arrive in rxOnClick rather than in
        // separate listeners.
        RXClickUtils.clickView((DrawableTextView)findViewById(R.id.dtv_napshot_cancel), this);
        RXClickUtils.clickView((DrawableTextView)findViewById(R.id.dtv_napshot_save), this);
        // Registers this activity for onActionUp, which reports the rectangle after each drag.
        this.mNapShotView.setCallback(this);
    }

    private void refreshNapShotView() {
        ScreenNapShotPresenter screenNapShotPresenter = this.mPresenter;
        // Does nothing while no presenter has been created, since this runs from a post queued in
        // applyDimensionRatio.
        if (screenNapShotPresenter != null)
            screenNapShotPresenter.refreshNapShotView();
    }

    @Override
    public String getPageName() {
        return "CameraScreenNapShotActivity";
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(1024);
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onActionUp(int left, int top, int right, int bottom) {
        // Hands the rectangle edges from a finished drag to the presenter unchanged.
        this.mPresenter.setScreenSnapShot(left, top, right, bottom);
    }

    @Override
    public void onBackPressed() {
        // Requests orientation 1 before the base class handles back, the same step the cancel
        // button takes.
        setRequestedOrientation(1);
        super.onBackPressed();
        L.i("CameraScreenNapShotActivity", "onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_nap_shot);
        // Views are bound before the presenter is built, so mIvNapshot and mNapShotView are
        // already set when the presenter exists.
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        L.i("CameraScreenNapShotActivity", "onDestroy");
        // Releases the presenter before the base activity is destroyed.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ScreenNapShotPresenter screenNapShotPresenter = this.mPresenter;
        if (screenNapShotPresenter != null)
            screenNapShotPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ScreenNapShotPresenter screenNapShotPresenter = this.mPresenter;
        if (screenNapShotPresenter != null) {
            screenNapShotPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        // Sets the frame at once but defers sizing until the parent's next global layout, when the
        // parent and sibling bounds have been measured. The listener removes itself on its first
        // call, so each renderBitmap causes exactly one resize.
        this.mIvNapshot.setImageBitmap(bitmap);
        View view = (View)this.mIvNapshot.getParent();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CameraScreenNapShotActivity.this.applyDimensionRatio(bitmap);
            }
        });
    }

    @Override
    public void rxOnClick(View view) {
        int cancelId = R.id.dtv_napshot_cancel;
        // Cancel requests orientation 1 and finishes. Save asks the presenter to publish. Taps
        // from any other view are ignored.
        if (cancelId == view.getId()) {
            setRequestedOrientation(1);
            finish();
            L.i("CameraScreenNapShotActivity", "finish");
        } else if (R.id.dtv_napshot_save == view.getId()) {
            this.mPresenter.publishSnapshot();
        }
    }

    @Override
    public void setNapShotView(int left, int top, int right, int bottom) {
        // Called by the presenter to place the crop rectangle on the drag view.
        this.mNapShotView.setRect(left, top, right, bottom);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Pairs the base loading state with the shared loading dialog, which hideLoading dismisses
        // again.
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
    }

    // Fits the image view to the bitmap's aspect ratio within the space between the title and the edit bar.
    private void applyDimensionRatio(Bitmap bitmap) {
        if (bitmap != null) {
            if (this.mIvNapshot.getParent() != null) {
                View parent = (View)this.mIvNapshot.getParent();
                View titleView = findViewById(R.id.tv_nap_shot);
                View operateView = findViewById(R.id.ll_edit_operate);
                // Available height is the gap from the title's bottom to the edit bar's top, less
                // the image's own top margin.
                int width = parent.getWidth();
                int operateTop = operateView.getTop();
                int availableHeight = titleView.getBottom();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.mIvNapshot.getLayoutParams();
                availableHeight = operateTop - availableHeight - layoutParams.topMargin;
                // Before layout these sizes can be zero or negative; in that case the layout
                // params are left untouched.
                if (width <= 0 || availableHeight <= 0)
                    return;
                float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                float maxHeight = availableHeight;
                // Compares the frame's ratio to the box's ratio. With a width of 1080 and an
                // available height of 1360, the box ratio is about 0.79. A 1920x1080 frame (ratio
                // about 1.78) spans the width with height min(607, 1360) = 607. A 1080x1920 frame
                // (ratio 0.5625) gets width min(765, 1080) = 765 instead. In ConstraintLayout, a
                // size of 0 means match constraint, so that side fills its constraints.
                if (bitmapRatio > (width / maxHeight)) {
                    layoutParams.width = 0;
                    layoutParams.height = Math.min((int)(width / bitmapRatio), availableHeight);
                } else {
                    layoutParams.width = Math.min((int)(maxHeight * bitmapRatio), width);
                    layoutParams.height = 0;
                }
                // Clears any ratio from the layout so that only the explicit size decides the
                // shape.
                layoutParams.dimensionRatio = null;
                this.mIvNapshot.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                // Posted to the drag view's queue so the presenter recomputes the rectangle after
                // the new layout params have been requested.
                this.mNapShotView.post(this::refreshNapShotView);
            }
        }
    }
}
