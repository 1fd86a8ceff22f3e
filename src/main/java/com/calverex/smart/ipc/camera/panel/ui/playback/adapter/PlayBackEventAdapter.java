/*
 * Lists event types with a check mark on each selected one and lets the user toggle them by
 * tapping a row. Selection is kept in a map keyed by event id, separate from the displayed list.
 * update replaces the list and starts with every event selected. getSelectedEvents returns a new
 * list built from the map's values, so callers can read the selection without changing the
 * adapter's state.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayBackEventAdapter extends RecyclerView.Adapter<PlayBackEventAdapter.EventHolderView> {
    private LayoutInflater mInflater;
    private List<PlayBackSupportEventBean> datas;
    /**
     * Maps event id to bean; a present id means selected, so rows that share an id share one
     * selection entry.
     */
    private Map<Integer,PlayBackSupportEventBean> selectedMap;

    public PlayBackEventAdapter(Context context) {
        datas = new CopyOnWriteArrayList<>();
        selectedMap = new ConcurrentHashMap<>();
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<PlayBackSupportEventBean> getSelectedEvents(){
        // The result follows the map's iteration order, not the display order.
        return new ArrayList<>(selectedMap.values());
    }

    /**
     * Only fills the map and does not refresh any rows, which is why update calls
     * notifyDataSetChanged after it.
     */
    public void selectAll(){
        for (PlayBackSupportEventBean eventBean : datas) {
            selectedMap.put(eventBean.getEventId(),eventBean);
        }
    }

    public void update(List<PlayBackSupportEventBean> eventList){
        // With a null list the old data stays, and any events the user deselected become selected
        // again.
        if (eventList != null) {
            selectedMap.clear();
            datas.clear();
            datas.addAll(eventList);
        }
        selectAll();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EventHolderView holder, int position) {
        PlayBackSupportEventBean bean = datas.get(position);
        holder.tv_type.setText(bean.getDesc());

        if(selectedMap.containsKey(bean.getEventId()))
            holder.iv_status.setVisibility(View.VISIBLE);
        else
            holder.iv_status.setVisibility(View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the entry by event id, then rebinds all rows so that every row with that
                // id updates its check mark.
                if(selectedMap.containsKey(bean.getEventId()))
                    selectedMap.remove(bean.getEventId());
                else
                    selectedMap.put(bean.getEventId(),bean);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public EventHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolderView(mInflater.inflate(R.layout.playback_event_type_item, parent, false));
    }

    public class EventHolderView extends RecyclerView.ViewHolder{
        public View line;
        public TextView tv_type;
        public ImageView iv_status;
        public  EventHolderView(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }
}
