/*
 * Shows a non-focusable popup banner with a push message's title and text over an activity, plays
 * the message's sound or vibration, and closes it later. Either constructor fills the two text
 * views and makes a touch release close the window and stop media. show() sends the media to a
 * static subject shared by every instance, posts the display to the activity's main looper and
 * schedules the dismissal. The class-wide subscription built once in the static block turns each
 * media item into a playback call on the application context. setCommonMeta may replace the texts
 * and the sound choice before show().
 */
package com.calverex.smart.pushcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.utils.media.PCenterMediaUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * 消息中心弹窗弹出消息提醒
 *
 */

public class PCenterPopWindow extends PopupWindow {

    /**
     * Log tag used by the static subscriber and by show().
     */
    private static final String TAG = "Push-ThingPopWindow";
    // message title
    private TextView tv_title;
    // message content
    private TextView tv_content;

    /**
     * Activity whose content view anchors the popup and whose finishing state gates the delayed
     * dismissal.
     */
    private Activity mContext;
    private View view;
    @SuppressLint("HandlerCheck")
    private Handler mHandler;

    /**
     * Set only by the second constructor; show() falls back to it when commonMeta has no play
     * media.
     */
    private Media media = null;
    /**
     * Static, so every popup feeds the one subscription created in the static block below.
     */
    private static PublishSubject<Media> mPublicSubject = PublishSubject.create();

    /**
     * Null when built through the second constructor, which sends show() down the media fallback
     * and the fixed 2-second delay.
     */
    private CommonMeta commonMeta;

    public PCenterPopWindow(View view, Activity mContext, CommonMeta commonMeta) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.commonMeta = commonMeta;
        this.view = view;
        this.mContext = mContext;

        // Every show and dismiss step is posted here, so show() can be called off the main thread.
        mHandler = new Handler(mContext.getMainLooper());

        tv_title = view.findViewById(R.id.tv_push_title);
        tv_content = view.findViewById(R.id.tv_push_msg);

        RelativeLayout relativeLayout = view.findViewById(R.id.rl_bg);
        // A dark B6 theme colour gets the flat B4 colour; otherwise the shadowed background
        // drawable is used.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            relativeLayout.setBackgroundColor(mContext.getResources()
                    .getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.push_background_with_shadow);
        }



        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());

        // Every touch is consumed by returning true, and only the release (ACTION_UP) closes the
        // popup and stops any playing sound.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    MediaUtils.stopMedia(mContext);

                }

                return true;
            }
        });

        // The super call passed focusable true; it is turned off here so the popup does not take
        // input focus from the activity beneath, while touches still reach the view.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        this.update();
        // set background drawable to let window manager to know when to dismiss it
        setBackgroundDrawable(new BitmapDrawable());

        // set popup entering and exiting animation
        setAnimationStyle(R.style.take_photo_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    static {
        // Runs once when the class loads, so the playback subscription exists before any popup
        // calls onNext.
        mPublicSubject.throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Media>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Media media) {
                        L.i(TAG, "Observable:onNext");
                        // 语音播报
                        String theSound = media.getSound();
                        // Default used when the sound string is null or not numeric:
                        // Integer.parseInt throws NumberFormatException for both, which is caught
                        // below, leaving 1.
                        int sound = 1;
                        L.i(TAG, "sound :" + theSound);
                        try {
                            sound = Integer.parseInt(theSound);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        boolean isVibrate = media.isShake();
                        // The parsed number picks the media file through PlayMediaEnum.to, and
                        // isShake decides whether the device vibrates; the application context is
                        // used because the subscriber is static and belongs to no popup.
                        PCenterMediaUtils.playMedia(ThingBaseSdk.getApplication(), isVibrate, PlayMediaEnum.to(sound).medialFile);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the meta used by the next show(), so both the played sound and the dismissal delay
     * follow the new value.
     */
    public void setCommonMeta(CommonMeta commonMeta) {
        this.commonMeta = commonMeta;
        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());
    }

    /**
     * Plays the message sound, shows the window over the current activity and schedules its dismissal.
     */
    @SuppressLint("HandlerCheck")
    public void show() {
        // 播放
        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            // The meta's play media wins; the constructor's media is sent only when the meta or
            // its media is null.
            if (mPublicSubject != null){
                mPublicSubject.onNext(commonMeta.getPlayMedia());
            }
        }else if(media != null) {
            if (mPublicSubject != null){
                mPublicSubject.onNext(media);
            }
        }

        // Showing is posted rather than done inline; any exception from showAtLocation, such as an
        // activity that is already gone, is logged and swallowed so show() never throws from this
        // step.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContext != null) {
                        showAtLocation((View) mContext.findViewById(android.R.id.content),
                                Gravity.NO_GRAVITY, 0, 0);
                    }
                } catch (Exception e) {
                    L.e(TAG,"leaked window ");
                }finally {
                    if (mContext != null) {
                        L.i(TAG, "isFinish=" + mContext.isFinishing());
                    }
                }
            }
        });

        // Only the meta's sound counts here, so a popup from the second constructor always closes
        // after 2 s even when its media carries sound "13".
        String sound = "";
        if (commonMeta != null && commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().getSound() != null) {
            sound = commonMeta.getPlayMedia().getSound();
        }
        long dismissDelay = 2000L;
        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            // Example: a meta whose play media has sound "17" keeps the popup up for 30000 ms;
            // sound "5", or a null sound that leaves the empty string, keeps the 2000 ms default.
            if ("13".equals(sound) || "17".equals(sound)) {
                dismissDelay = 30 * 1000L;
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is finishing, and the popup is then left to close with
                // it.
                if (mContext != null && !mContext.isFinishing()){
                    L.i(TAG,"dismiss  long");
                    dismiss();
                }
            }
        }, dismissDelay);
    }

    /**
     * Variant built from plain strings and a Media; it leaves commonMeta null and applies no theme
     * background, so the layout's own background is kept.
     */
    public PCenterPopWindow(View view, Activity mContext,  String title , String content, Media media) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.view = view;
        this.mContext = mContext;
        this.media = media;
        // Logs the activity the popup will be anchored to.
        L.i("pcenter-debug","mContext:" + mContext);
        mHandler = new Handler(mContext.getMainLooper());

        tv_title = (TextView) view.findViewById(R.id.tv_push_title);
        tv_content = (TextView) view.findViewById(R.id.tv_push_msg);

        tv_title.setText(title);
        tv_content.setText(content);

        // Same handling as the first constructor: a touch release closes the popup and stops
        // media, and all touch events are consumed.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    MediaUtils.stopMedia(mContext);

                }

                return true;
            }
        });

        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        this.update();
        // set background drawable to let window manager to know when to dismiss it
        setBackgroundDrawable(new BitmapDrawable());

        // set popup entering and exiting animation
        setAnimationStyle(R.style.take_photo_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
