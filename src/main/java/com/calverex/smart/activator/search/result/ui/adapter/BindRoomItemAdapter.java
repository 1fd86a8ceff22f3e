/*
 * Displays a list of room relations as text tags whose background and text color reflect each
 * entry's chosen flag. Tapping a tag clears the flag on every other entry, then sets or toggles it
 * on the tapped one. It then redraws the whole list and reports the tapped entry to an optional
 * listener. The list is held by reference and changed in place, so the caller sees the updated
 * flags.
 */
package com.calverex.smart.activator.search.result.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.search.result.R;
import com.tuya.smart.activator.search.result.util.RelationBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

public class BindRoomItemAdapter extends RecyclerView.Adapter<BindRoomItemAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to read the boolean resource that controls tap behavior.
     */
    private Context mContext;
    /**
     * Must be non-null, since size and get are called on it without checks. setData swaps the
     * reference rather than copying.
     */
    private List<RelationBean> mDataList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RelationBean relationBean);
    }

    public BindRoomItemAdapter(Context context, List<RelationBean> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    public void setData(List<RelationBean> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Reads the holder's current adapter position instead of the passed index i. A null entry
        // returns early and leaves the view as it was.
        final RelationBean relationBean = this.mDataList.get(viewHolder.getAdapterPosition());
        if (relationBean == null) {
            return;
        }
        viewHolder.tvTag.setText(relationBean.getBean().getName());
        if (relationBean.isChoose()) {
            viewHolder.tvTag.setBackgroundResource(R.drawable.activator_room_choose);
            viewHolder.tvTag.setTextColor(ThingTheme.INSTANCE.B4().N2().getN1());
        } else {
            viewHolder.tvTag.setBackgroundResource(R.drawable.activator_room_unchoose);
            viewHolder.tvTag.setTextColor(ThingTheme.INSTANCE.B4().getN2());
        }
        viewHolder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again at tap time because rows may have moved since binding. The bounds
                // check rejects RecyclerView.NO_POSITION (-1) and positions past a shrunk list.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < BindRoomItemAdapter.this.mDataList.size()) {
                    // When this resource is true, tapping a chosen tag unchooses it, so none may
                    // end up chosen; when false, the tapped tag always ends up chosen. Example
                    // with three rooms and room 1 chosen: tapping room 1 leaves none chosen if
                    // true, and room 1 still chosen if false.
                    boolean z = BindRoomItemAdapter.this.mContext.getResources().getBoolean(R.bool.is_activator_choose_without_room);
                    for (int i2 = 0; i2 < BindRoomItemAdapter.this.mDataList.size(); i2++) {
                        if (adapterPosition == i2) {
                            if (z) {
                                if (((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).isChoose()) {
                                    ((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).setChoose(false);
                                } else {
                                    ((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).setChoose(true);
                                }
                            } else {
                                ((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition)).setChoose(true);
                            }
                        } else {
                            ((RelationBean) BindRoomItemAdapter.this.mDataList.get(i2)).setChoose(false);
                        }
                    }
                    // A full refresh redraws both the newly chosen row and the cleared rows.
                    BindRoomItemAdapter.this.notifyDataSetChanged();
                    // The listener receives the tapped entry even when the tap just unchose it, so
                    // isChoose tells the two cases apart.
                    if (BindRoomItemAdapter.this.onItemClickListener != null) {
                        BindRoomItemAdapter.this.onItemClickListener.onItemClick((RelationBean) BindRoomItemAdapter.this.mDataList.get(adapterPosition));
                    }
                }
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without a parent and not attached; RecyclerView adds the view
        // itself.
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.activator_item_room, (ViewGroup) null));
    }

    /**
     * Inner class holding the single TextView each row shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public ViewHolder(View view) {
            super(view);
            this.tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }
}
