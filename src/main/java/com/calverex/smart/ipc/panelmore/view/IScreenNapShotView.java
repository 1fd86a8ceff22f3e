/* The snapshot area page: the camera's frame to draw the area on, and the area's rectangle (in the drag view's pixels). */
package com.calverex.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

public interface IScreenNapShotView {
    void renderBitmap(Bitmap bitmap);

    void setNapShotView(int left, int top, int right, int bottom);

    void showLoading();

    void hideLoading();
}
