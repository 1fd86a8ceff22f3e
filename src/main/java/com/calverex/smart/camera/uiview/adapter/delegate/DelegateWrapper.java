/*
 * Adapts an externally registered IThingCameraSettingItemViewDelegate to the AdapterDelegate
 * interface, so outside code can supply its own setting rows. An item is routed here when it is a
 * DisplayableItemWrapper whose recorded source class name equals the wrapped delegate's runtime
 * class name. Creation and binding are then forwarded, and binding passes only the item id.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.DisplayableItemWrapper;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;

import java.util.List;

public class DelegateWrapper extends AdapterDelegate<List<IDisplayableItem>> {

    private IThingCameraSettingItemViewDelegate registerDelegate;

    public DelegateWrapper(IThingCameraSettingItemViewDelegate delegate) {
        registerDelegate = delegate;
    }

    /**
     * Uses the runtime class, so a subclass instance reports its own name and will not match items
     * tagged with its parent's name.
     */
    public String getSourceDelegateClassName() {
        return registerDelegate.getClass().getName();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return registerDelegate.onCreateViewHolder(parent);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        IDisplayableItem item = items.get(position);
        if (item instanceof DisplayableItemWrapper) {
            String sourceViewHolderClassName = ((DisplayableItemWrapper) item).getSourceViewHolderClassName();
            String viewHolderClassName = getSourceDelegateClassName();
            // This is an exact string match, so each registered class serves only items tagged
            // with its own fully qualified name.
            return sourceViewHolderClassName.equals(viewHolderClassName);
        }

        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        IDisplayableItem item = items.get(position);
        if (item instanceof DisplayableItemWrapper) {
            // The registered delegate receives only the holder and the id, not the item itself or
            // the payloads.
            String id = item.getId();
            registerDelegate.onBindViewHolder(viewHolder, id);
        }
    }
}
