/*
 * Shows each VoiceTypeBean as an icon chosen by its type and passes the tapped bean to an optional
 * ClickListener. The drawable chosen during binding is also stored on the bean, so any code that
 * receives the bean can read the icon shown for it.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DoorVoiceTypeAdapter extends RecyclerView.Adapter<DoorVoiceTypeAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.voice_type_icon);
        }
    }

    /**
     * Starts empty, so a null list passed to the constructor still gives a count of zero; a
     * non-null list is used as passed, not copied.
     */
    private List<VoiceTypeBean> datas = new ArrayList<>();
    private Context context;
    private ClickListener listener;

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public DoorVoiceTypeAdapter(Context context, List<VoiceTypeBean> lists) {
        if (lists != null ) {
            this.datas = lists;
        }
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoiceTypeBean voiceTypeBean = datas.get(position);
        // Types 0 to 4 each have an icon; any other type keeps this default icon.
        Drawable drawable = context.getResources().getDrawable(R.drawable.default_voice_icon);
        switch (voiceTypeBean.getType()) {
            case 0:
                drawable =  context.getResources().getDrawable(R.drawable.default_voice_icon);
                break;
            case 1:
                drawable =  context.getResources().getDrawable(R.drawable.man_icon);
                break;
            case 2:
                drawable =  context.getResources().getDrawable(R.drawable.uncle_icon);
                break;
            case 3:
                drawable =  context.getResources().getDrawable(R.drawable.robot_icon);
                break;
            case 4:
                drawable =  context.getResources().getDrawable(R.drawable.girl_icon);
                break;
        }
        final VoiceTypeBean bean = voiceTypeBean;

        holder.imageView.setImageDrawable(drawable);
        // Runs on every bind, so the bean's drawable always matches the icon last shown for it.
        voiceTypeBean.setDrawable(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; until setListener is called, taps do nothing.
                if (listener != null) {
                    listener.onClick(bean);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_door_voice_type_layout, parent, false));
    }

    public interface ClickListener {
        void onClick(VoiceTypeBean voiceTypeBean);
    }
}
