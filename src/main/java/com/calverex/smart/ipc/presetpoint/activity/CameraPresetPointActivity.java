/*
 * Lists a camera's preset points and opens a live preview for the one the user taps. onCreate sets
 * the theme, inflates the layout, then builds the toolbar, the views and finally the presenter.
 * The presenter receives this activity as its view and is asked for the points at once; they come
 * back through updatePresetPoint into the adapter. A tap sends the device id and the point string
 * to a preview screen, and the presenter is released in onDestroy.
 */
package com.calverex.smart.ipc.presetpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.presetpoint.adapter.CameraPresetPointAdapter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.calverex.smart.ipc.presetpoint.present.CameraPresetPointPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;

import java.util.List;

@ThingPageRoute(path = "camera_preset_point")
public class CameraPresetPointActivity extends BaseCameraActivity implements CameraPresetPointContract.ICameraPresetPointView {
    private ImageView presetPointIv;
    private RecyclerView presetPointRv;

    private CameraPresetPointAdapter presetPointAdapter;
    private CameraPresetPointPresenter presetPointPresenter;

    /**
     * Must run after initView, because the presenter's reply reaches updatePresetPoint, which
     * writes into the adapter that initView creates.
     */
    private void initPresenter(){
        presetPointPresenter = new CameraPresetPointPresenter(this,this,mDevId);
        presetPointPresenter.getPresetPoints();
    }


    private void initView() {
        presetPointIv = findViewById(R.id.iv_preset_point);
        presetPointRv = findViewById(R.id.rv_preset_point_list);

        presetPointAdapter = new CameraPresetPointAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        presetPointRv.setLayoutManager(linearLayoutManager);
        presetPointRv.setAdapter(presetPointAdapter);
        // Both targets get the same "extra_camera_uuid" and "point" extras; only the activity
        // class changes, chosen by the large-screen check.
        presetPointAdapter.setmOnItemClickListener(new CameraPresetPointAdapter.OnItemClickListener() {
            @Override
            public void onClick(String point, int position) {
                if (LargeScreenUtil.showAsPad(null)) {
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivityHD.class)
                            .putExtra("extra_camera_uuid", mDevId).putExtra("point", point));
                } else {
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivity.class)
                            .putExtra("extra_camera_uuid", mDevId).putExtra("point", point));
                }
            }
        });
        requestVideoLayout();
    }
    /**
     * Sizes the header image to the full screen width, using a 9:32 ratio on pad layouts and 9:16
     * otherwise. Multiplying before dividing keeps int precision: a width of 1080 gives 9720/16 =
     * 607 on phones and 9720/32 = 303 on pads, with the fractions truncated.
     */
    private void requestVideoLayout() {
        int VIDEO_HEIGHT;
        final int VIDEO_WIDTH = WidgetUtils.getScreenWidth(this);
        if (LargeScreenUtil.showAsPad(null)) {
            VIDEO_HEIGHT = VIDEO_WIDTH * 9 / 32;
        } else {
            VIDEO_HEIGHT = VIDEO_WIDTH * 9 / 16;
        }

        // The cast requires the image's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) presetPointIv.getLayoutParams();
        videoLayoutParams.width = VIDEO_WIDTH;
        videoLayoutParams.height = VIDEO_HEIGHT;
        videoLayoutParams.topMargin = 0;
        presetPointIv.setLayoutParams(videoLayoutParams);
        presetPointIv.requestLayout();
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(backImageId(), null);
        setTitle(getPageName());
        // Uses the data field of the resolved attribute, which holds the color value itself, while
        // backImageId uses resourceId.
        int textColor = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data;
        setToolBarColor(textColor);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate and setContentView so it is already in place
        // when the base activity and layout set up.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preset_point_activity);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initPresenter assigned the
        // presenter.
        if (presetPointPresenter != null) {
            presetPointPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void updatePresetPoint(List<String> strings) {
        presetPointAdapter.updateData(strings);
    }

    /**
     * Resolves the back-arrow drawable resource from the current theme's camera_tool_backimage
     * attribute.
     */
    private int backImageId() {
        return ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId;
    }
}
