/*
 * Debug settings screen that hides the action bar and fills a text input with the last saved scan
 * URL. It also sets radio buttons from the saved inject-JS flag and the JS engine type. Pressing
 * Done or Enter in the input calls openRouter, which rewrites the text into a route URL, opens it
 * through GZLWrapper and saves it so the next launch shows it again. Radio clicks write the
 * inject-JS flag back through GZLDebugUtil. A main-looper Handler is made in onCreate and emptied
 * in onDestroy.
 */
package com.zenlanex.smart.gzlminiapp.ide.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

@SuppressLint("all")
public class GZLDebugSettingActivity extends AppCompatActivity {

    private String lastScanUrlId;
    private EditText etJSCode;
    private EditText input_scan_url_id;
    private Handler handler;

    /**
     * Schedules process exit one second later. It posts to a new local Handler, not the field, so
     * removeCallbacksAndMessages in onDestroy does not cancel it.
     */
    private void exit() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                exitProcess();
            }
        }, 1000);
    }

    public static void exitProcess() {
        exitApp();
    }

    /**
     * System.exit(0) stops the whole process, not just this activity.
     */
    private static void exitApp() {
        System.exit(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        handler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_debug_setting);
        etJSCode = findViewById(R.id.et_js_code);
        input_scan_url_id = findViewById(R.id.input_scan_url_id);
        input_scan_url_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 6 is EditorInfo.IME_ACTION_DONE. A route opens for Done or for an Enter
                // key press. Returning false leaves every other action to the default
                // handling.
                if (actionId != 6 && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                } else if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    openRouter(v);
                    return true;
                }
            }
        });

        // Prefills the input only when a non-empty URL was saved, so a first launch shows the
        // layout's default text.
        lastScanUrlId = GZLDebugUtil.getScanUrl();
        if (!TextUtils.isEmpty(lastScanUrlId)) {
            input_scan_url_id.setText(lastScanUrlId);
        }
        RadioButton radioButton_injectsebugjs = findViewById(R.id.radiobutton_injectsebugjs);
        RadioButton radioButton_injectsebugjs_no = findViewById(R.id.radiobutton_injectsebugjs_no);

        // Exactly one of the two inject-JS buttons is checked, mirroring the stored flag.
        if (GZLDebugUtil.isInjectDebugJS()) {
            radioButton_injectsebugjs.setChecked(true);
            radioButton_injectsebugjs_no.setChecked(false);
        } else {
            radioButton_injectsebugjs.setChecked(false);
            radioButton_injectsebugjs_no.setChecked(true);
        }

        RadioButton gzl_debug_jsengine_default = findViewById(R.id.gzl_debug_jsengine_default);
        RadioButton gzl_debug_jsengine_v8 = findViewById(R.id.gzl_debug_jsengine_v8);
        RadioButton gzl_debug_jsengine_wrapper_v8 = findViewById(R.id.gzl_debug_jsengine_wrapper_v8);

        // If the stored engine matches none of the three types, all three buttons keep their
        // layout state. getJSEngine is read up to three times here.
        if (GZLDebugUtil.getJSEngine() == JSEngineType.NONE) {
            gzl_debug_jsengine_default.setChecked(true);
            gzl_debug_jsengine_v8.setChecked(false);
            gzl_debug_jsengine_wrapper_v8.setChecked(false);
        } else if (GZLDebugUtil.getJSEngine() == JSEngineType.J2V8) {
            gzl_debug_jsengine_default.setChecked(false);
            gzl_debug_jsengine_v8.setChecked(true);
            gzl_debug_jsengine_wrapper_v8.setChecked(false);

        } else if (GZLDebugUtil.getJSEngine() == JSEngineType.WrapperV8) {
            gzl_debug_jsengine_default.setChecked(false);
            gzl_debug_jsengine_v8.setChecked(false);
            gzl_debug_jsengine_wrapper_v8.setChecked(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before onCreate has assigned the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    public void onRadioButtonClicked(View view) {
        // Check which radio button was clicked
        int id = view.getId();
        // Only the two inject-JS ids change a setting. The engine buttons or any other view passed
        // here have no effect.
        if (id == R.id.radiobutton_injectsebugjs_no) {
            GZLDebugUtil.setDebugInjectJS(false);
        } else if (id == R.id.radiobutton_injectsebugjs) {
            GZLDebugUtil.setDebugInjectJS(true);
        }
    }

    public void openRouter(View view) {
        String smartUrl = input_scan_url_id.getText().toString();
        // Empty input does nothing, so no route opens and nothing is saved.
        if (!TextUtils.isEmpty(smartUrl)) {
            smartUrl = smartUrl.replace("Smart--", "Smart://");
            GZLWrapper.INSTANCE.route(this, smartUrl);
            GZLDebugUtil.setScanUrl(smartUrl);
        }
    }

    public void openWidgetRouter(View view) {
        // Routes a fixed target with a null third argument and ignores the input text.
        GZLWrapper.INSTANCE.route(this, "syneRel", null);
    }


}
