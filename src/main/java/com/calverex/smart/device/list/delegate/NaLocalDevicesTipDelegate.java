/*
 * Delegate for HomeUIDeviceLocalTip items, shown with the homepage_item_localdevice layout.
 * Inflation passes the parent with attachToRoot false, so the layout's parameters apply and the
 * list adds the view itself, but it returns this class's own ViewHolder. Binding stays the base
 * class's no-op, so the row is static.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIDeviceLocalTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class NaLocalDevicesTipDelegate extends NaTipDelegate {
    public NaLocalDevicesTipDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_localdevice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIDeviceLocalTip.class;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
