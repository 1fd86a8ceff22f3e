/*
 * Shows the raw payload of a clicked push message in a text view. The UmengNotifyClick helper is
 * given the launch intent in onCreate and any later intent in onNewIntent. Its onMessage callback
 * then writes the payload onto the screen.
 */
package com.solvivik.smart.upush.mfr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;
import com.solvivik.smart.upush.R;

public class MfrMessageActivity2 extends Activity {
    public final UmengNotifyClick notifyClick = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage message) {
            // The raw payload is turned into a string; an empty result leaves the text view
            // unchanged.
            final String body = message.getRaw().toString();
            Log.d("MfrMessageActivity", "body: " + body);
            if (!TextUtils.isEmpty(body)) {
                runOnUiThread(new Runnable() {     //必须在主线程中更新UI
                    public void run(){
                        TextView tv = (TextView) findViewById(R.id.tv);
                        tv.setText(body); //需要更新的UI的操作
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);

        // The layout has to be set before this call, because the callback looks up R.id.tv in it.
        notifyClick.onCreate(this, getIntent() );
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Messages delivered while this activity already exists reach the helper here instead of
        // through onCreate.
        notifyClick.onNewIntent(intent);
    }
}
