/*
 * RecyclerView view holder that carries an untyped item object, assigned directly through the
 * public field.
 */
package com.calverex.smart.family.roomwithtag.iview.drag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public Object itemData;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Object getItemData() {
        return itemData;
    }

    /**
     * May return RecyclerView.NO_POSITION when the holder has no current adapter position.
     */
    public int getItemPosition() {
        return getAdapterPosition();
    }

}
