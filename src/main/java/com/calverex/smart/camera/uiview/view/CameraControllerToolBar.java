/*
 * Overlays the live-view status bar, which shows battery, temperature, humidity and a recording
 * timer. Callers first declare what the device supports with the isSupport methods and set
 * playMode. Those flags are only stored; they take effect later, when showTemperature, showHumdity
 * and visiblityElectric decide whether a value may appear. During recording, startRecordRefresh
 * hides the sensor readouts and updateRecordTime drives the timer text. stopRecordRefresh brings
 * the readouts back only in play mode 0.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraControllerToolBar extends FrameLayout {
    private static final int TV_WIDTH = 34;
    private static final int TV_HEIGHT = 12;
    private DrawableTextView mTvElectric;
    private LinearLayout mLlRecordLayout;
    private TextView mTvRecordTime;
    private DrawableTextView mDtvTemperature;
    private DrawableTextView mDtvHumidity;
    //控制当前是否支持电量、温度、湿度
    private boolean mIsElectric;
    private boolean mIsTempearture;
    private boolean mIsHumidity;


    public CameraControllerToolBar(Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.camera_layout_controller_tool_bar, this, true);
        mTvElectric = (DrawableTextView) findViewById(R.id.tv_electric);
        mLlRecordLayout = (LinearLayout) findViewById(R.id.ll_record);
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mDtvTemperature = (DrawableTextView) findViewById(R.id.tv_temperature);
        mDtvHumidity = (DrawableTextView) findViewById(R.id.tv_humidity);
    }

    /**
     * 是否支持温度
     */
    public void isSupportTemperature(boolean isTempearture) {
        mIsTempearture = isTempearture;
    }

    /**
     * 是否支持湿度
     */
    public void isSupportHumidity(boolean isHumidity) {
        mIsHumidity = isHumidity;
    }

    /**
     * 是否支持电量
     */
    public void isSupportElectric(boolean isElectric) {
        mIsElectric = isElectric;
    }

    public void hideElectric() {
        mTvElectric.setVisibility(GONE);
    }

    public void hideTemperature() {
        mDtvTemperature.setVisibility(GONE);
    }

    public void hideHumdity() {
        mDtvHumidity.setVisibility(GONE);
    }

    /**
     * Defaults to 0, the only value for which temperature, humidity and the restore after
     * recording are allowed; any other value keeps them hidden.
     */
    private int playMode;

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Hides the readouts but leaves the support flags unchanged, so a later stopRecordRefresh in
     * mode 0 can bring them back.
     */
    public void showPlayback() {
        mTvElectric.setVisibility(GONE);
        mDtvTemperature.setVisibility(GONE);
        mDtvHumidity.setVisibility(GONE);
    }

    public void visiblityElectric() {
        if (mIsElectric) {
            mTvElectric.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike visiblityElectric, this shows the battery view without checking mIsElectric or
     * playMode; the icon is sized to 34 by 12 dp, converted to pixels through DensityUtil.dip2px.
     */
    public void showElectric(String electric, int iconId) {
        mTvElectric.setText(electric);
        mTvElectric.setDrawable(2, getResources()
                .getDrawable(iconId),
                DensityUtil.dip2px(TV_WIDTH),
                DensityUtil.dip2px(TV_HEIGHT));
        mTvElectric.setVisibility(VISIBLE);
    }

    public void showTemperature(String tempearture) {
        if (playMode != 0 || !mIsTempearture) {
            return;
        }
        // A null value keeps the previous text and only makes the view visible, which is how
        // stopRecordRefresh shows it again.
        if (tempearture != null) {
            mDtvTemperature.setText(tempearture);
        }
        mDtvTemperature.setVisibility(VISIBLE);
    }

    public void showHumdity(String humdity) {
        if (playMode != 0 || !mIsHumidity) {
            return;
        }
        if (humdity != null) {
            mDtvHumidity.setText(humdity);
        }


        mDtvHumidity.setVisibility(VISIBLE);
    }

    /**
     * Resets the timer text so a previous recording's time does not show before the first
     * updateRecordTime call.
     */
    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(VISIBLE);
        mTvRecordTime.setText("00:00:00");
        hideElectric();
        hideTemperature();
        hideHumdity();
    }

    public void updateRecordTime(String time) {
        // Shows the timer row itself, so updates still appear even if startRecordRefresh was not
        // called first.
        if (mLlRecordLayout.getVisibility() != View.VISIBLE) {
            mLlRecordLayout.setVisibility(View.VISIBLE);
        }
        mTvRecordTime.setText(time);
    }

    public void stopRecordRefresh() {
        if (playMode == 0) {
            mLlRecordLayout.setVisibility(GONE);
            visiblityElectric();
            showTemperature(null);
            showHumdity(null);
        } else {
            mLlRecordLayout.setVisibility(GONE);
        }
    }


}
