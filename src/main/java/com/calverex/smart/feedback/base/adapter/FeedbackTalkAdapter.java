/*
 * The rows of the feedback home: a conversation's title, last message and time (layout personal_item_feedback_talk).
 */
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public class FeedbackTalkAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The constructor stores the list as passed, while setData replaces null with an empty list.
     */
    private ArrayList<FeedbackTalkBean> mData;

    public FeedbackTalkAdapter(Context context, ArrayList<FeedbackTalkBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * No notifyDataSetChanged here; the list shows the new data only after that is called.
     */
    public void setData(ArrayList<FeedbackTalkBean> data) {
        mData = data == null ? new ArrayList<FeedbackTalkBean>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public FeedbackTalkBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not conversation ids, so they change whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A single row layout lets any recycled view be reused directly.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.personal_item_feedback_talk, parent, false);
        // The title, content and time are all rewritten on each bind, so nothing carries over from
        // a recycled row.
        FeedbackTalkBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_feedback_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_feedback_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.tv_feedback_time)).setText(time(mContext, item.getCtime()));
        return view;
    }

    /**
     * A non-positive time shows nothing. A positive one is formatted as epoch milliseconds in the
     * device's date format, a space, then its time format, which follows the 12- or 24-hour
     * setting.
     */
    private static String time(Context context, long ms) {
        return ms <= 0 ? "" : DateFormat.getDateFormat(context).format(ms) + " " + DateFormat.getTimeFormat(context).format(ms);
    }
}
