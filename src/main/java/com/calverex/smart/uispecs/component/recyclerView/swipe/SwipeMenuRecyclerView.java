/*
 * The UI kit's list whose rows can be swiped open to a menu. A row whose right menu (made by the
 * SwipeMenuCreator for its view type) has an item is swiped left to choose that menu's first item,
 * which the SwipeMenuItemClickListener hears. A row may be dragged up or down (startDrag), once the
 * screen says how a row moves (setOnItemMoveListener); long-press dragging is off.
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
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private ItemTouchHelper swipeHelper;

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

    public void setLongPressDragEnabled(boolean enabled) {
        // Rows move by startDrag only; a long press drags nothing.
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
        attachSwipe();
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
        attachSwipe();
    }

    private boolean hasRightMenu(ViewHolder holder) {
        if (menuCreator == null) return false;
        SwipeMenu right = new SwipeMenu();
        menuCreator.onCreateMenu(new SwipeMenu(), right, holder.getItemViewType());
        return !right.getMenuItems().isEmpty();
    }

    private void attachSwipe() {
        if (swipeHelper != null) return;
        swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder) {
                return hasRightMenu(holder) ? ItemTouchHelper.LEFT : 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder holder, int direction) {
                int position = holder.getAdapterPosition();
                Runnable close = () -> {
                    if (getAdapter() != null && position < getAdapter().getItemCount()) getAdapter().notifyItemChanged(position);
                };
                if (menuItemClickListener == null) {
                    close.run();
                    return;
                }
                menuItemClickListener.onItemClick(new SwipeMenuBridge(SwipeMenuBridge.RIGHT_DIRECTION, 0, position, close));
            }
        });
        swipeHelper.attachToRecyclerView(this);
    }

    public void startDrag(ViewHolder holder) {
        if (dragHelper != null) {
            dragHelper.startDrag(holder);
        }
    }
}
