/*
 * The doorbell panel's control board (in no file; written from the panel's and its presenter's calls): the live
 * functions of ControlBoardPresenter in a grid (camera_layout_control_panel_doorbell, each button
 * camera_recycle_item_control_panel: the icon in the button's state, its name), a tapped button that is not disabled
 * handed to the presenter by its id, and the album and motion detection pages the presenter asks for. The presenter is
 * made by initControlBoardPresenter and let go when the board leaves the window.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.ControlBoardPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {
    private static final int SPAN_COUNT = 4;

    private ControlBoardPresenter mPresenter;
    private final FuncAdapter mAdapter = new FuncAdapter();

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel_doorbell, this, true);
        RecyclerView controller = findViewById(R.id.rv_controller);
        controller.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        controller.setAdapter(mAdapter);
    }

    public void initControlBoardPresenter(Context context, IDoorBellCameraView cameraView, String devId) {
        mPresenter = new ControlBoardPresenter(context, this, cameraView, devId);
        updateUIStatus();
    }

    @Override
    public void updateUIStatus() {
        mAdapter.update(mPresenter.getDataPreviewList());
    }

    @Override
    public void gotoPhotosActivity(String devId) {
        UrlRouterUtils.gotoLocalVideoPhoto(getContext(), devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
            UrlRouterUtils.gotoOldCameraMotionActivity(getContext(), devId, 2);
        } else {
            UrlRouterUtils.gotoCameraMotionActivity(getContext(), devId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    private final class FuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ControlFuncBean> items = new ArrayList<>();

        void update(List<ControlFuncBean> list) {
            items.clear();
            if (list != null) items.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_recycle_item_control_panel, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ControlFuncBean bean = items.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.iv_panel_func);
            TextView name = holder.itemView.findViewById(R.id.tv_panel_func);
            icon.setImageResource(bean.getIconResId());
            icon.setSelected(bean.getStatus() == ControlFuncBean.STATUS.SELECT);
            icon.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            name.setText(bean.getNameResId());
            holder.itemView.setOnClickListener(bean.getStatus() == ControlFuncBean.STATUS.UN_ENABLE || mPresenter == null ? null
                    : v -> mPresenter.onFuncClick(bean.getId()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
