/*
 * The chosen item of a row's swipe menu: which side (LEFT_DIRECTION or RIGHT_DIRECTION), which
 * item and which row; closeMenu puts the row back.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public class SwipeMenuBridge {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;
    private final int adapterPosition;
    private final Runnable close;

    SwipeMenuBridge(int direction, int position, int adapterPosition, Runnable close) {
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
        this.close = close;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void closeMenu() {
        close.run();
    }
}
