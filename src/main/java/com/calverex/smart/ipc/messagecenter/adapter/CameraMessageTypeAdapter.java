/*
 * Lists message categories as text tabs whose highlight comes from each
 * CameraMessageClassifyBean's selected flag. The adapter never changes selection itself. A click
 * only reports the bound position to OnItemClickListener, so the listener must update the beans
 * and refresh the list.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

public class CameraMessageTypeAdapter extends RecyclerView.Adapter<CameraMessageTypeAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Held by reference and read on every bind; a null list shows no items.
     */
    private List<CameraMessageClassifyBean> classifyList;
    private OnItemClickListener onItemClickListener;

    public CameraMessageTypeAdapter(Context mContext, List<CameraMessageClassifyBean> classifyBeans){
        this.mContext = mContext;
        this.classifyList = classifyBeans;
    }



    @Override
    public int getItemCount() {
        return classifyList==null?0:classifyList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CameraMessageTypeAdapter.ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        holder.classifyName.setText(classifyList.get(position).getDescribe());
        // The view's selected state mirrors the bean and then picks the color: a fixed color for
        // the selected tab and the themed normal color otherwise.
        holder.classifyName.setSelected(classifyList.get(position).isSelected());
        if (holder.classifyName.isSelected()) {
            holder.classifyName.setTextColor(Color.parseColor("#FF4B5EEF"));
        } else {
            holder.classifyName.setTextColor(ThemeUtils.getTypedValueByAttribute(mContext,R.attr.camera_message_center_tab_text_normal_color).data);
        }
        // The position is captured at bind time, so the listener gets the index from that bind;
        // clicks are dropped when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public CameraMessageTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_message_center_class_item,parent,false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
         private TextView classifyName;

         public ViewHolder (@NonNull View itemView) {
            super(itemView);
            classifyName = itemView.findViewById(R.id.classify_name);
         }
    }




    /**
     * Receives the adapter position of the pressed category tab.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

}
