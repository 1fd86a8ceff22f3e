/*
 * Shows two scene lists in one list view: the room's scenes first, then the others, so a position
 * below roomScenes.size() indexes roomScenes and any higher one indexes otherScenes, offset by
 * that size. setData and move both end in changed(), which rebinds every row and runs the
 * onChanged callback. getRoomScenes hands out the current room scenes as a copy.
 */
package com.calverex.smart.family.room.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.home.sdk.bean.RoomInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the room scene page: the room's scenes (Remove), then the others (Add). A tap on a
 * row or on its action moves the scene to the other group.
 */
public class RoomSceneManagentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned copies of the caller's lists, so moves here do not reorder the lists passed to
     * setData.
     */
    private final List<RoomInfoBean.SceneInRoom> roomScenes = new ArrayList<>();
    private final List<RoomInfoBean.SceneInRoom> otherScenes = new ArrayList<>();
    /**
     * A no-op by default, so changed() can run before setOnChanged is called.
     */
    private Runnable onChanged = () -> { };

    public void setData(List<? extends RoomInfoBean.SceneInRoom> roomSceneList, List<? extends RoomInfoBean.SceneInRoom> otherSceneList) {
        roomScenes.clear();
        roomScenes.addAll(roomSceneList);
        otherScenes.clear();
        otherScenes.addAll(otherSceneList);
        changed();
    }

    /**
     * A new list each call, so a caller cannot change the adapter's rows through it.
     */
    public List<RoomInfoBean.SceneInRoom> getRoomScenes() {
        return new ArrayList<>(roomScenes);
    }

    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    static void onItemClick(RoomSceneManagentAdapter adapter, int position, View view) {
        adapter.move(position);
    }

    static void onItemActionClick(RoomSceneManagentAdapter adapter, int position, View view) {
        adapter.move(position);
    }

    /**
     * With 2 room scenes and 3 others, position 1 sends the second room scene to the front of
     * otherScenes, while position 3 takes otherScenes index 1 and appends it to roomScenes.
     */
    private void move(int position) {
        if (position < roomScenes.size()) {
            otherScenes.add(0, roomScenes.remove(position));
        } else {
            roomScenes.add(otherScenes.remove(position - roomScenes.size()));
        }
        changed();
    }

    /**
     * Rebinding every row refreshes the positions the click listeners captured, which shift after
     * every move.
     */
    private void changed() {
        notifyDataSetChanged();
        onChanged.run();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.room_scene_manage_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same split as move, so the Remove or Add label matches the group that a tap on this
        // row would change.
        boolean inRoom = position < roomScenes.size();
        RoomInfoBean.SceneInRoom scene = inRoom ? roomScenes.get(position) : otherScenes.get(position - roomScenes.size());
        ((TextView) holder.itemView.findViewById(R.id.tv_scene_name)).setText(scene.getRuleName());
        TextView action = holder.itemView.findViewById(R.id.tv_scene_action);
        action.setText(inRoom ? R.string.family_room_scene_remove : R.string.family_room_scene_add);
        // The listener keeps the position bound here, and the full rebind in changed() renews it.
        action.setOnClickListener(new RoomSceneAdapterClickListener(this, position, 1));
        holder.itemView.setOnClickListener(new RoomSceneAdapterClickListener(this, position, 0));
    }

    @Override
    public int getItemCount() {
        return roomScenes.size() + otherScenes.size();
    }
}
