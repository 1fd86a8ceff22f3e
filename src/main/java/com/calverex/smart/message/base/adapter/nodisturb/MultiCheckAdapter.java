/*
 * The repeat days list of the do-not-disturb period (NoDisturbTimerOptionActivity): a row per day
 * with a check mark. The caller's boolean array is toggled in place; the last checked day cannot be
 * unchecked (the only-one listener hears that tap and nothing changes).
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;

public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.VH> {
    private final String[] items;
    /**
     * The caller's array holds one flag per item and is changed in place by taps, so the caller
     * reads the choice from it. It must be at least as long as items, because a bind reads it at
     * each row's position.
     */
    private final boolean[] checkItems;
    private final Context mContext;
    private OnItemClickListener listener;
    private OnOnlyOneCheckListener onOnlyOneCheckListener;

    public MultiCheckAdapter(String[] items, boolean[] checkItems, Context context) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.personal_item_multi_check, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.title.setText(items[position]);
        holder.checked.setVisibility(checkItems[position] ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, and a negative one (the row is no longer bound) or
            // one past the array is ignored.
            int at = holder.getBindingAdapterPosition();
            if (at < 0 || at >= checkItems.length) return;
            // With an only-one listener set, a tap on the only checked day goes to that listener
            // and nothing changes. Without one, that tap unchecks the day like any other.
            if (checkItems[at] && onlyOneChecked(at) && onOnlyOneCheckListener != null) {
                onOnlyOneCheckListener.onOnlyOneClick(at, true);
                return;
            }
            checkItems[at] = !checkItems[at];
            // The listener hears the new state before the row redraws; for example, a tap on an
            // unchecked day 2 sends the view, 2 and true.
            if (listener != null) listener.onItemClick(v, at, checkItems[at]);
            notifyItemChanged(at);
        });
    }

    /** True when no day but this one is checked. */
    private boolean onlyOneChecked(int position) {
        // Walks every flag except the one at position, and any other checked flag means false. It
        // never reads position's own flag, which the caller checks first.
        for (int i = 0; i < checkItems.length; i++) {
            if (i != position && checkItems[i]) return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // The row count comes from items alone, and a null items gives no rows.
        return items == null ? 0 : items.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener listener) {
        this.onOnlyOneCheckListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, boolean selected);
    }

    public interface OnOnlyOneCheckListener {
        void onOnlyOneClick(int position, boolean selected);
    }

    static final class VH extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView checked;

        VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_list_title);
            checked = itemView.findViewById(R.id.iv_checked);
        }
    }
}
