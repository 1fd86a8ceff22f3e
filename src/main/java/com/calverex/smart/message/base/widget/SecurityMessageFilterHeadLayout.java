/*
 * A filter bar with three tappable sections, for date, event and device, each reporting its
 * FILTER_TYPE constant through FilterTypeClickListener. It does not filter anything itself; the
 * caller sets its labels through setDateFilter, setEventFilter and setDeviceFilter, and an empty
 * or missing value falls back to a default string. The constants are shared with the content
 * layout, which uses them to pick the calendar or the list and treats FILTER_TYPE_NONE as no panel
 * open.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.message.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息安防列表的筛选条，不决定也不管理具体的筛选行为，只负责展示选中的结果
 */
public class SecurityMessageFilterHeadLayout extends FrameLayout implements View.OnClickListener{

	/**
	 * NONE (-1) is the content panel's closed state and never comes from a tap here.
	 */
	public static final int FILTER_TYPE_NONE	 = -1;
	public static final int FILTER_TYPE_DATE 	 = 0;
	public static final int FILTER_TYPE_EVENT 	 = 1;
	public static final int FILTER_TYPE_DEVICE 	 = 2;
	
	
	private TextView date_selector_tv;
	private TextView class_selector_tv;
	private TextView device_selector_tv;
	private FilterTypeClickListener filterTypeClickListener;
	
	public SecurityMessageFilterHeadLayout(@NonNull Context context) {
		super(context);
		initView();
	}

	public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView(){
		View containerView = View.inflate(getContext(), R.layout.security_message_alarm_filter_layout, this);

		containerView.findViewById(R.id.ll_date_select).setOnClickListener(this);
		containerView.findViewById(R.id.ll_class_select).setOnClickListener(this);
		containerView.findViewById(R.id.ll_device_select).setOnClickListener(this);

		this.date_selector_tv = containerView.findViewById(R.id.date_selector_tv);
		this.class_selector_tv = containerView.findViewById(R.id.class_selector_tv);
		this.device_selector_tv = containerView.findViewById(R.id.device_selector_tv);
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored until a listener has been set.
		if(filterTypeClickListener != null){
			if(view.getId() == R.id.ll_date_select){
				filterTypeClickListener.onSelected(FILTER_TYPE_DATE);
			} else if(view.getId() == R.id.ll_class_select){
				filterTypeClickListener.onSelected(FILTER_TYPE_EVENT);
			} else if(view.getId() == R.id.ll_device_select){
				filterTypeClickListener.onSelected(FILTER_TYPE_DEVICE);
			}
		}
	}

	/**
	 * 外部需要主动设置文案
	 * @param startDate
	 * @param endDate
	 */
	public void setDateFilter(Date startDate, Date endDate){
		// 判断日期是否一致
		if(startDate != null && endDate != null){
			String startDateStr, endDateStr;

			// Both dates are formatted to day precision and compared as strings. Two times on the
			// same day therefore show one date, while different days show "start-end", such as
			// "yyyy.MM.dd-yyyy.MM.dd".
			DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
			startDateStr = simpleDateFormat.format(startDate);
			endDateStr = simpleDateFormat.format(endDate);

			if(TextUtils.equals(startDateStr, endDateStr)){
				// 同一天
				this.date_selector_tv.setText(startDateStr);
			} else {
				// 一段时间
				this.date_selector_tv.setText(startDateStr + "-" + endDateStr);
			}
		} else {
			// 未选中
			this.date_selector_tv.setText(getResources().getText(R.string.ipc_ai_fr_detect_time));
		}
	}

	/**
	 * 设置筛选条设备筛选-文案
	 * @param deviceName
	 */
	public void setDeviceFilter(String deviceName){
        // A null or empty name restores the default device label.
        if(!TextUtils.isEmpty(deviceName)){
			this.device_selector_tv.setText(deviceName);
		} else {
			this.device_selector_tv.setText(getResources().getText(R.string.device_title));
		}
    }

	/**
	 * 设置筛选条事件筛选-文案
	 * @param eventName
	 */
	public void setEventFilter(String eventName){
		// A null or empty name restores the default event-type label; this covers an empty result
		// from getSelectedEventsOrDeviceStrs.
		if(!TextUtils.isEmpty(eventName)){
			this.class_selector_tv.setText(eventName);
		} else {
			this.class_selector_tv.setText(getResources().getText(R.string.push_alarm_event_type));
		}
	}

	public void setFilterTypeClickListener(FilterTypeClickListener filterTypeClickListener) {
		this.filterTypeClickListener = filterTypeClickListener;
	}

	public interface FilterTypeClickListener{
		void onSelected(int type);
	}
}
