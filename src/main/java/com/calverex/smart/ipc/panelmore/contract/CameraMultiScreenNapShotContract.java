/*
 * The area editor pages (privacy zones, detection areas) as their presenter drives them: the
 * camera's picture to draw the areas over (null: none), the areas, and whether areas may be added
 * and removed; the page's own loading, toast and close come from its base activity.
 */
package com.calverex.smart.ipc.panelmore.contract;

import android.graphics.Bitmap;

import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.List;

public interface CameraMultiScreenNapShotContract {
    interface View {
        void setRenderBitmap(Bitmap bitmap);

        void updateItems(List<CameraPolygonDetectionAreaBean> items);

        void notifyDataSetChanged();

        void setMultipleDetectionAreasViewVisibility(boolean isVisible);

        void showLoading();

        void hideLoading();

        void showToast(int resId);

        void finishActivity();
    }
}
