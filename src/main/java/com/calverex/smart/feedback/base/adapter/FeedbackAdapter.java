/*
 * The rows of a conversation: each message, the service's replies on the left (layout personal_item_feedback_msg).
 */
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The constructor keeps the list exactly as passed; only setData turns null into an empty
     * list.
     */
    private ArrayList<FeedbackMsgBean> mData;

    public FeedbackAdapter(Context context, ArrayList<FeedbackMsgBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so rows refresh only once that is
     * called.
     */
    public void setData(ArrayList<FeedbackMsgBean> data) {
        mData = data == null ? new ArrayList<FeedbackMsgBean>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public FeedbackMsgBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the one layout, so any recycled view can be rebound as it is.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.personal_item_feedback_msg, parent, false);
        FeedbackMsgBean item = getItem(position);
        TextView content = view.findViewById(R.id.tv_feedback_content);
        content.setText(item.getContent());
        // The service's replies on the left, the user's messages on the right.
        content.setGravity(item.getType() == FeedbackMsgBean.TYPE_REPLY ? Gravity.START : Gravity.END);
        ((TextView) view.findViewById(R.id.tv_feedback_time)).setText(time(mContext, item.getCtime()));
        return view;
    }

    /**
     * A time of 0 or less gives an empty string. Otherwise the long is boxed and read as epoch
     * milliseconds, giving the device's date format, a space, then its time format, which follows
     * the user's 12- or 24-hour setting.
     */
    private static String time(Context context, long ms) {
        return ms <= 0 ? "" : DateFormat.getDateFormat(context).format(ms) + " " + DateFormat.getTimeFormat(context).format(ms);
    }
}
