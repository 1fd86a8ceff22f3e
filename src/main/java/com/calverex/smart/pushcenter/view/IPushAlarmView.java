package com.calverex.smart.pushcenter.view;

/**
 * The security alarm screen as PushAlarmPresent drives it.
 */
public interface IPushAlarmView {
    void showLoadingDialog();

    void dismissLoaddingDialog();

    void showErrorDialog(String responseJSON);

    void finishActivity();
}
