/*
 * Fragment base that delays inflating its real layout until the fragment has a view and is visible
 * to the user. onCreateView returns a FrameLayout holding only a stub. Whichever of onCreateView
 * or setUserVisibleHint finds both flags true calls lazyInflate, which inflates the stub once and
 * hands the result to onViewInflated.
 */
package com.solvivik.smart.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.fragment.app.Fragment;

/**
 * 懒加载的Fragment基类
 */
public abstract class BaseLazyFragment extends Fragment {
    public boolean viewCreated = false;
    public boolean userVisible = false;
    /**
     * Stays true once set until onDestroyView resets it, so lazyInflate inflates each new view
     * once.
     */
    public boolean viewInflated = false;
    public ViewStubCompat viewStub;
    public abstract int getLayoutId();
    public abstract void onViewInflated(View view);

    @SuppressLint("RestrictedApi")
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout rootView = new FrameLayout(context);
        viewStub = new ViewStubCompat(context, null);
        viewStub.setLayoutResource(getLayoutId());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(viewStub, lp);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        viewCreated = true;
        if (userVisible) lazyInflate();
        return rootView;
    }

    @SuppressLint("RestrictedApi")
    public final void lazyInflate() {
        if (viewInflated) {
            return;
        }
        viewInflated = true;
        View view = viewStub.inflate();
        onViewInflated(view);
    }
    @Override
    public void onDestroyView() {
        // Cleared so that a later visibility change does not try to inflate a stub that is no
        // longer attached.
        viewCreated = false;
        viewInflated = false;
        super.onDestroyView();
    }
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && viewCreated) {
            lazyInflate(); // 填充视图
        }
    }
}
