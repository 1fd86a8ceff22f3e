/*
 * Abstract base for static tip rows: a subclass supplies its item type and layout resource, and
 * this class inflates that layout into a plain ViewHolder. Binding does nothing, so whatever the
 * layout declares is shown unchanged and payloads are ignored. Subclasses show data only by
 * overriding onBindViewHolder.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.delegate.BaseDelegate;

import java.util.List;

public abstract class NaTipDelegate extends BaseDelegate {
    public NaTipDelegate(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new NaTipDelegate.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> dataSource, int position, RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {

    }

    /**
     * Read on every onCreateViewHolder call, so it must return a valid layout resource.
     */
    public abstract int getLayoutResId();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
