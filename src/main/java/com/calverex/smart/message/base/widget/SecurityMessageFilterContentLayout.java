/*
 * A drop-down panel under the filter bar that shows either a calendar or a list of filter rows,
 * depending on the active filter type, and reports the user's choice through
 * FilterContentCallback. selectFilterType opens or closes it, and openFilterLayout switches
 * between the calendar and the RecyclerView. Device rows live in mDeviceBeanList and event rows in
 * mEventBeanList. The single adapter holds a copy of whichever list is shown, so every change to
 * those lists must be followed by setData and notifyDataSetChanged. Tapping a group row (type 1)
 * goes through handleItemClick to the item listener, and addFilterDeviceItemData then inserts that
 * group's type 2 child rows right after it. Confirm reports checked rows or dates and hides the
 * panel, while reset only clears the selection.
 */
package com.calverex.smart.message.base.widget;

import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_DATE;
import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_DEVICE;
import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_EVENT;
import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_NONE;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.widget.calendar.OnCalendarSelectedListener;
import com.calverex.smart.message.base.widget.calendar.ThingToolCalendarView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息安防消息筛选内容区域
 *
 */
public class SecurityMessageFilterContentLayout extends FrameLayout implements View.OnClickListener{

    private TextView mTVSelectReset;
    private TextView mTVSelectConfirm;
    
    /**
     * Shown only for FILTER_TYPE_DATE; mRecyclerView is shown for the event and device types.
     */
    private ThingToolCalendarView mThingToolCalendarView;
    private RecyclerView mRecyclerView;
    
    /**
     * One adapter serves both the device list and the event list; it is handed whichever list is
     * currently active.
     */
    private FilterContentAdapter mFilterContentAdapter;

    /**
     * 当前筛选类型
     */
    private int mCurrentFilterType = FILTER_TYPE_NONE;

    /**
     * 时间选择，选中时间
     */
    private Date mSelectedStartDate = null, mSelectedEndDate = null;

    /**
     * Group rows (type 1) plus the type 2 child rows of at most one expanded group, kept in
     * display order and changed in place.
     */
    public List<SecurityFilterItemBean> mDeviceBeanList = new ArrayList<>();

    /**
     * Event rows of type 0, replaced as a whole by setFilterItemData.
     */
    public List<SecurityFilterItemBean> mEventBeanList = new ArrayList<>();

    /**
     * The group whose children were last requested; null when no group is expanded, and matched
     * against other rows by id rather than by reference.
     */
    private SecurityFilterItemBean mFamilyClickItemBean = null;
    
    /**
     * When this is null, pressing confirm does nothing at all, not even closing the panel.
     */
    private FilterContentCallback mFilterContentCallback;

    /**
     * Every constructor inflates the same content through initView, so the view works both when
     * created in code and when inflated from XML.
     */
    public SecurityMessageFilterContentLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SecurityMessageFilterContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Lets the lambda in setOnItemClickListener reach the private handleItemClick of a given
     * layout.
     */
    public static void dispatchItemClick(
            SecurityMessageFilterContentLayout layout,
            OnItemClickListener onItemClickListener,
            int type, int position, SecurityFilterItemBean itemBean
    ){
        layout.handleItemClick(onItemClickListener, type, position, itemBean);
    }

    /**
     * 收起layout
     */
    private void closeFilterLayout(){
        // Resetting the type to FILTER_TYPE_NONE matters: the next selectFilterType call for the
        // same type then reopens the panel instead of treating it as a second tap and closing it.
        setVisibility(GONE);
        // 筛选类型-标记
        this.mCurrentFilterType = FILTER_TYPE_NONE;
    }

    private void initView(){
        // Inflates with this view as the parent, so the content is attached immediately and
        // findViewById on the returned view finds the children.
        View containerView = View.inflate(getContext(), R.layout.security_message_alarm_content, this);

        this.mThingToolCalendarView = containerView.findViewById(R.id.day_picker_view);
        
        // The listener only stores the dates; nothing is reported until confirm is pressed.
        this.mThingToolCalendarView.setOnDaySelectedListener(new OnCalendarSelectedListener() {
            @Override
            public void onDaySelected(@Nullable Date date) {
                mSelectedStartDate = date;
                // For a single day, the end is a separate Date with the same time, so start and
                // end are equal and the header's formatted strings match, showing one date.
                mSelectedEndDate = date == null ? null : new Date(date.getTime());
            }

            @Override
            public void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate) {
                mSelectedStartDate = startDate;
                mSelectedEndDate = endDate;
            }

            // Cancelling in the calendar leaves the stored dates as they were.
            @Override
            public void onCancel() {

            }
        });
        
        this.mRecyclerView = containerView.findViewById(R.id.rv_filter);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.mRecyclerView.setLayoutManager(layoutManager);

        this.mFilterContentAdapter = new FilterContentAdapter();
        
        this.mRecyclerView.setAdapter(this.mFilterContentAdapter);

        this.mTVSelectConfirm = containerView.findViewById(R.id.tv_select_confirm);
        this.mTVSelectConfirm.setOnClickListener(this);

        this.mTVSelectReset = containerView.findViewById(R.id.tv_select_reset);
        this.mTVSelectReset.setOnClickListener(this);

        // Tapping the backdrop closes the panel without reporting any selection.
        containerView.findViewById(R.id.v_backgroud).setOnClickListener(this);
        
    }

    /**
     * Only group rows (type 1) are handled; the adapter attaches this listener only to type 1 rows
     * anyway.
     */
    private void handleItemClick(OnItemClickListener onItemClickListener, 
                                 int type, int position, 
                                 SecurityFilterItemBean itemBean){
        if(type == 1){
            // A first tap, or a tap on a different group, records the group and forwards the
            // click; the list is not changed here, because expansion happens later in
            // addFilterDeviceItemData.
            if(mFamilyClickItemBean == null || !TextUtils.equals(mFamilyClickItemBean.getId(), itemBean.getId())){
                this.mFamilyClickItemBean = itemBean;

                onItemClickListener.onItemClick(type, position, itemBean);
            } else if(TextUtils.equals(mFamilyClickItemBean.getId(), itemBean.getId())){
                // 再次点击同一大类：收起其设备列表
                itemBean.setChecked(false);
                // A second tap on the same group collapses it: unchecking turns its arrow back to
                // 0°, all type 2 rows are removed, and clearing mFamilyClickItemBean lets the next
                // tap expand it again. Example: [A, a1, a2, B] becomes [A, B].
                removeFilterDeviceItemData();

                this.mFamilyClickItemBean = null;
                
                // removeFilterDeviceItemData does not refresh, so the adapter copy is replaced and
                // redrawn here.
                this.mFilterContentAdapter.setData(mDeviceBeanList);
                this.mFilterContentAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * For FILTER_TYPE_NONE or an unknown type, the panel becomes visible but neither child view
     * has its visibility changed.
     */
    private void openFilterLayout(int type){
        setVisibility(VISIBLE);
        // 筛选类型-标记
        this.mCurrentFilterType = type;
        // 显示日历、列表 两者之一
        switch (mCurrentFilterType){
            case FILTER_TYPE_EVENT:
            case FILTER_TYPE_DEVICE:
                this.mThingToolCalendarView.setVisibility(GONE);
                this.mRecyclerView.setVisibility(VISIBLE);
                break;
            case FILTER_TYPE_DATE:
                this.mThingToolCalendarView.setVisibility(VISIBLE);
                this.mRecyclerView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 选中某个筛选类型；再次选中同一类型则收起
     * @param type
     * @return 是否展开
     */
    public boolean selectFilterType(int type){
        // Tapping the same tab twice toggles the panel. For example, DATE (0) after NONE (-1)
        // opens it, and DATE again closes it and resets the type to -1. Tapping EVENT while DATE
        // is open switches the content without closing.
        if(mCurrentFilterType == type){
            closeFilterLayout();
            
            return false;
        } else {
            openFilterLayout(type);

            return true;
        }
    }

    /**
     * 选项-重置
     */
    private void resetSelectedData(){
        // 刷新UI
        if(mCurrentFilterType == FILTER_TYPE_DEVICE){
            // Only selectable rows (types 0 and 2) are unchecked. Group rows keep their checked
            // flag, which marks them as expanded, so an open group stays open.
            for(SecurityFilterItemBean temp: mDeviceBeanList){
                if(temp.getType() == 0 || temp.getType() == 2){
                    temp.setChecked(false);
                }
            }

            // Reset works on the list for the current type and shows it again, since the adapter
            // may hold a list given through notifyFilterItemData.
            mFilterContentAdapter.setData(mDeviceBeanList);
        } else if(mCurrentFilterType == FILTER_TYPE_EVENT){
            for(SecurityFilterItemBean temp: mEventBeanList){
                if(temp.getType() == 0 || temp.getType() == 2){
                    temp.setChecked(false);
                }
            }

            mFilterContentAdapter.setData(mEventBeanList);
        }

        mFilterContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.v_backgroud){
            closeFilterLayout();
        } else if(view.getId() == R.id.tv_select_confirm){
            // The whole confirm branch, including closing, is skipped without a callback.
            if(mFilterContentCallback != null){
                switch (mCurrentFilterType){
                    case FILTER_TYPE_EVENT:
                        // Only checked type 0 rows are reported; see getSelectedEvents.
                        mFilterContentCallback.onEventSelected(getSelectedEvents(mEventBeanList));
                        break;
                    case FILTER_TYPE_DATE:
                        // onDaySelect runs before the stored dates are read, so anything the
                        // calendar reports through the listener set in initView is included.
                        mThingToolCalendarView.onDaySelect();
                        mFilterContentCallback.onDaysSelected(mSelectedStartDate, mSelectedEndDate);
                        break;
                    case FILTER_TYPE_DEVICE:
                        // Only checked type 2 child rows are collected. Group rows are left out
                        // even when checked, because their flag means expanded, and only the
                        // children of the expanded group are present in the list.
                        List<SecurityFilterItemBean> selectedDeviceItems = new ArrayList<>();
                        for(SecurityFilterItemBean temp: mDeviceBeanList){
                            if(temp.isChecked()){
                                if(temp.getType() == 2){
                                    selectedDeviceItems.add(temp);
                                }
                            }
                        }

                        mFilterContentCallback.onDeviceSelected(selectedDeviceItems);
                        break;
                }
                
                // The panel closes only after the callback has received the selection.
                closeFilterLayout();
            }
        } else if(view.getId() == R.id.tv_select_reset){
            // Reset keeps the panel open; for dates it only clears the calendar.
            switch (mCurrentFilterType){
                case FILTER_TYPE_EVENT:
                    resetSelectedData();
                    break;
                case FILTER_TYPE_DATE:
                    // 重置选择
                    mThingToolCalendarView.resetDate();
                    break;
                case FILTER_TYPE_DEVICE:
                    resetSelectedData();
                    break;
            }
        }
    }

    /**
     * A row's view type is its bean type: 0 is a checkbox item, 1 is a group header with an arrow,
     * and 2 is an indented checkbox child.
     */
    public static class FilterContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * A private list, but it shares the bean objects with the layout's lists, so checkbox
         * changes write straight into mDeviceBeanList or mEventBeanList.
         */
        List<SecurityFilterItemBean> dataList = new ArrayList<>();

        OnItemClickListener mOnItemClickListener = null;
        
        /**
         * Copies the list but does not notify; every caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setData(List<SecurityFilterItemBean> dataList){
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            SecurityFilterItemBean type = dataList.get(position);

            // Bean types double as view types, so onCreateViewHolder and onBindViewHolder depend
            // on them being 0, 1 or 2.
            return type.getType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SecurityFilterItemBean data = dataList.get(position);
            int itemViewType = getItemViewType(position);
            switch (itemViewType){
                // A tap anywhere on the row is routed to the checkbox through performClick, so it
                // toggles and fires the listener set in update, which updates the bean.
                case 0:
                    ((FilterContentItemViewHolder)holder).update(data);
                    
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((FilterContentItemViewHolder)holder).cbSelect.performClick();
                        }
                    });
                    break;
                case 1:
                    ((FilterContentGroupViewHolder)holder).update(data);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mOnItemClickListener != null){
                                // The position captured at bind time stays valid because every
                                // list change is followed by notifyDataSetChanged, which rebinds
                                // all rows.
                                mOnItemClickListener.onItemClick(getItemViewType(position), position, data);
                            }
                        }
                    });
                    break;
                case 2:
                    // 大类下的设备子项
                    FilterContentItemViewHolder holder2 = (FilterContentItemViewHolder)holder;
                    
                    // Indentation is applied only to type 2 holders. Holders are recycled per view
                    // type, so type 0 rows never pick up this margin.
                    holder2.retractItem();
                    holder2.update(data);
                    
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder2.cbSelect.performClick();
                        }
                    });
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType){
                case 0:
                case 2:
                    // Plain items and child items share one layout; they differ only by the margin
                    // that retractItem applies.
                    return new FilterContentItemViewHolder(inflater.inflate(
                            R.layout.security_message_filter_item, parent, false
                    ));
                case 1:
                    return new FilterContentGroupViewHolder(inflater.inflate(
                            R.layout.security_message_filter_item_group, parent, false
                    ));
            }

            return new FilterContentItemViewHolder(inflater.inflate(
                    R.layout.security_message_filter_item_group, parent, false
            ));
        }

        public class FilterContentItemViewHolder extends RecyclerView.ViewHolder{
            TextView tvName;
            CheckBoxWithAnim cbSelect;
            View v_line;

            public FilterContentItemViewHolder(@NonNull View itemView) {
                super(itemView);

                this.tvName = itemView.findViewById(R.id.tv_name);
                this.cbSelect = itemView.findViewById(R.id.cb_select);

                this.v_line = itemView.findViewById(R.id.v_line);
            }

            /**
             * Sets a 36dp left margin on both the name and the divider line, so child rows appear
             * nested under their group.
             */
            public void retractItem(){
                // 缩进距离
                ((ConstraintLayout.LayoutParams)this.tvName.getLayoutParams()).leftMargin = itemView.getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36);
                ((ConstraintLayout.LayoutParams)this.v_line.getLayoutParams()).leftMargin = itemView.getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36);
            }

            public void update(SecurityFilterItemBean itemBean){
                this.tvName.setText(itemBean.getName());
                // The old listener is removed first so that restoring the checked state on a
                // recycled holder does not write into the bean it showed before.
                this.cbSelect.setOnCheckedChangeListener(null);
                this.cbSelect.setChecked(itemBean.isChecked());

                this.cbSelect.setOnCheckedChangeListener(new CheckBoxWithAnim.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckBoxWithAnim cb, boolean isChecked) {
                        // Writes into the shared bean, which is what confirm and reset later read.
                        itemBean.setChecked(isChecked);
                    }
                });
            }
        }

        public class FilterContentGroupViewHolder extends RecyclerView.ViewHolder{
            TextView tvName;
            ImageView ivArrow;

            public FilterContentGroupViewHolder(@NonNull View itemView) {
                super(itemView);

                this.tvName = itemView.findViewById(R.id.tv_name);
                this.ivArrow = itemView.findViewById(R.id.iv_arrow);
            }

            public void update(SecurityFilterItemBean itemBean){
                this.tvName.setText(itemBean.getName());
                // The arrow turns 180° while the group's checked flag marks it as expanded.
                this.ivArrow.setRotation(itemBean.isChecked() ? 180f:0f);
            }
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }
    
    /**
     * The target list is chosen from the first row's type: 1 replaces the device list and 0
     * replaces the event list. A null or empty list, or one starting with another type, changes no
     * data, but the adapter is still refreshed. Either way, the replaced list becomes the one
     * shown.
     */
    public void setFilterItemData(List<SecurityFilterItemBean> dataList){
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        
        if(dataList.size() > 0){
            if(dataList.get(0).getType() == 1){
                this.mDeviceBeanList.clear();
                this.mDeviceBeanList.addAll(dataList);

                this.mFilterContentAdapter.setData(mDeviceBeanList);
            } else if(dataList.get(0).getType() == 0){
                this.mEventBeanList.clear();
                this.mEventBeanList.addAll(dataList);
                this.mFilterContentAdapter.setData(mEventBeanList);
            }
        }
        
        this.mFilterContentAdapter.notifyDataSetChanged();
    }

    /**
     * Expects the group recorded by handleItemClick; without one the call is ignored, so children
     * supplied after a collapse are dropped.
     */
    public void addFilterDeviceItemData(List<SecurityFilterItemBean> dataList){
        // 如果没有选中，则不进行任何处理
        // 进行处理的一定是DEVICE类型，group类型的数据不会被remove
        if(this.mFamilyClickItemBean == null){
            return;
        }
        
        // 移除旧页面数据
        removeFilterDeviceItemData();

        int familyIndex = -1;
        // 管理类型要更新大类状态数据
        for (int i = 0; i < this.mDeviceBeanList.size(); i++) {
            // 要展开的节点，设置成true
            if(TextUtils.equals(this.mFamilyClickItemBean.getId(), this.mDeviceBeanList.get(i).getId())){
                // Marks the recorded group as expanded and collapses all the others, so at most
                // one arrow points up.
                this.mDeviceBeanList.get(i).setChecked(true);

                // 记录当前大类的位置index
                familyIndex = i;
            } else {
                // 其余节点设置为false
                this.mDeviceBeanList.get(i).setChecked(false);
            }
        }
        
        // If the recorded group is no longer in the list, the old children are still removed but
        // no new ones are inserted.
        if(familyIndex >= 0){
            // Inserts the children directly after their group. Example: with [A, B] and A
            // recorded, passing [a1, a2] gives [A, a1, a2, B].
            this.mDeviceBeanList.addAll(familyIndex+1, dataList);
        }

        this.mFilterContentAdapter.setData(mDeviceBeanList);
        this.mFilterContentAdapter.notifyDataSetChanged();
    }
    
    /**
     * Drops every type 2 row, whichever group it belongs to, and does not refresh the adapter.
     */
    public void removeFilterDeviceItemData(){
        List<SecurityFilterItemBean> tempList = new ArrayList<>();
        for(SecurityFilterItemBean temp: this.mDeviceBeanList){
            if(temp.getType() == 2){
                tempList.add(temp);
            }
        }
        
        this.mDeviceBeanList.removeAll(tempList);
    }

    /**
     * 获取选中的event列表
     */
    public List<SecurityFilterItemBean> getSelectedEvents(List<SecurityFilterItemBean> dataList){
        // Returns the checked type 0 rows in list order; it returns an empty list when none are
        // checked.
        List<SecurityFilterItemBean> currentEventBeanList = new ArrayList<>();

        for(SecurityFilterItemBean temp: dataList){
            if(temp.getType() != 0){
                continue;
            }

            // 屏蔽没选中的
            if(!temp.isChecked()){
                continue;
            }

            currentEventBeanList.add(temp);
        }

        return currentEventBeanList;
    }

    /**
     * 获取event列表的msgCode
     */
    public List<String> getSelectedEventsMsgCodes(List<SecurityFilterItemBean> dataList){
        // Gathers the codes of every type 0 row, whether checked or not, in list order.
        List<String> msgTypeCodes = new ArrayList<>();

        for(SecurityFilterItemBean temp: dataList){
            if(temp.getType() != 0){
                continue;
            }
            
            msgTypeCodes.addAll(temp.getMsgCode());
        }
        
        return msgTypeCodes;
    }

    /**
     * 将选中的事件或设备名称用", "拼接在一起
     */
    public String getSelectedEventsOrDeviceStrs(List<SecurityFilterItemBean> dataList){
        // Joins the names of checked type 0 and type 2 rows. For example, Motion (checked), Door
        // (unchecked) and Smoke (checked) give "Motion, Smoke". When nothing is checked the result
        // is empty, which the header's setters show as their default label.
        StringBuffer stringBuffer = new StringBuffer();

        for(SecurityFilterItemBean temp: dataList){
            if(temp.getType() == 2
                    || temp.getType() == 0){
                if(temp.isChecked()){
                    if(stringBuffer.length() > 0){
                        stringBuffer.append(", ");
                    } 

                    stringBuffer.append(temp.getName());
                }
            }
            
        }

        return stringBuffer.toString();
    }

    public void setFilterContentCallback(FilterContentCallback filterContentCallback) {
        this.mFilterContentCallback = filterContentCallback;
    }

    public void setOnItemClickListener(OnItemClickListener l){
        // The adapter is created in initView, which every constructor runs, so after construction
        // this guard does not return early.
        if(mFilterContentAdapter == null){
            return;
        }

        // Wraps the listener so that group taps pass through handleItemClick, which decides
        // whether to forward the click or collapse the group.
        this.mFilterContentAdapter.setOnItemClickListener((type, position, itemBean) -> dispatchItemClick(this, l, type, position, itemBean));
    }

    /**
     * Shows the given list without touching mDeviceBeanList or mEventBeanList.
     */
    public void notifyFilterItemData(List<SecurityFilterItemBean> data){
        this.mFilterContentAdapter.setData(data);
        this.mFilterContentAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(int type, int position, SecurityFilterItemBean itemBean);
    }
    
    public interface FilterContentCallback{
        void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate);
        void onEventSelected(List<SecurityFilterItemBean> selectedEvents);
        void onDeviceSelected(List<SecurityFilterItemBean> selectedDeviceItems);
        void onFamilyClicked();
    }
}
