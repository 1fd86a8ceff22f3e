/*
 * The base of the calverex modules' fragments: each names its page (getPageName, as
 * InternalFragment declares it). InternalFragment's toolbar helpers wait on the uispecs widgets
 * that are not in the build, so this base extends the AndroidX Fragment directly. finishActivity
 * closes the fragment's page.
 */
package com.calverex.stencil.base.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract String getPageName();

    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
