/*
 * Shows a web page inside a single fragment. onCreate copies the launch intent's URL, title and
 * toolbar, menu and loading flags into the fragment's arguments, then adds the fragment to the
 * frame layout. Between onCreate and onDestroy the activity is registered on the SDK event bus. An
 * AuthorizeFinishModel event closes the page through the fragment, and the back key is passed to
 * the fragment so web history is walked before the activity ends.
 */
package com.calverex.smart.alexa.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

public class AuthorizeWebViewActivity extends BaseActivity {
    private AuthorizeWebViewFragment mWebViewFragment;
    @Override
    public String getPageName() {
        return "AuthorizeWebViewActivity";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so bus events stop reaching this activity
        // once it is destroyed.
        ThingSdk.getEventBus().register(this);
        setContentView(R.layout.avs_web_authorize_activity_lwa);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mWebViewFragment = new AuthorizeWebViewFragment();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The intent's data URI takes precedence, and the "Uri" extra is used only when no data is
        // set.
        bundle.putString("Uri", intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri"));
        // A non-empty "_thing_navTitle" extra wins; when it is empty or absent, the plain "Title"
        // extra is used instead.
        bundle.putString("Title", TextUtils.isEmpty(intent.getStringExtra("_thing_navTitle")) ? intent.getStringExtra("Title") : intent.getStringExtra("_thing_navTitle"));
        // Each boolean flag defaults to true when the intent does not carry it, and leftMenuId
        // defaults to -1.
        bundle.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        bundle.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        bundle.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        bundle.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        bundle.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        bundle.putString("transition_type", intent.getStringExtra("transition_type"));
        bundle.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        mWebViewFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_frame_view, mWebViewFragment);
        transaction.commit();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Any non-null event closes the page through the fragment, so the reverse slide animation is
     * applied as the activity finishes.
     */
    public void onEvent(AuthorizeFinishModel model) {
        if (model != null) {
            if (null != mWebViewFragment){
                mWebViewFragment.finishWebActivity();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the activity is not finishing, the fragment's result is returned as is and super
        // is skipped for the back key.
        if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK) {
            return mWebViewFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
