/*
 * Builds the vertical column of full-screen buttons for record, talk and snapshot, each wrapped in
 * its own inflated layout with equal weight. getChildView maps button ids to the stored
 * ImageViews. The enable methods grey out buttons that must not be used while recording, while
 * talking or while the stream is not playing. recordState runs a timed switch of the record icon
 * on a Handler. translateIn and translateOut slide the column and toggle its visibility in the
 * animation callbacks, and the Handler's pending work is dropped when the view is detached.
 */
package com.calverex.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraFullScreenOperateLayout extends LinearLayout {

    private View fullSnapLayout;
    private View fullRecordLayout;
    private View fullTalkLayout;
    private ImageView fullSnapImage;
    private ImageView fullRecordImage;
    private RippleView fullTalkingImage;
    private ImageView fullTalkImage;
    /**
     * Created lazily by recordState on the calling thread's looper and cleared in
     * onDetachedFromWindow.
     */
    private Handler mRecordHandler;


    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Record and snapshot inflate the same button layout, so both contain a view with id
        // operate_btn; the setId calls below give each a distinct id for getChildView and click
        // handling.
        fullRecordLayout = mLayoutInflater.inflate(R.layout.camera_newui_full_operate_btn, null);
        fullSnapLayout = mLayoutInflater.inflate(R.layout.camera_newui_full_operate_btn, null);
        fullTalkLayout = mLayoutInflater.inflate(R.layout.camera_newui_full_talk_btn, null);

        // Weight 1 on each wrapper shares the column's spare height equally among the three
        // buttons.
        LayoutParams lt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lt.weight = 1;
        fullRecordLayout.setLayoutParams(lt);
        fullRecordImage = fullRecordLayout.findViewById(R.id.operate_btn);
        fullRecordImage.setId(R.id.camera_full_record_btn);
        fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video).resourceId);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        fullSnapLayout.setLayoutParams(lp);
        fullSnapImage = fullSnapLayout.findViewById(R.id.operate_btn);
        fullSnapImage.setId(R.id.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_snapshot).resourceId);

        LayoutParams tp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tp.weight = 1;
        fullTalkLayout.setLayoutParams(tp);
        fullTalkImage = fullTalkLayout.findViewById(R.id.camera_full_talk_btn);
        fullTalkingImage = fullTalkLayout.findViewById(R.id.camera_full_talking_btn);

        // Adding in the order record, talk, snapshot places the talk button in the middle of the
        // column.
        addView(fullRecordLayout);
        addView(fullTalkLayout);
        addView(fullSnapLayout);
    }

    /**
     * Returns null for any id other than these four, so callers must check the result before use.
     */
    public View getChildView(int id) {

        if (id == R.id.camera_full_snapshot_btn) {
            return fullSnapImage;
        } else if (id == R.id.camera_full_record_btn) {
            return fullRecordImage;
        } else if (id == R.id.camera_full_talk_btn) {
            return fullTalkImage;
        } else if (id == R.id.camera_full_talking_btn) {
            return fullTalkingImage;
        }
        return null;
    }

    public void translateIn() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        // Both slide methods call MatrixTranslateUtils.translateOut and differ only in values and
        // callback: here the column moves on TranslationX from 0 dp to 46 dp and is set GONE when
        // the animation ends.
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(GONE);
            }
        }, "TranslationX", DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }

    public void translateOut() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                // Made visible at animation start so the slide can be seen; the values run from
                // -46 dp to 0 dp.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        }, "TranslationX", DensityUtil.dip2px(-46), DensityUtil.dip2px(0));
    }

    /**
     * true enables snapshot and talk at full opacity, false disables them at half opacity; the
     * record button itself is left alone.
     */
    public void otherControllerEnableByRecordState(boolean isRecording) {
        fullSnapImage.setEnabled(isRecording);
        fullTalkImage.setEnabled(isRecording);
        fullSnapImage.setAlpha(isRecording ? 1f : 0.5f);
        fullTalkImage.setAlpha(isRecording ? 1f : 0.5f);
    }

    public void otherControllerEnableBySpeakState(boolean isSpeaking) {
        fullSnapImage.setEnabled(isSpeaking);
        fullRecordImage.setEnabled(isSpeaking);
        fullSnapImage.setAlpha(isSpeaking ? 1f : 0.5f);
        fullRecordImage.setAlpha(isSpeaking ? 1f : 0.5f);
    }

    public void allControllerEnableByPlayState(boolean isPlay) {
        allControllerEnableByPlayState(isPlay, true);
    }

    /**
     * Talk follows isPlay alone, while snapshot and record need both isPlay and isSupportVoice;
     * the one-argument overload passes true. Example: isPlay true with isSupportVoice false leaves
     * only talk enabled.
     */
    public void allControllerEnableByPlayState(boolean isPlay, boolean isSupportVoice) {
        fullSnapImage.setEnabled(isPlay && isSupportVoice);
        fullTalkImage.setEnabled(isPlay);
        fullRecordImage.setEnabled(isPlay && isSupportVoice);
        fullSnapImage.setAlpha(isPlay && isSupportVoice ? 1f : 0.5f);
        fullTalkImage.setAlpha(isPlay ? 1f : 0.5f);
        fullRecordImage.setAlpha(isPlay && isSupportVoice ? 1f : 0.5f);
    }

    public void recordState(boolean isRecord) {
        if (isRecord) {
            if (mRecordHandler == null) {
                mRecordHandler = new Handler();
            }
            // Dropping earlier pending work means repeated calls restart the 3000 ms wait instead
            // of switching twice.
            mRecordHandler.removeCallbacksAndMessages(null);
            fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video).resourceId);
            fullRecordImage.setContentDescription("thing_ipc_record_on");
            // The record button stays disabled at half opacity for 3000 ms; then the posted
            // Runnable shows the recording drawable and enables it again.
            fullRecordImage.setEnabled(false);
            fullRecordImage.setAlpha(0.5F);
            mRecordHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    fullRecordImage.setImageResource(R.drawable.camera_recording);
                    fullRecordImage.setContentDescription("thing_ipc_record_off");
                    fullRecordImage.setEnabled(true);
                    fullRecordImage.setAlpha(1F);
                }
            }, 3000);
        } else {
            // A switch still pending (a posted Runnable's message has what 0) is dropped, and the
            // record button it would have enabled is enabled here.
            if (mRecordHandler != null && mRecordHandler.hasMessages(0)) {
                mRecordHandler.removeCallbacksAndMessages(null);
                fullRecordImage.setEnabled(true);
                fullRecordImage.setAlpha(1F);
            }
            // The idle icon again comes from the camera_record_video theme attribute, the same
            // source used in init.
            fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video).resourceId);
            fullRecordImage.setContentDescription("thing_ipc_record_on");
        }
    }

    public void talkState(boolean isTalk) {

    }

    /**
     * Clears the column and adds back the same three wrappers in record, talk, snapshot order,
     * keeping their layout params.
     */
    public void makeTalkToCenter() {
        removeAllViews();
        addView(fullRecordLayout);
        addView(fullTalkLayout);
        addView(fullSnapLayout);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending callbacks keeps the delayed Runnable from touching this view after it
        // leaves the window; nulling the field makes the next recordState create a fresh Handler.
        if (null != mRecordHandler) {
            mRecordHandler.removeCallbacksAndMessages(null);
            mRecordHandler = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        fullTalkImage.setOnLongClickListener(onLongClickListener);
        fullTalkImage.setOnTouchListener(onTouchListener);
    }
}
