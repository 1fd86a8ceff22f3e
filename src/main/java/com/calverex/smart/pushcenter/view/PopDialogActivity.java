/*
 * Hosts a push banner for a short, fixed time. onCreate reads title, content and Media from the
 * "bundle" extra, builds a PCenterPopWindow anchored to this activity, and a 3-second countdown
 * shows it on the first tick, closes it on any later tick and finishes the activity when time runs
 * out. When the app targets API 35 or higher, the container's top and bottom margins follow the
 * system bar insets.
 */
package com.calverex.smart.pushcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.utils.ActivityStackUtil;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 位于手机顶部弹窗消息提醒
 *
 */
public class PopDialogActivity extends Activity {

    Context context;
    /**
     * Counts countdown ticks, so the first tick shows the popup and every later tick closes it.
     */
    int tick = 0;
    CountDownTimer countDownTimer;
    PCenterPopWindow popWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_pop_dialog);
        if (isAboveAndroid15()) {
            adapterEdgeToEdge();
        }

        context = this;
        Intent intent = getIntent();
        // The extras must sit inside a Bundle stored under "bundle"; title, content and media are
        // read only from there.
        Bundle bundle = intent.getBundleExtra("bundle");
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        Media media = (Media) bundle.getSerializable("media");
        View view;
        // The layout is inflated with the foreground activity when there is one, but the popup is
        // always anchored to this activity through the cast context.
        Activity activity = ActivityStackUtil.getForeActivity();
        if (activity != null) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.pushcenter_pop_top, null);

        } else {
            view = LayoutInflater.from(this)
                    .inflate(R.layout.pushcenter_pop_top, null);
        }
        popWindow = new PCenterPopWindow(view,(Activity) context ,title,content,media);

        // 3000 ms total with a 2000 ms interval: the first onTick comes right at start and shows
        // the popup, and onFinish ends the activity after about 3 s whether or not a second tick
        // came.
        countDownTimer = new CountDownTimer(3000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(tick==0){
                	tick++;
                	try {
                 	   	popWindow.show();
					} catch (Exception e) {
						L.e("Push-PopDialogActivity", e.getMessage());
					}
                	
                }else{
                	popWindow.dismiss();
                }
            }
            @Override
            public void onFinish() {
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (popWindow != null) {
            popWindow.dismiss();
        }
        super.onDestroy();
    }
    
    /**
     * The repeated guard makes this method do nothing when called on its own for a target below
     * 35.
     */
    private void adapterEdgeToEdge() {
    	if (!isAboveAndroid15()) {
			return;
		}
        View mainLayout = findViewById(R.id.push_dialog_container); // 主布局的 id
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (view, windowInsets) -> {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // A view that has no layout params yet gets match-parent margin params, so the inset
            // margins still have an object to hold them.
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }

            // 7: status bars, navigation bars and caption bar
            Insets systemInsets = windowInsets.getInsets(7);
            lp.topMargin = systemInsets.top;
            lp.bottomMargin = systemInsets.bottom;

            view.setLayoutParams(lp);
            return WindowInsetsCompat.CONSUMED;
        });
	}
    
    /**
     * Compares the app's targetSdkVersion, not the running device's API level, against 35.
     */
    private boolean isAboveAndroid15() {
        return getApplicationInfo().targetSdkVersion >= 35;
    }
    
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The exit animation is always replaced with 0, so only the enter animation ever plays.
        super.overridePendingTransition(enterAnim, 0);
    }

}
