/*
 * Hosts the cloud video operation strip, which holds four LinearLayout sections: delete today,
 * delete selected, download and delete. showDeleteView leaves only the delete section visible and
 * showDownloadView only the download section. getChildView lets callers reach the buttons inside
 * for click handling.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class CameraCloudVideoOpera extends FrameLayout {

    private LinearLayout cloudDeleteToday;
    private LinearLayout cloudDeleteSelect;
    private LinearLayout cloudDownload;
    private LinearLayout cloudDelete;
    private View mCloudOperaLayout;

    public CameraCloudVideoOpera(Context context) {
        super(context);
        init(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout_ attributes on the XML root are not applied; addView
        // below then attaches it with this FrameLayout's default params.
        mCloudOperaLayout = mLayoutInflater.inflate(R.layout.video_cloud_newui_opera_layout, null);
        cloudDeleteToday = mCloudOperaLayout.findViewById(R.id.ll_cloud_delete_today);
        cloudDownload = mCloudOperaLayout.findViewById(R.id.ll_cloud_download);
        cloudDeleteSelect = mCloudOperaLayout.findViewById(R.id.ll_cloud_delete_select);
        cloudDelete = mCloudOperaLayout.findViewById(R.id.ll_cloud_delete);

        addView(mCloudOperaLayout);
    }

    /**
     * Searches only the inflated strip, so it returns null for ids outside
     * video_cloud_newui_opera_layout.
     */
    public View getChildView(int id) {
        return mCloudOperaLayout.findViewById(id);
    }

    /**
     * Each mode method sets all four sections, so the result does not depend on which mode was
     * shown before.
     */
    public void showDeleteView() {
        cloudDelete.setVisibility(View.VISIBLE);
        cloudDeleteToday.setVisibility(View.GONE);
        cloudDownload.setVisibility(View.GONE);
        cloudDeleteSelect.setVisibility(View.GONE);
    }

    public void showDownloadView() {
        cloudDeleteToday.setVisibility(View.GONE);
        cloudDownload.setVisibility(View.VISIBLE);
        cloudDeleteSelect.setVisibility(View.GONE);
        cloudDelete.setVisibility(View.GONE);
    }
}
