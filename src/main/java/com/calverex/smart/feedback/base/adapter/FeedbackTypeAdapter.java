/*
 * The rows of the feedback type page: a kind's name (layout personal_item_feedback_type).
 */
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public class FeedbackTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<FeedbackTypeViewBean> mData;

    public FeedbackTypeAdapter(Context context, ArrayList<FeedbackTypeViewBean> data) {
        mContext = context;
        mData = data;
    }

    public void setData(ArrayList<FeedbackTypeViewBean> data) {
        mData = data == null ? new ArrayList<FeedbackTypeViewBean>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public FeedbackTypeViewBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.personal_item_feedback_type, parent, false);
        FeedbackTypeViewBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_feedback_title)).setText(item.getTitle());
        return view;
    }
}
