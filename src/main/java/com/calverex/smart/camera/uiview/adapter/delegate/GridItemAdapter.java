/*
 * Plain RecyclerView adapter that lists ThirdControlBean entries, each shown as an icon loaded by
 * Glide from the bean's icon string and a title from its remark, with taps reported through
 * onThirdSupportClick. GridListAdapterDelegate creates one for each bound grid row and gives it
 * that row's list, which the constructor stores by reference without copying.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Held as given; a null list yields zero items.
     */
    private List<ThirdControlBean> dataList;
    private OnItemOperateListener mOnItemOperateListener;
    private int curThemeId;

    public GridItemAdapter(Context context, List<ThirdControlBean> items, OnItemOperateListener listener, int themeId) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.dataList = items;
        this.mOnItemOperateListener = listener;
        this.curThemeId = themeId;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GridItemAdapter.ViewHolder viewHolder, int i) {
        viewHolder.update(mContext, dataList.get(i), mOnItemOperateListener);
    }

    @Override
    public GridItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_grid_item_layout, parent, false));
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
            this.title = itemView.findViewById(R.id.title);
        }

        /**
         * A null bean returns at once and leaves the holder untouched.
         */
        public void update(Context context, ThirdControlBean item, OnItemOperateListener listener) {
            if (item == null) {
                return;
            }
            Uri uri = null;
            // Any exception while parsing leaves uri null, and the image view is then cleared
            // instead of loaded.
            try {
                uri = Uri.parse(item.getIcon());
            } catch (Exception e) {
            }
            if (uri != null) {
                Glide.with(imageView).load(uri).fitCenter().into(imageView);
            } else {
                Glide.with(imageView).clear(imageView);
                imageView.setImageDrawable(null);
            }

            title.setText(item.getRemark());
            // The listener is set again on each bind so that it captures this bean; the listener
            // passed in may be null, and then taps do nothing.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onThirdSupportClick(item);
                }
            });
        }
    }
}
