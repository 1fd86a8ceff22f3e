/*
 * Builds a playback-speed picker inside the ll_cloud_view_speed_container view, one row per entry
 * of mSpeedData, and slides it in and out with animations. The constructor fills mSpeedData with
 * 1x, 2x and 4x, plus AI when the presenter supports it, then creates every row, so the set of
 * rows is fixed for the object's life. Clicking a row highlights it, clears the others, maps its
 * value to a ViewClickAction for the listener and hides the picker. showSpeedView(boolean)
 * re-highlights the rows from the presenter's current speed before showing the picker.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.List;

public class CloudSpeedAssist {

    // 倍速
    public static final String CAMERA_PLAY_SPEED_1X = "1 x";
    public static final String CAMERA_PLAY_SPEED_2X = "2 x";
    public static final String CAMERA_PLAY_SPEED_4X = "4 x";
    public static final String CAMERA_PLAY_SPEED_AI_X = "AI x";

    /**
     * Speed labels in display order; they are only read while the rows are built, so changing the
     * list after construction adds or removes no rows.
     */
    private final List<String> mSpeedData;
    /**
     * Holds one entry per created row, in the same order as mSpeedData; click handling and
     * showSpeedView walk this list to set every row's highlight.
     */
    private final List<SpeedItem> mItems = new ArrayList<>();
    private android.app.Activity mActivity;
    private final android.view.View mContainerView;
    private final ICameraCloudPresenter mICameraCloudPresenter;
    private LinearLayout mSpeedChooseView;
    /**
     * Set when a show or hide animation starts and cleared when it ends; while it is set, playAni
     * ignores new requests, so a show or hide issued mid-animation is dropped.
     */
    private boolean isAnimation = false;
    private ViewVisibilityAssistBase.ViewClickListener viewClickListener;

    // 辅助类，管理单个item的信息
    public static class SpeedItem {
        /**
         * Plain rows fill textView1 and textView2 and leave imageView null, while the AI row fills
         * only imageView, so update code checks both the AI value and the image reference to
         * choose a branch.
         */
        LinearLayout container;
        TextView textView1;
        TextView textView2;
        ImageView imageView;
        String speedValue;

        private SpeedItem() {
        }
    }


    public CloudSpeedAssist(android.app.Activity activity, View containerView,
                            ICameraCloudPresenter iCameraCloudPresenter, ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        mActivity = activity;
        mContainerView = containerView;
        this.viewClickListener = viewClickListener;
        mICameraCloudPresenter = iCameraCloudPresenter;
        mSpeedChooseView = mContainerView.findViewById(R.id.ll_cloud_view_speed_container);
        mSpeedData = new ArrayList<>();
        mSpeedData.add(CAMERA_PLAY_SPEED_1X);
        mSpeedData.add(CAMERA_PLAY_SPEED_2X);
        mSpeedData.add(CAMERA_PLAY_SPEED_4X);
        // The AI entry is added last and only when the presenter reports support, so its row
        // always comes after the fixed speeds.
        if (mICameraCloudPresenter.isSupportAISpeed()) {
            mSpeedData.add(CAMERA_PLAY_SPEED_AI_X);
        }
        init();
    }

    private void createView(LinearLayout linearLayout, String speedValue, boolean selected) {
        // Strips the x marker for the large label, so "2 x" becomes "2 " and the x is drawn
        // separately by textView2; the AI row does not use this text.
        final String text = speedValue.replace("x", "").replace("X", "");
        boolean isAISpeed = speedValue.equalsIgnoreCase(CAMERA_PLAY_SPEED_AI_X);

        LinearLayout childView = new LinearLayout(mActivity);
        childView.setOrientation(LinearLayout.HORIZONTAL);
        childView.setGravity(Gravity.CENTER);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4));
        childView.setLayoutParams(params);
        childView.setPadding((int) mActivity.getResources().getDimension(R.dimen.thing_dp_15),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_15),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5));

        SpeedItem speedItem = new SpeedItem();
        speedItem.container = childView;
        speedItem.speedValue = speedValue;

        if (isAISpeed) {
            // AI倍速使用ImageView
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // A throwaway TextView holding "1" at the 14sp label size is measured without
            // constraints only to get a line height; the AI image is given that height so it lines
            // up with the text rows.
            TextView textView = new TextView(mActivity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.thing_sp_14));
            textView.setText("1");
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthSpec, heightSpec);

            int height = textView.getMeasuredHeight();
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    height);
            imageView.setLayoutParams(imageParam);

            updateAIImageView(imageView, selected);

            childView.addView(imageView);
            speedItem.imageView = imageView;
        } else {
            // 普通倍速使用TextView
            TextView textView1 = new TextView(mActivity);
            textView1.setText(text);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.thing_sp_14));
            textView1.setGravity(Gravity.CENTER);

            TextView textView2 = new TextView(mActivity);
            textView2.setText("x");
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.thing_sp_12));
            textView2.setGravity(Gravity.BOTTOM);

            updateItemColors(textView1, textView2, false, selected);

            childView.addView(textView1);
            childView.addView(textView2);
            speedItem.textView1 = textView1;
            speedItem.textView2 = textView2;
        }

        // The handler compares each stored container with the clicked view, so only the clicked
        // row is highlighted and all others are reset; if no row matches, the 1x value is
        // reported.
        RXClickUtils.clickView(childView, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                String text = CAMERA_PLAY_SPEED_1X;
                for (SpeedItem item : mItems) {
                    boolean isAI = item.speedValue.equalsIgnoreCase(CAMERA_PLAY_SPEED_AI_X);
                    if (item.container == view) {
                        if (isAI && item.imageView != null) {
                            updateAIImageView(item.imageView, true);
                        } else {
                            updateItemColors(item.textView1, item.textView2, false, true);
                        }
                        text = item.speedValue;
                    } else {
                        if (isAI && item.imageView != null) {
                            updateAIImageView(item.imageView, false);
                        } else {
                            updateItemColors(item.textView1, item.textView2, false, false);
                        }
                    }
                }

                // The listener is notified before the hide animation starts, and the picker stays
                // visible until that animation ends.
                onSheetItemClick(text);
                hideSpeedView();
            }

        });
        linearLayout.addView(childView);
        mItems.add(speedItem);
    }

    private void init() {
        for (String text : mSpeedData) {
            createView(mSpeedChooseView, text, false);
        }
    }

    /**
     * Maps a speed label to its action case-insensitively; an unrecognised label falls through to
     * the 1x action instead of being ignored.
     */
    private void onSheetItemClick(String paramString) {

        ViewVisibilityAssistBase.ViewClickAction viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_1X;
        if (paramString.equalsIgnoreCase(CAMERA_PLAY_SPEED_1X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_1X;
        } else if (paramString.equalsIgnoreCase(CAMERA_PLAY_SPEED_2X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_2X;
        } else if (paramString.equalsIgnoreCase(CAMERA_PLAY_SPEED_4X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_4X;
        } else if (paramString.equalsIgnoreCase(CAMERA_PLAY_SPEED_AI_X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_AI_X;
        }
        viewClickListener.onViewClick(viewClickAction);
    }

    /**
     * Applies the target visibility only in onAnimationEnd, so the view keeps its old visibility
     * while animating, and a view made visible is also brought to the front. Nothing starts if
     * another animation is running or the view is null.
     */
    private void playAni(final View view, int animRes, final int visibility) {
        Animation anim = AnimationUtils.loadAnimation(mActivity, animRes);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimation = false;
                if (visibility == View.VISIBLE) {
                    view.bringToFront();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

        });
        if (!isAnimation && view != null)
            view.startAnimation(anim);
    }

    private void updateAIImageView(ImageView imageView, boolean selected) {
        if (selected) {
            imageView.setImageResource(R.drawable.ipc_cloud_ai_speed);
        } else {
            imageView.setImageResource(R.drawable.ipc_cloud_ai_speed_normal);
        }
    }

    private void updateItemColors(TextView textView1, TextView textView2, boolean isAISpeed, boolean selected) {
        // Clearing any paint shader first lets the plain text color take effect, because a Paint
        // shader would override it.
        textView1.getPaint().setShader(null);
        textView2.getPaint().setShader(null);
        // Selected rows use the accent color on both labels; unselected rows use white, with the x
        // marker at alpha 128 of 255.
        if (selected) {
            textView1.setTextColor(Color.parseColor("#FF592A"));
            textView2.setTextColor(Color.parseColor("#FF592A"));
        } else {
            textView1.setTextColor(Color.parseColor("#FFFFFF"));
            textView2.setTextColor(Color.argb(128, 255, 255, 255)); //白色50%
        }
        textView1.invalidate();
        textView2.invalidate();
    }

    /**
     * Returns early when the picker is not visible, so repeated hides, or onPlayEnd on a hidden
     * picker, start no animation.
     */
    public void hideSpeedView() {
        if (!isShowSpeedView()) {
            return;
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE);
    }

    public boolean isShowSpeedView() {
        // Visibility changes only at the end of an animation, so this still reports true during
        // the hide animation.
        return mSpeedChooseView.getVisibility() == View.VISIBLE;
    }

    public void onPlayEnd() {
        hideSpeedView();
    }

    /**
     * Shows the picker without resizing it or refreshing the highlight, leaving the rows as the
     * last click or showSpeedView(boolean) set them.
     */
    public void showSpeedView() {
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }

    public void showSpeedView(boolean isPortrait) {
        // The cast requires the picker's parent to be a RelativeLayout; the width is thing_dp_128
        // in portrait and thing_dp_262 otherwise, and the height fills the parent.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mSpeedChooseView.getLayoutParams();
        param.width = (int) (isPortrait ? mActivity.getResources().getDimension(R.dimen.thing_dp_128)
                : mActivity.getResources().getDimension(R.dimen.thing_dp_262));
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        String currentSpeed = "";
        // The AI flag takes precedence over the multiple; only multiples of 1, 3 and 7 map to a
        // label, and any other value leaves currentSpeed empty, so no row is highlighted.
        if (mICameraCloudPresenter.isPlayCloudDataAISpeed()) {
            currentSpeed = CAMERA_PLAY_SPEED_AI_X;
        } else {
            if (1 == mICameraCloudPresenter.getLastMultiple()) {
                currentSpeed = CAMERA_PLAY_SPEED_1X;
            } else if (3 == mICameraCloudPresenter.getLastMultiple()) {
                currentSpeed = CAMERA_PLAY_SPEED_2X;
            } else if (7 == mICameraCloudPresenter.getLastMultiple()) {
                currentSpeed = CAMERA_PLAY_SPEED_4X;
            }
        }
        // Every row is reset here, so a highlight from an earlier click does not survive a reopen
        // that disagrees with the presenter.
        for (SpeedItem item : mItems) {
            boolean isAI = item.speedValue.equalsIgnoreCase(CAMERA_PLAY_SPEED_AI_X);
            boolean isSelected = item.speedValue.equalsIgnoreCase(currentSpeed);
            if (isAI && item.imageView != null) {
                updateAIImageView(item.imageView, isSelected);
            } else {
                updateItemColors(item.textView1, item.textView2, false, isSelected);
            }
        }
        mSpeedChooseView.setLayoutParams(param);
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }
}
