/*
 * Screen where the user writes a feedback message and a contact value, then sends them. onCreate
 * builds the layout and wires the views before it creates the presenter, which both the send
 * button and the text watcher call into. The presenter reads the two inputs back through
 * getFeedbackMessage and getFeedbackContact. A counter under the message shows typed length over
 * the presenter's input limit and turns red once the limit is passed. Tapping the content area
 * hides the soft keyboard, and the presenter is released in onDestroy.
 */
package com.calverex.smart.feedback.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.feedback.base.presenter.AddFeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import util.StringUtils;

public class AddFeedbackActivity extends BaseActivity implements IAddFeedbackView, View.OnClickListener {
    private static final String TAG = "FeedbackActivity";

    public EditText mMessageET;
    public EditText mPhoneNumEt;
    private TextView mTvInputTip;
    private LinearLayout mLinearLayout;
    private AddFeedbackPresenter mAddFeedbackPresenter;

    private void initMenu() {
        setTitle(getString(com.calverex.smart.base.R.string.feedback_edit_title));
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mTvInputTip = findViewById(R.id.tv_input_tip);
        mMessageET = findViewById(R.id.message);
        mLinearLayout = findViewById(R.id.ll_content);
        mMessageET.clearFocus();
        mPhoneNumEt = findViewById(R.id.et_phone);
        findViewById(R.id.tv_send).setOnClickListener(this);
        //设置监听内容的变化
        TextWatcher textWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after each edit. For example, 205 characters with a limit of 200 shows
            // "205/200" in red through an HTML font tag, while 150 shows a plain "150/200". The
            // text itself is not cut; only the counter changes.
            public void afterTextChanged(Editable s) {
                int limit = mAddFeedbackPresenter.getInputLimit();
                int length = 0;
                // Null or empty text counts as length 0.
                if (s != null && s.length() != 0) length = s.length();
                if (length > limit) {
                    String text = String.valueOf(length) + "/" + String.valueOf(limit);
                    String Color = "<font color=\"#ff0000\">" + text + "</font>";
                    mTvInputTip.setText(Html.fromHtml(Color));
                } else {
                    String text = StringUtils.concat(String.valueOf(length), "/", String.valueOf(limit));
                    mTvInputTip.setText(text);
                }
            }
        };
        mMessageET.addTextChangedListener(textWatcher);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the fields dismisses the keyboard using the content area's
                // window token.
                hideSoftInput(mLinearLayout.getWindowToken());
            }
        });
    }

    private void initPresenter() {
        mAddFeedbackPresenter = new AddFeedbackPresenter(this, this);
    }

    /**
     * Does nothing when there is no window token, which is the case for a view that is not
     * attached. HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly open it.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_help_and_feedback);
        initToolbar();
        initMenu();
        initView();
        // The presenter is created last, after the views that the watcher and the send click rely
        // on. It receives this activity in both constructor arguments.
        initPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate never got as far as creating the
        // presenter.
        if (mAddFeedbackPresenter != null) {
            mAddFeedbackPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here; navigation is left to
        // ActivityUtils.
        ActivityUtils.back(this, 4);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            L.d(TAG, "sendFeedback");
            //发送新建 Feedback
            mAddFeedbackPresenter.sendFeedbackMessage();
        }
    }

    @Override
    public String getFeedbackMessage() {
        // Returns the raw text, untrimmed and not cut to the input limit.
        return mMessageET.getEditableText().toString();
    }

    @Override
    public String getFeedbackContact() {
        return mPhoneNumEt.getEditableText().toString();
    }
}
