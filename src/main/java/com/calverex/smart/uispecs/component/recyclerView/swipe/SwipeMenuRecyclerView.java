/*
 * The UI kit's list whose rows can be swiped open to a menu. The screens of this build use it as a
 * plain list; no swipe menu is set on any of them. A row may be dragged up or down (startDrag),
 * once the screen says how a row moves (setOnItemMoveListener).
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    /** Moves the dragged row over the target row; false when it may not go there. */
    public interface OnItemMoveListener {
        boolean onItemMove(@NonNull ViewHolder from, @NonNull ViewHolder target);
    }

    private ItemTouchHelper dragHelper;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        dragHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder target) {
                return listener.onItemMove(from, target);
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        dragHelper.attachToRecyclerView(this);
    }

    public void startDrag(ViewHolder holder) {
        if (dragHelper != null) {
            dragHelper.startDrag(holder);
        }
    }
}
