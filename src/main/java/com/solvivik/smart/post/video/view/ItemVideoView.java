/*
 * Inflates a video item layout and exposes its play icon, loading icon, seek bar and video
 * container, which callers drive from outside as playback changes. start and pause hide or show
 * the play icon, setMax and seek move the seek bar, and startLoading and stopLoading run and end a
 * spinning animation on the loading icon. Text sent with the keyboard's send action goes to the
 * registered listener, and then the field is emptied.
 */
package com.solvivik.smart.post.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.solvivik.smart.post.R;

public class ItemVideoView extends RelativeLayout {
    private ImageView ivLoading;
    private ImageView ivPlay;
    private SeekBar seekbar;
    private EditText editText;
    private FrameLayout videoContainer;
    /**
     * The last animation made by startLoading, kept so that stopLoading can cancel it; it is null
     * until startLoading is first called.
     */
    private Animation animation;

    private OnInputConfirmListener onInputConfirmListener;


    public ItemVideoView(Context context) {
        super(context);
        init();
    }

    public ItemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors share this method, and the children are looked up right after the
     * layout is inflated into this view.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_video_view,this);
        editText = findViewById(R.id.ivEdit);
        seekbar = findViewById(R.id.seekbar);
        ivLoading = findViewById(R.id.ivLoading);
        ivPlay = findViewById(R.id.ivPlay);
        videoContainer = findViewById(R.id.videoContainer);
        editText.setOnEditorActionListener(this::handleEditorAction);
    }

    public ImageView getIvLoading() {
        return ivLoading;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    /**
     * Returns true only for the send action, so that action counts as handled and other actions
     * fall through to default handling. The field is cleared even when no listener is set.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //送出消息
            if (onInputConfirmListener != null) {
                onInputConfirmListener.onConfirm(editText.getText().toString());
            }
            editText.setText("");
            return true;
        }
        return false;
    }

    public void pause() {
        ivPlay.setVisibility(VISIBLE);
    }

    public void seek(int progress) {
        seekbar.setProgress(progress);
    }

    public void setMax(int max) {
        seekbar.setMax(max);
    }

    public void setOnInputConfirmListener(OnInputConfirmListener onInputConfirmListener) {
        this.onInputConfirmListener = onInputConfirmListener;
    }

    public void start() {
        Log.e("tw33","start");
        ivPlay.setVisibility(GONE);
    }

    public void startLoading() {
        ivLoading.setVisibility(VISIBLE);
        // A new animation is loaded on every call and replaces the stored one, so stopLoading
        // cancels only the most recent one.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.video_loading_anim);
        ivLoading.startAnimation(animation);
    }

    public void stopLoading() {
        if (animation != null){
            animation.cancel();
        }
        // The null check lets stopLoading run before any startLoading; clearAnimation detaches the
        // animation from the icon before it is hidden.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(GONE);
    }
}
