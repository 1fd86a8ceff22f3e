package com.calverex.smart.familylist.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the home-switch popup: each family's name (marked while an invitation to it waits),
 * the current one checked; a row holds its
 * FamilyItem as its tag for the click listener.
 */
public class HomeFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final View.OnClickListener listener;
    private final List<FamilyItem> items = new ArrayList<>();

    public HomeFamilyAdapter(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItems(List<FamilyItem> data) {
        items.clear();
        items.addAll(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.familylist_item_family, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FamilyItem item = items.get(position);
        CheckedTextView name = holder.itemView.findViewById(R.id.ctv_family_name);
        // A family the account is invited to (deal status 1) says so.
        name.setText(item.getDealStatus() == 1 ? activity.getString(R.string.familylist_invitation_pending, item.getTitle()) : item.getTitle());
        name.setChecked(item.isChecked());
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
