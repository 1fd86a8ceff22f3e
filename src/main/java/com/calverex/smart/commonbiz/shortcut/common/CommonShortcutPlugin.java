/*
 * Entry point for common, non-device shortcuts. It wires a presenter to a logging view and the pin
 * use case, then forwards every query and pin request to that presenter.
 */
package com.calverex.smart.commonbiz.shortcut.common;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.Injection;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.common.domain.model.CommonShortcutModel;

public class CommonShortcutPlugin implements IShortcutPlugin<CommonShortcutModel> {
    private static final String TAG = "CommonShortcutPlugin";
    private final Contract.Presenter mPresenter;

    /**
     * The context argument is not stored. Each plugin gets its own presenter, view and use case,
     * while the handler comes from Injection.
     */
    public CommonShortcutPlugin(Context context) {
        L.d("CommonShortcutPlugin", "Construct CommonShortcutPlugin.");
        this.mPresenter = new CommonShortcutPresenter(Injection.provideUseCaseHandler(), new CommonShortcutView(), Injection.provideCommonShortcut());
    }

    @Override
    public boolean hasPinnedShortcut(Context context, CommonShortcutModel commonShortcutModel) {
        return this.mPresenter.hasPinnedShortcut(context, commonShortcutModel);
    }

    @Override
    public boolean isRequestPinShortcutSupported(Context context) {
        return this.mPresenter.isRequestPinShortcutSupported(context);
    }

    @Override
    public boolean requestPinShortcut(Context context, CommonShortcutModel commonShortcutModel) {
        return this.mPresenter.requestPinShortcut(commonShortcutModel);
    }
}
