/*
 * Builds the camera-settings list adapter by registering one delegate per row type, and each
 * delegate draws the rows whose item it recognises. All built-in delegates receive the same
 * context and the same listener, so every row reports its clicks, checks and value changes through
 * one callback. Any extra delegates held by the DynamicSettingManagerV2 singleton are wrapped and
 * added after the built-ins. For each position, the library's delegate manager asks the delegates
 * in registration order and uses the first one that claims the item.
 */
package com.calverex.smart.camera.uiview.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.camera.uiview.adapter.delegate.BottonUpdateDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ButtonItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ButtonMessageDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.CheckItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickStatusItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickTitleAndIconWithRedDotDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickTitleAndTipItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.DelegateWrapper;
import com.calverex.smart.camera.uiview.adapter.delegate.GridListAdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ProgressBarItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SeekBarItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SeekBarSubItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SeekBarWithTitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SpaceItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SwitchItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SwitchWithSubTitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.TextItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.TitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.UpdatingDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;

import java.util.List;
import java.util.Set;

/**
 * The item list is typed as IDisplayableItem, and every delegate decides by the concrete item
 * class whether a row belongs to it.
 */
public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener listener) {

        // Registration order matters: the view type of each delegate comes from its place in this
        // sequence, and if two delegates could match the same item, the earlier one wins.
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, listener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, listener));
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context, listener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new GridListAdapterDelegate(context, listener));
        delegatesManager.addDelegate(new ClickTitleAndTipItemDelegate(context, listener));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        delegatesManager.addDelegate(new SwitchWithSubTitleItemDelegate(context, listener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        delegatesManager.addDelegate(new TextItemDelegate(context,listener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, listener));
        delegatesManager.addDelegate(new SeekBarSubItemDelegate(context, listener));
        delegatesManager.addDelegate(new SeekBarWithTitleItemDelegate(context, listener));
        delegatesManager.addDelegate(new ProgressBarItemDelegate(context, listener));
        delegatesManager.addDelegate(new ClickTitleAndIconWithRedDotDelegate(context,listener));
        // Outer delegates are read once, when the adapter is built. Delegates added to the manager
        // later have no effect on this adapter instance.
        Set<IThingCameraSettingItemViewDelegate> thingCameraSettingItemViewDelegateSet = DynamicSettingManagerV2.getInstance().getOuterDelegateSet();
        for (IThingCameraSettingItemViewDelegate delegate : thingCameraSettingItemViewDelegateSet) {
            // Each external delegate is wrapped so it fits the library's AdapterDelegate contract.
            // Because these come after the built-ins, they cannot take over item classes that a
            // built-in delegate already claims.
            delegatesManager.addDelegate(new DelegateWrapper(delegate));
        }
    }

    /**
     * Only stores the list, as the superclass does. The caller still has to notify the adapter for
     * the RecyclerView to redraw.
     */
    @Override
    public void setItems(List<IDisplayableItem> items) {
        super.setItems(items);
    }

}
