/*
 * Creating a family, opened by "Add Family" of the family management screen: its name, then the
 * rooms it starts with (the usual rooms, all picked at first; a tap picks or drops one). Save
 * creates the family in the cloud and goes back to the list, which shows it.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyCreateBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemCreateHeaderBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemRoomPickBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemSectionTitleBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FamilyCreateActivity extends BaseActivity {
    /**
     * Position 0 is always the header, so the list holds one more row than the rooms, plus the
     * title row below.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ROOM = 2;

    /**
     * Inflated once in onCreate and used as the only view of the header row. save() reads the name
     * and location from it, so the typed text lives in this binding rather than in any adapter
     * data.
     */
    private FamilyRecycleItemCreateHeaderBinding header;
    /**
     * Fixed-size list from the resource array. Room rows index into it as position minus 2.
     */
    private List<String> rooms;
    /**
     * A LinkedHashSet keeps insertion order, and its order is the order of the rooms sent to
     * createHome. All rooms start in resource order. A room dropped and picked again is re-added
     * at the end: with A, B, C, dropping and re-picking A sends B, C, A.
     */
    private final Set<String> picked = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyActivityFamilyCreateBinding binding = FamilyActivityFamilyCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.family_create_title));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        setMenu(R.menu.family_menu_save, item -> {
            save();
            return true;
        });

        rooms = Arrays.asList(getResources().getStringArray(R.array.family_default_rooms));
        // Every default room starts picked, which is why each row first shows its check.
        picked.addAll(rooms);
        binding.rvRoomList.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without attaching (false), so the RecyclerView can attach the root itself as
        // the header holder's view.
        header = FamilyRecycleItemCreateHeaderBinding.inflate(getLayoutInflater(), binding.rvRoomList, false);
        binding.rvRoomList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Example with 3 rooms: getItemCount is 5. Position 0 is the header, 1 the title,
                // and 2 to 4 are rooms 0 to 2.
                return position == 0 ? TYPE_HEADER : position == 1 ? TYPE_TITLE : TYPE_ROOM;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view;
                if (viewType == TYPE_HEADER) {
                    // The header holder wraps the binding's single root rather than a fresh
                    // inflation, so the name field is the one save() reads.
                    view = header.getRoot();
                } else if (viewType == TYPE_TITLE) {
                    FamilyRecycleItemSectionTitleBinding title = FamilyRecycleItemSectionTitleBinding.inflate(getLayoutInflater(), parent, false);
                    // The title text is fixed, so it is set once here and onBindViewHolder skips
                    // this row.
                    title.tv.setText(R.string.family_rooms);
                    view = title.getRoot();
                } else {
                    view = FamilyRecycleItemRoomPickBinding.inflate(getLayoutInflater(), parent, false).getRoot();
                }
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Positions 0 and 1 (header and title) have nothing to bind.
                if (position < 2) return;
                String room = rooms.get(position - 2);
                FamilyRecycleItemRoomPickBinding row = FamilyRecycleItemRoomPickBinding.bind(holder.itemView);
                row.tv.setText(room);
                // INVISIBLE rather than GONE keeps the check's space, so rows do not shift when
                // toggled.
                row.ivCheck.setVisibility(picked.contains(room) ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    // remove returns false when the room was not picked, and the same tap then
                    // adds it, so each tap toggles the room.
                    if (!picked.remove(room)) picked.add(room);
                    // Uses the holder's current position at click time, not the one captured when
                    // bound, and rebinds only this row to redraw its check.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return rooms.size() + 2;
            }
        });
    }

    private void save() {
        // Trimmed, so a name of only spaces counts as empty and is refused before any request is
        // sent.
        String name = String.valueOf(header.etHomeName.getText()).trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.family_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator stays up until one of the two callbacks below hides it.
        showLoading();
        // Longitude and latitude go as 0, and the location text goes as the geo name. The picked
        // rooms are copied into a new list in set order.
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, String.valueOf(header.tvLocation.getText()),
                new ArrayList<>(picked), new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        hideLoading();
                        // Closing returns to the management list, whose onResume lists the
                        // families again and so shows the new one.
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoading();
                        // On failure the page stays open with its name and picks, so Save can be
                        // tapped again.
                        Toast.makeText(FamilyCreateActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
