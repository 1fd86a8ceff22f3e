/*
 * Packs five captured values and a mode into one object that serves as a floating-window holder
 * provider, a blur-complete listener and a common-dialog click listener. Each callback forwards
 * the captured values to a static handler. Only apply reads mode; onBlurComplete and onClick
 * always cast the fields to fixed types. An instance therefore works only for the callback whose
 * field types it was built with. The constructor takes the values in field order, target, extra,
 * scope, callbackA, callbackB, with mode last.
 */
package com.calverex.smart.panel.common.ai;

import android.app.Activity;
import android.content.Context;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.floatingx.listener.control.IFxScopeControl;
import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;
import com.calverex.smart.floatingx.view.FxViewHolder;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager;
import com.calverex.smart.space.api.bean.SubList;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockViewHolder;
import com.calverex.smart.space.container.utils.BlurBehind;
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView$initFloating$lifecycleListener$1;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView$initFloating$listener$1;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback holder; the captured objects are interpreted according to the callback invoked and {@code mode}.
 */
public final class AiPanelCallback implements IFxHolderProvider, IThingCommonDialog.OnClickListener, BlurBehind.OnBlurCompleteListener {
    /**
     * Read only by apply. A value of 0 selects the floating agent container, and any other value
     * selects the loft view.
     */
    public final int mode;
    public final Object target;
    public final Object extra;
    public final Object scope;
    public final Object callbackA;
    public final Object callbackB;

    public AiPanelCallback(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
        this.scope = obj3;
        this.callbackA = obj4;
        this.callbackB = obj5;
    }

    @Override
    public final void apply(FxViewHolder fxViewHolder) {
        // In mode 0, target is the FloatingAgentContainerView and extra is its
        // FloatingAgentConfig. Otherwise target is a ProductAIInfoBean and extra is the LoftView,
        // so the first two fields swap roles between modes. scope and the two callbacks keep the
        // same roles in both, and the holder is appended last.
        switch (this.mode) {
            case 0:
                FloatingAgentContainerView.applyAgentHolder((FloatingAgentContainerView) this.target, (FloatingAgentConfig) this.extra, (IFxScopeControl) this.scope, (FloatingAgentContainerView$createAgentUi$lifecycleListener$1) this.callbackA, (FloatingAgentContainerView$createAgentUi$listener$1) this.callbackB, fxViewHolder);
                break;
            default:
                LoftView.applyFloatingHolder((ProductAIInfoBean) this.target, (LoftView) this.extra, (IFxScopeControl) this.scope, (LoftView$initFloating$lifecycleListener$1) this.callbackA, (LoftView$initFloating$listener$1) this.callbackB, fxViewHolder);
                break;
        }
    }

    @Override
    public final void onBlurComplete() {
        // Ignores mode. target must be the door-lock view holder, extra a Context, scope a
        // Function1, callbackA the layout model and callbackB the SubList, or the casts throw when
        // the blur finishes.
        SpacePageDoorLockViewHolder.onBackgroundBlurred((SpacePageDoorLockViewHolder) this.target, (Context) this.extra, (Function1) this.scope, (SpacePageDoorLockSpaceLayoutUIModel) this.callbackA, (SubList) this.callbackB);
    }

    @Override
    public final void onClick(IThingCommonDialog iThingCommonDialog, int i) {
        // Also ignores mode. callbackA and callbackB must both be ITUNIChannelCallback, and the
        // dialog and clicked button index follow the captured Activity and HomeBean.
        TUNIHomeDataManager.onDialogButtonClick((TUNIHomeDataManager) this.target, (Activity) this.extra, (HomeBean) this.scope, (ITUNIChannelCallback) this.callbackA, (ITUNIChannelCallback) this.callbackB, iThingCommonDialog, i);
    }
}
