/*
 * The pages of a camera panel's control board: the live page's and the playback page's function buttons, each page a
 * grid (camera_recycle_item_control_panel: the icon in the button's state, its name); a tapped button that is not
 * disabled goes to the listener by its id.
 */
package com.calverex.smart.camera.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager with exactly two pages whose grids share the two function adapters made here, so
 * updateDataPreviewList and updateDataPlayBackList reach a grid that is already on screen; the
 * pager argument is not kept.
 */
public class ControlBoardAdapter extends PagerAdapter {
    /**
     * Four buttons per grid row; with nine buttons a page shows rows of 4, 4 and 1.
     */
    private static final int SPAN_COUNT = 4;

    public interface OnPanelListener {
        /**
         * Receives the tapped button's ControlFuncBean id, such as "cut" for the snapshot button.
         */
        void onFuncClick(String functionCode);
    }

    private final Context context;
    private final OnPanelListener listener;
    /**
     * Made once for the adapter's lifetime, so a page that is destroyed and instantiated again
     * shows the latest list without any reload.
     */
    private final FuncAdapter previewAdapter;
    private final FuncAdapter playbackAdapter;

    public ControlBoardAdapter(Context context, List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList,
                               OnPanelListener listener, ViewPager pager) {
        this.context = context;
        this.listener = listener;
        // Each list is copied into the FuncAdapter's own list, so later changes to the caller's
        // list show only after the matching update call.
        previewAdapter = new FuncAdapter(previewList);
        playbackAdapter = new FuncAdapter(playbackList);
    }

    public void updateDataPreviewList(List<ControlFuncBean> list) {
        previewAdapter.update(list);
    }

    public void updateDataPlayBackList(List<ControlFuncBean> list) {
        playbackAdapter.update(list);
    }

    @Override
    public int getCount() {
        // Page 0 is live and page 1 is playback; every position other than 0 is treated as
        // playback in getPageTitle and instantiateItem.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.ipc_panel_tab_live : R.string.ipc_panel_tab_playback);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new grid is built each time the pager asks for the page; destroyItem removes it again,
        // so no grid is kept by this class.
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        grid.setAdapter(position == 0 ? previewAdapter : playbackAdapter);
        container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The grid view itself is returned as the page key, so identity comparison is enough.
        return view == object;
    }

    private final class FuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ControlFuncBean> items = new ArrayList<>();

        FuncAdapter(List<ControlFuncBean> list) {
            update(list);
        }

        /**
         * Clears, then copies; a null list leaves the page empty rather than failing, and
         * notifyDataSetChanged redraws every row.
         */
        void update(List<ControlFuncBean> list) {
            items.clear();
            if (list != null) items.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_recycle_item_control_panel, parent, false);
            // An empty holder is enough because each bind looks its views up by id.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ControlFuncBean bean = items.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.iv_panel_func);
            TextView name = holder.itemView.findViewById(R.id.tv_panel_func);
            icon.setImageResource(bean.getIconResId());
            // SELECT marks the icon selected and UN_ENABLE disables it; UN_SELECT does neither.
            icon.setSelected(bean.getStatus() == ControlFuncBean.STATUS.SELECT);
            icon.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            name.setText(bean.getNameResId());
            // The listener is set to null for disabled rows or with no panel listener, so a
            // recycled row never keeps the click of the bean it showed before.
            holder.itemView.setOnClickListener(bean.getStatus() == ControlFuncBean.STATUS.UN_ENABLE || listener == null ? null
                    : v -> listener.onFuncClick(bean.getId()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
