/*
 * Shows the network diagnostic screen: the title comes from a string resource, and init passes the
 * fragment manager to NetworkActViewModel so it can add the screen's fragments.
 */
package com.solvivik.smart.user.settings.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityNetworkDiagnosticBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class NetworkDiagnosticActivity extends BaseActivity<ActivityNetworkDiagnosticBinding, NetworkActViewModel> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This only delegates to the base class; all setup happens in init.
        super.onCreate(savedInstanceState);
    }

    @Override
    public ActivityNetworkDiagnosticBinding getBinding(LayoutInflater inflater) {
        return ActivityNetworkDiagnosticBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_diagnostic);
    }

    @Override
    public void init() {
       mViewModel.addFragments(getSupportFragmentManager());
    }


}
