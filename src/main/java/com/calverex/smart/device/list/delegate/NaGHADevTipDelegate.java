/*
 * List delegate that renders HomeUIGHATip items in the homepage_item_gha_tip layout. It keeps
 * NaTipDelegate's empty binding, so the row shows only what the layout itself holds. It overrides
 * view holder creation to return its own ViewHolder type, which, like the base one, just wraps the
 * inflated view without extra fields.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIGHATip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class NaGHADevTipDelegate extends NaTipDelegate {
    public NaGHADevTipDelegate(Context context) {
        super(context);
    }

    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIGHATip.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_gha_tip;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new NaGHADevTipDelegate.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
