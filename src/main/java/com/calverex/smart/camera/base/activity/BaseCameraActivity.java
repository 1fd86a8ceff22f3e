/*
 * A camera page: shown in the camera theme that CameraUIThemeUtils names, for the device its
 * intent names (extra_camera_uuid, kept across a re-creation; whether the home holds it, and
 * whether the page is in front), with the screen sizes and the
 * toolbar colour its views are laid out by. A pad page (its HD variant) answers the pad members
 * (its content's pad style, its video's place and its landscape) itself; a phone page has no pad
 * style, its video 16:9 across in portrait or the whole screen in landscape.
 */
package com.calverex.smart.camera.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import deviceapi.DeviceApiHelper;

public abstract class BaseCameraActivity extends BaseActivity {
    protected String mDevId;
    /** Whether the home data holds the page's device (set in onCreate). */
    protected boolean isExitDeviceBean;
    /** Whether the page is in front (between onResume and onPause). */
    protected boolean isFront;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        if (mDevId == null && savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        isExitDeviceBean = mDevId != null && DeviceApiHelper.getDeviceBean(mDevId) != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    /** Checks the page's device; nothing here (a page that checks its own answers it). */
    public void checkDevId() {
    }

    /** Sets the page's theme before its views are made. */
    public void initTheme() {
        setTheme(getCurrentThemeResId());
    }

    /** The theme the page is shown in: the current camera theme, unless the page keeps its own. */
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("devId", mDevId);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Where the page's snapshot flies to beside its button (AnimationUtils). */
    public int[] calculateTranslationForSnapshotAnimation(android.view.View targetView, float scaleX, float scaleY, android.view.View endView) {
        return com.calverex.smart.camera.uiview.utils.AnimationUtils.calculateTranslationForSnapshotAnimation(targetView, scaleX, scaleY, endView);
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** The area the page is laid out in: the whole window (a pad page answers its own). */
    public int[] getSafeAreaSize(Context context) {
        return new int[]{getScreenWidth(), getScreenHeight()};
    }

    public PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean portrait) {
        return new RelativeLayout.LayoutParams(getScreenWidth(), portrait ? getScreenWidth() * 9 / 16 : getScreenHeight());
    }

    public boolean isPadLandscape() {
        return false;
    }

    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Draws the toolbar's title and its back icon in the colour. */
    public void setToolBarColor(int color) {
        Toolbar toolbar = getToolBar();
        if (toolbar == null) {
            return;
        }
        toolbar.setTitleTextColor(color);
        Drawable navigation = toolbar.getNavigationIcon();
        if (navigation != null) {
            navigation.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
