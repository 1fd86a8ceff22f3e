/*
 * Builds the list adapter shared by the camera settings pages by registering one delegate per row
 * type. Each delegate claims rows with an instanceof check on the IDisplayableItem subclass and
 * binds its own layout. Delegates that handle user input get the shared OnItemOperateListener, so
 * all row events reach a single listener. Title, space and updating rows only display and get just
 * the context.
 */
package com.calverex.smart.ipc.old.panelmore.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.BottonUpdateDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.ButtonItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.ButtonMessageDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.CheckItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.ClickStatusItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.SeekBarItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.SpaceItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.SwitchItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.TextItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.TitleItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.UpdatingDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Adapter used to fill common camera settings list
 */
public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>>{
    /**
     * Every item class that can appear in the list needs a matching delegate registered here. A
     * row whose type no delegate claims has no view to bind.
     */
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener listener){
        super();
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, listener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, listener));
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context, listener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        delegatesManager.addDelegate(new TextItemDelegate(context, listener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, listener));
    }
}
