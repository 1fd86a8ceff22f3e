package com.calverex.smart.pushcenter.view.adapter;

/**
 * Told by the alarm rows' list when it reaches its bottom and when it leaves it.
 */
public interface OnBottomCallback {
    void onBottom();

    void onOntBotton();
}
