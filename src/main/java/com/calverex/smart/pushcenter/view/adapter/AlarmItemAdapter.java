/*
 * Shows two parallel string arrays, titles and contents, as rows in a RecyclerView.
 * onCreateViewHolder inflates the row layout and keeps its two text views in MyViewHolder.
 * onBindViewHolder then fills those views from both arrays at the row's index.
 */
package com.calverex.smart.pushcenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

public class AlarmItemAdapter extends RecyclerView.Adapter {


    String[] titles;
    String[] contents;

    public AlarmItemAdapter(String[] titles, String[] contents) {
        this.titles = titles;
        this.contents = contents;
    }


    @Override
    public int getItemCount() {
        // The row count comes from titles alone, and null gives an empty list. contents must hold
        // at least as many entries as titles, since each bound row reads both arrays at the same
        // position.
        return titles != null ? titles.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvTitle.setText(titles[position]);
        myViewHolder.tvContent.setText(contents[position]);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params from the XML apply,
        // while RecyclerView attaches the row itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_item, parent, false);
        return new MyViewHolder(item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);

        }

    }
}
