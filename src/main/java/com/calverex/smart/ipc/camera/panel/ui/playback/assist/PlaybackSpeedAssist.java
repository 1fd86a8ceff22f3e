/*
 * Offers two ways to choose a playback speed: an inline column of speed labels that slides in and
 * out, and a CloudPlaybackSpeedDialog created on first use. The constructor turns the presenter's
 * supported speeds into labels such as "2 X", and the inline labels and the dialog both use that
 * list. Either path ends in onSheetItemClick, which maps the label back to a PlayVideoSpeed.Speed
 * and passes it to the PlaybackSpeedListener. The presenter must already report its supported
 * speeds at construction, because the labels are built only once.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.assist;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import android.app.Activity;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSpeedAssist implements CloudPlaybackSpeedDialog.OnSheetItemClickListener {
    private Activity mActivity;
    private IPlayBackPresenter mIPlaybackPresenter;
    private PlaybackSpeedListener mPlaybackSpeedListener;
    private LinearLayout mSpeedChooseView;
    private CloudPlaybackSpeedDialog mPlaybackSpeedDialog;
    /**
     * Labels in the presenter's order; supported speeds that have no label mapping are left out.
     */
    private List<String> mSpeedData;

    /**
     * Inline label views in creation order; the click handler uses them to find which label was
     * tapped.
     */
    private final List<TextView> mItems = new ArrayList<>();

    private void init() {
        // Each label becomes one TextView appended to the speed container, in the same order as
        // mSpeedData.
        for (String name : mSpeedData) {
            createView(mSpeedChooseView, name, false);
        }
    }

    /**
     * Builds one label with 4dp margins and 15 by 5 dp padding. Text size is given in pixels (unit
     * 0), so the sp dimension, already resolved to pixels by getDimension, is applied as it is.
     */
    private void createView(LinearLayout root, String title, boolean isRedText) {
        TextView textView = new TextView(mActivity);
        textView.setText(title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins((int) mActivity.getResources().getDimension(R.dimen.thing_dp_4), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4));
        textView.setLayoutParams(layoutParams);
        textView.setPadding((int) mActivity.getResources().getDimension(R.dimen.thing_dp_15), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_15), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5));
        textView.setTextColor(Color.parseColor("#E5FFFFFF"));
        textView.setTextSize(0, mActivity.getResources().getDimension(R.dimen.thing_sp_16));
        textView.setGravity(Gravity.CENTER);
        RXClickUtils.clickView(textView, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                // Defaults to "1 X" when the tapped view is not in mItems. Otherwise it takes the
                // label's text, which onSheetItemClick maps back to a speed.
                String s = "1 X";
                for (TextView item : mItems) {
                    if (item == view) {
                        s = item.getText().toString();
                    }
                }
                onSheetItemClick(s);
                // After a choice the inline panel slides out.
                hideSpeedView();
            }
        });
        root.addView(textView);
        mItems.add(textView);
    }

    public PlaybackSpeedAssist(Activity activity, IPlayBackPresenter playBackPresenter, PlaybackSpeedListener playbackSpeedListener) {
        super();
        this.mActivity = activity;
        this.mPlaybackSpeedListener = playbackSpeedListener;
        this.mIPlaybackPresenter = playBackPresenter;
        this.mSpeedChooseView = (LinearLayout) activity.findViewById(R.id.ll_playback_view_speed_container);

        // Each supported speed maps to a label; for example, a presenter reporting 0.5x, 1x and 2x
        // yields "0.5 X", "1 X" and "2 X".
        List<PlayVideoSpeed.Speed> supportSpeed = mIPlaybackPresenter.getSupportSpeed();
        mSpeedData = new ArrayList<>();
        for (PlayVideoSpeed.Speed speed : supportSpeed) {
            if (speed == PlayVideoSpeed.Speed.THING_SPEED_05TIMES) {
                mSpeedData.add("0.5 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_10TIMES) {
                mSpeedData.add("1 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_15TIMES) {
                mSpeedData.add("1.5 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_20TIMES) {
                mSpeedData.add("2 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_40TIMES) {
                mSpeedData.add("4 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_80TIMES) {
                mSpeedData.add("8 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_160TIMES) {
                mSpeedData.add("16 X");
            } else if (speed == PlayVideoSpeed.Speed.THING_SPEED_320TIMES) {
                mSpeedData.add("32 X");
            }
        }
        init();
    }

    /**
     * True while a slide animation runs. playAni ignores new requests in that time, so a show
     * requested during a hide is dropped.
     */
    private boolean isAnimation = false;
    /**
     * Visibility changes only when the animation ends, so the view stays visible throughout a
     * slide-out. When the animation is skipped, visibility is not changed at all.
     */
    private void playAni(View view, int id, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(mActivity, id);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    public void dismissSpeedDlg() {
        if (mPlaybackSpeedDialog != null) {
            mPlaybackSpeedDialog.dismiss();
        }
    }

    public void hideSpeedView() {
        // Returns early when the panel is not visible, so the slide-out is not played on a hidden
        // view.
        if (!isShowSpeedView()) {
            return;
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE);
    }

    public boolean isShowSpeedDlg() {
        if (mPlaybackSpeedDialog != null) {
            return mPlaybackSpeedDialog.isShow();
        }
        return false;
    }

    public boolean isShowSpeedView() {
        return mSpeedChooseView.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes both speed selectors when playback ends.
     */
    public void onPlayEnd() {
        hideSpeedView();
        dismissSpeedDlg();
    }

    @Override
    public void onSheetItemClick(String string) {
        // Labels are matched ignoring case, and an unknown label falls back to
        // THING_SPEED_10TIMES.
        PlayVideoSpeed.Speed speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        if (string.equalsIgnoreCase("0.5 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_05TIMES;
        } else if (string.equalsIgnoreCase("1 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        } else if (string.equalsIgnoreCase("1.5 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_15TIMES;
        } else if (string.equalsIgnoreCase("2 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_20TIMES;
        } else if (string.equalsIgnoreCase("4 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_40TIMES;
        } else if (string.equalsIgnoreCase("8 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_80TIMES;
        } else if (string.equalsIgnoreCase("16 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_160TIMES;
        } else if (string.equalsIgnoreCase("32 X")) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_320TIMES;
        }
        // The listener must be non-null; it is called directly, with no check.
        mPlaybackSpeedListener.onPlaybackSpeedChanged(speed);
    }

    public void showSpeedDlg() {
        // Built once from the labels gathered at construction; later calls reuse it and only
        // refresh which label is highlighted.
        if (mPlaybackSpeedDialog == null) {
            mPlaybackSpeedDialog = new CloudPlaybackSpeedDialog(mActivity).setData(mSpeedData).builder().setCancelable(true).setCanceledOnTouchOutside(true).setItemClickListener(this);
        }
        // Turns the presenter's current speed value into the label the dialog marks as current;
        // any value not listed keeps "1 X".
        String currentLastMultiple = "1 X";
        if (mIPlaybackPresenter.currentPlayBackSpeed() == 0) {
            currentLastMultiple = "0.5 X";
        } else if (1 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "1 X";
        } else if (2 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "1.5 X";
        } else if (3 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "2 X";
        } else if (7 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "4 X";
        } else if (8 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "8 X";
        } else if (9 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "16 X";
        } else if (10 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            currentLastMultiple = "32 X";
        }
        mPlaybackSpeedDialog.setLastMultiple(currentLastMultiple);
        mPlaybackSpeedDialog.show();
    }

    public void showSpeedView() {
        // No visibility check is made here, unlike in hideSpeedView; the busy flag in playAni is
        // the only guard.
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }

    public interface PlaybackSpeedListener {
        void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed);
    }
}
