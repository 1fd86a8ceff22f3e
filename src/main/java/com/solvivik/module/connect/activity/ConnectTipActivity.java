/*
 * Shows the tip screen shown before connecting during network setup. The main button moves on to
 * ConnectingActivity, and the help row opens a web page in WebViewActivity. Both paths finish this
 * screen, so Back from the next screen does not return here.
 */
package com.solvivik.module.connect.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityConnectMorfeiTipBinding;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;

public class ConnectTipActivity extends BaseActivity<ActivityConnectMorfeiTipBinding, ConnectViewModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public ActivityConnectMorfeiTipBinding getBinding(LayoutInflater inflater) {
        return ActivityConnectMorfeiTipBinding.inflate(inflater);
    }

    @Override
    public void init() {
        binding.button.setOnClickListener(this::goToConnecting);
        binding.llHelp.setOnClickListener(this::openRouterHelp);
    }

    private void goToConnecting(View view) {
        startActivity(new Intent(this, ConnectingActivity.class));
        finish();
    }

    private void openRouterHelp(View view) {
        //从string资源里获取默认国家
        String country = getString(R.string.default_country);
        // The "url" extra chooses between two help pages. It uses the first when the
        // default_country string resource equals the fixed country name, and the second otherwise,
        // so the page follows the app's localized resources.
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url",
                        country.equals("中国") ?
                                "https://images.tuyacn.com/app/pAs/router_help.html" : "https://images.tuyacn.com/app/pAs/router_help_en.html"));
        finish();
    }
}
