/*
 * Flattens a list of messages into RecyclerView rows: an optional header row, a day row whenever
 * day or month changes, the messages, and one trailing row. mOriginalList holds the caller's
 * messages and mList the derived rows, and both hold the same message bean objects, so checked,
 * edit and read flags set through either list show in the other. setData or addData rebuild mList
 * through changeData and must run before rows are bound. Selection and edit changes update bean
 * flags, report the selected count to onItemSelectedListener and post the redraw through the
 * supplied Handler. The public isAnim field tells view holders whether the bind pass a notify call
 * triggers should animate.
 */
package com.calverex.smart.message.base.adapter.message;

import android.net.Uri;
import android.os.Handler;
import android.support.v4.media.session.JsonBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MessageListAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mOnClickListener;
    /**
     * Rows actually displayed; every position RecyclerView passes in indexes this list, and only
     * changeData and deleteItem change its shape.
     */
    private List<MessageStatusBean> mList = new ArrayList<>();
    /**
     * Messages without header, day or trailing rows; setData stores the caller's list object
     * itself, so addData and deletions change the caller's list as well.
     */
    private List<MessageStatusBean> mOriginalList = new ArrayList<>();
    /**
     * getItemViewType returns each bean's own getType, so these values must match what the beans
     * carry; notify rows reuse the plain message holder.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_MESSAGE_NOTIFY = 3;
    public static final int TYPE_MESSAGE_ALARM = 4;
    public static final int TYPE_MESSAGE_GROUP = 5;
    public static final int TYPE_HEADER = 6;
    public static final int TYPE_MESSAGE_MARKETING = 7;
    private CharSequence mTitle;
    private onItemSelectedListener mOnItemSelectedListener;
    /**
     * Count of checked message rows reported to onItemSelectedListener; changeData recounts it
     * from the checked flags the beans keep.
     */
    private int mItemCountSelected;
    /**
     * Every redraw after a selection or edit change is posted here instead of run inline, so it
     * must be non-null before those calls.
     */
    private Handler mHandler;
    /**
     * Exposure events are sent only when this is 3; it stays 0 until setPageType is called.
     */
    private int mPageType;
    /**
     * Non-empty message ids already reported since the last setData, so each is sent at most once
     * per data set.
     */
    private final Set<String> mExposedOrderMsgIds = new HashSet<>();

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, MessageStatusBean bean);

        void onGoNextClick(View view, int pos, MessageStatusBean bean);

        void onMediaClick(View view, MediaType mediaType, int pos, String dataId, MessageStatusBean bean);
    }

    /**
     * Receives the header bean on every header bind and mList's first row after each selection
     * change.
     */
    public interface OnBindViewListener {
        void onBindViewHolder(MessageStatusBean bean, boolean isAnim);
    }

    public interface onItemSelectedListener {
        void onSelected(int num);
    }

    private OnBindViewListener mOnBindViewListener;

    public MessageListAdapter(Handler handler) {
        mHandler = handler;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DAY:
                return DayViewHolder.create(parent);
            case TYPE_MESSAGE:
            case TYPE_MESSAGE_NOTIFY:
                return MessageViewHolder.create(parent);
            case TYPE_MESSAGE_ALARM:
                return MessageReportViewHolder.create(parent);
            case TYPE_MESSAGE_GROUP:
                return MessageGroupViewHolder.create(parent);
            case TYPE_HEADER:
                return HeaderViewHolder.create(parent);
            case TYPE_MESSAGE_MARKETING:
                return MessageMarketingViewHolder.create(parent);
            // Unknown types fall back to the group holder, so any type still gets a view.
            default:
                return MessageGroupViewHolder.create(parent);
        }
    }

    /**
     * Read by holders while binding; each notify helper sets it first so it applies to the bind
     * pass that notify starts.
     */
    public boolean isAnim = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        MessageStatusBean bean = mList.get(pos);
        int type = getItemViewType(pos);
        switch (type) {
            case TYPE_MESSAGE:
            case TYPE_MESSAGE_NOTIFY:
                ((MessageViewHolder) holder).bindView(bean, pos, isAnim, mOnClickListener);
                break;
            case TYPE_MESSAGE_GROUP:
                ((MessageGroupViewHolder) holder).bindView(bean, pos, isAnim, mOnClickListener);
                break;
            case TYPE_MESSAGE_ALARM:
                // An alarm row ends its group when it is the final row or the next row is a day
                // row; e.g. rows day, alarm, alarm, day give false at position 1 and true at
                // position 2.
                boolean isLastGroup = getItemCount() - 1 == pos;
                if (!isLastGroup && pos + 1 < getItemCount()) {
                    MessageStatusBean nextBean = mList.get(pos + 1);
                    isLastGroup = nextBean.getType() == TYPE_DAY;
                }
                ((MessageReportViewHolder) holder).bindView(bean, pos, isLastGroup, isAnim, mOnClickListener);
                break;
            case TYPE_DAY:
                DayViewHolder dayViewHolder = (DayViewHolder) holder;
                dayViewHolder.bindView(bean, pos, isAnim);
                // Only the day row at position 1 gets this handler; in edit mode it toggles
                // select-all from that row's current checked flag.
                if (pos == 1) {
                    ((DayViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bean.isEdit()) {
                                selectAll(!mList.get(pos).isChecked());
                            }
                        }
                    });
                } else {
                    dayViewHolder.itemView.setOnClickListener(null);
                }
                break;
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bindView(bean, isAnim);
                setHeadDataChange(bean, isAnim);
                break;
            case TYPE_MESSAGE_MARKETING:
                ((MessageMarketingViewHolder) holder).bindView(bean, pos, isAnim, mOnClickListener);
                break;
        }

        // Every row other than day and header rows gets a click handler: in edit mode it toggles
        // that row, otherwise it forwards to OnItemClickListener; with no listener set, neither
        // happens.
        if (type != TYPE_DAY && type != TYPE_HEADER) {
            ((MessageBaseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnClickListener) {
                        int curPos = holder.getAdapterPosition();
                        if (curPos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (bean.isEdit()) {
                            selectItem(!mList.get(curPos).isChecked(), curPos);
                        } else {
                            mOnClickListener.onItemClick(view, curPos, bean);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    /**
     * Flips one row, adjusts the count, then recomputes mList's first row as an all-checked flag:
     * it starts true and turns false at the first unchecked row that is neither a day nor a header
     * row.
     */
    private void selectItem(final boolean isChecked, final int pos) {
        mList.get(pos).setChecked(isChecked);

        // The count changes by one per call, so it stays right only while isChecked is the
        // opposite of the row's previous flag, which the click handler guarantees.
        mItemCountSelected += isChecked ? 1 : -1;
        notifyItemCountSelectedChanged();

        mList.get(0).setChecked(true);
        for (MessageStatusBean bean : mList) {
            if (bean.getType() != TYPE_DAY && bean.getType() != TYPE_HEADER) {
                if (!bean.isChecked()) {
                    mList.get(0).setChecked(false);
                    break;
                }
            }
        }

        // Only the toggled row is rebound, then the header listener gets the new all-checked
        // state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChangedIsAnim(pos, false);
                setHeadDataChange(mList.get(0), false);
            }
        });
    }

    private void notifyItemCountSelectedChanged() {
        if (null != mOnItemSelectedListener) {
            mOnItemSelectedListener.onSelected(mItemCountSelected);
        }
    }

    /**
     * Sets header and day rows too, so the all-checked flag on the first row follows.
     */
    public void selectAll(final boolean isChecked) {
        for (MessageStatusBean bean : mList) {
            bean.setChecked(isChecked);
        }

        // Uses the message count, not the row count: e.g. 5 messages over 2 days with a title give
        // 5 here while mList has 9 rows.
        mItemCountSelected = isChecked ? mOriginalList.size() : 0;
        notifyItemCountSelectedChanged();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyByAnim(false);
                setHeadDataChange(mList.get(0), false);
            }
        });
    }

    public void clearItemCountSelected() {
        mItemCountSelected = 0;
        notifyItemCountSelectedChanged();
    }

    /**
     * Sets edit mode on every displayed row without rebuilding; the posted redraw binds with
     * isAnim true.
     */
    public void selectAllEdit(boolean isEdit) {
        for (MessageStatusBean bean : mList) {
            bean.setEdit(isEdit);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyByAnim(true);
            }
        });
    }

    /**
     * Builds display rows from mOriginalList, stamping every message with isEdit and recounting
     * selection from flags the beans already hold. E.g. with a title, messages dated 3 Mar, 3 Mar,
     * 4 Mar become header, day, message, message, day, message, trailing row.
     */
    private List<MessageStatusBean> changeData(boolean isEdit) {
        List<MessageStatusBean> tempList = new ArrayList<>();

        if (mTitle != null) {
            MessageStatusBean statusBean = new MessageStatusBean();
            statusBean.setType(TYPE_HEADER);
            statusBean.setTitle(mTitle);
            statusBean.setEdit(isEdit);
            tempList.add(statusBean);
        }

        // Rebuilt rows keep their checked flags, so the count is reset and summed again below.
        mItemCountSelected = 0;
        MessageStatusBean lastStatusBean = null;
        for (int i = 0; i < mOriginalList.size(); i++) {
            MessageStatusBean statusBean = mOriginalList.get(i);

            // Compares with the previous day row, not the previous message; TextUtils.equals lets
            // two null days or months match.
            if (null == lastStatusBean
                    || !TextUtils.equals(statusBean.getDay(), lastStatusBean.getDay())
                    || !TextUtils.equals(statusBean.getMonth(), lastStatusBean.getMonth())) {
                lastStatusBean = new MessageStatusBean();
                lastStatusBean.setType(TYPE_DAY);
                // A day row carries its first message's data, so lookups by msgSrcId can match it;
                // deleteItem, hasReadItem and exposure reporting skip day rows.
                lastStatusBean.setData(statusBean.getData());
                lastStatusBean.setDay(statusBean.getDay());
                lastStatusBean.setMonth(statusBean.getMonth());
                lastStatusBean.setEdit(isEdit);
                tempList.add(lastStatusBean);
            }

            statusBean.setEdit(isEdit);
            tempList.add(statusBean);

            mItemCountSelected += statusBean.isChecked() ? 1 : 0;
        }

        //adapter末尾增加空item
        tempList.add(new MessageStatusBean(1));

        return tempList;
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnItemSelectedListener(onItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Replaces data and title, forgets reported exposures and leaves edit mode; no notify call
     * happens here.
     */
    public void setData(List<MessageStatusBean> originalList, CharSequence title) {
        mOriginalList = originalList;
        mTitle = title;
        mItemCountSelected = 0;
        mExposedOrderMsgIds.clear();

        mList = changeData(false);
    }

    /**
     * Appends to the stored list, which is the one given to setData, then rebuilds rows with the
     * given edit flag; no notify call happens here.
     */
    public void addData(List<MessageStatusBean> originalList, boolean isEdit) {
        mOriginalList.addAll(originalList);
        mList = changeData(isEdit);
    }

    /**
     * Out-of-range positions such as -1 and header or day rows are ignored; other rows go on to
     * exposure reporting.
     */
    public void reportExposureIfVisible(int adapterPos) {
        if (adapterPos < 0 || adapterPos >= mList.size()) {
            return;
        }
        final MessageStatusBean bean = mList.get(adapterPos);
        final int type = bean.getType();
        if (type == TYPE_DAY || type == TYPE_HEADER) {
            return;
        }
        reportNotifyExposure(bean);
    }

    /**
     * Runs only on page type 3 for rows with message data; any exception while parsing the action
     * URL is logged and leaves userOrderId null, which is sent as an empty string.
     */
    private void reportNotifyExposure(MessageStatusBean bean) {
        if (mPageType != 3 || bean == null || bean.getData() == null) {
            return;
        }
        MessageBean msg = bean.getData();
        final String scheme = msg.getActionURL();
        String userOrderId = null;
        try {
            userOrderId = Uri.parse(scheme).getQueryParameter("userOrderId");
        } catch (Exception e) {
            L.d("MessageListAdapter", "error: " + e.getMessage());
        }
        final String msgId = msg.getId();
        // An empty id is reported on every call; a non-empty id only the first time, since Set.add
        // returns false for an id already present.
        if (TextUtils.isEmpty(msgId) || mExposedOrderMsgIds.add(msgId)) {
            JSON positionInfo = JsonBuilder.of("floor_id", "notification");
            HashMap<String, String> params = new HashMap<>();
            params.put("position_info", positionInfo.toJSONString());
            params.put("scene_id", msg.getSceneId());
            params.put("orderId", userOrderId == null ? "" : userOrderId);
            StatUtils.event("thing_5TlVaJ9cV1FdRgzwv7cxxV3addXcm7Ex", params);
        }
    }

    /**
     * Full rebind with animation; the two-argument form lets the caller choose.
     */
    public void notifyByAnim() {
        isAnim = true;
        notifyDataSetChanged();
    }

    public void notifyByAnim(boolean isAnim) {
        this.isAnim = isAnim;
        notifyDataSetChanged();
    }

    public void setOnBindViewListener(OnBindViewListener bindViewListener) {
        mOnBindViewListener = bindViewListener;
    }

    public void setPageType(int type) {
        mPageType = type;
    }

    private void setHeadDataChange(MessageStatusBean bean, boolean isAnim) {
        if (mOnBindViewListener != null) {
            mOnBindViewListener.onBindViewHolder(bean, isAnim);
        }
    }

    /**
     * Marks messages whose msgSrcId equals msgId as read, a null msgId matching null source ids,
     * in both lists; then only the display rows that changed are rebound without animation.
     */
    public void hasReadItem(String msgId) {
        List<Integer> notifyPos = new ArrayList<>();

        for (int i = 0; i < mOriginalList.size(); i++) {
            if ((TextUtils.equals(mOriginalList.get(i).getData().getMsgSrcId(), msgId)
                    || (msgId == null && mOriginalList.get(i).getData().getMsgSrcId() == null))
                    && mOriginalList.get(i).getType() != TYPE_DAY
                    && mOriginalList.get(i).getType() != TYPE_HEADER) {
                mOriginalList.get(i).getData().setHasNotRead(false);
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            MessageBean bean = mList.get(i).getData();         //重要！！！这个实际是取mList中的数据并造成修改
            if (mList.get(i).getType() == TYPE_DAY
                    || mList.get(i).getType() == TYPE_HEADER) {
                continue;
            }
            if (TextUtils.equals(bean.getMsgSrcId(), msgId) || (msgId == null && bean.getMsgSrcId() == null)) {
                mList.get(i).getData().setHasNotRead(false);
                notifyPos.add(i);
            }
        }

        if (!notifyPos.isEmpty()) {
            for (Integer i : notifyPos) {
                notifyItemChangedIsAnim(i, false);
            }
        }
    }

    /**
     * Marks checked message rows read and rebinds each one separately, leaving checked flags and
     * edit mode unchanged.
     */
    public void hasReadChecked() {
        for (int i = 0; i < mList.size(); i++) {
            MessageStatusBean bean = mList.get(i);
            if (bean.isChecked() && bean.getType() != TYPE_DAY && bean.getType() != TYPE_HEADER) {
                mList.get(i).getData().setHasNotRead(false);
                notifyItemChangedIsAnim(i, false);
            }
        }
    }

    /**
     * Rows without data are skipped, then the whole list is redrawn without animation.
     */
    public void hasReadAll() {
        for (int i = 0; i < mList.size(); i++) {
            MessageStatusBean bean = mList.get(i);
            if (bean != null
                    && bean.getData() != null
                    && bean.getData().isHasNotRead()
                    && bean.getType() != TYPE_DAY
                    && bean.getType() != TYPE_HEADER) {
                bean.getData().setHasNotRead(false);
            }
        }
        notifyByAnim(false);
    }

    /**
     * Reads mOriginalList, so header, day and trailing rows never appear; order follows that list.
     */
    public List<MessageStatusBean> getCheckedData() {
        List<MessageStatusBean> resultList = new ArrayList<>();
        for (MessageStatusBean bean : mOriginalList) {
            if (bean.isChecked()) {
                resultList.add(bean);
            }
        }
        return resultList;
    }

    /**
     * Removes the first message matching msgId from both lists and notifies the removed range.
     * E.g. rows header, day, msg, day, msg2: deleting msg skips the day at 1, finds msg at 2,
     * removes positions 2 and 1 and notifies two rows from position 1.
     */
    public void deleteItem(String msgId) {
        int count = 1;
        int posStart = -1;

        for (int i = 0; i < mOriginalList.size(); i++) {
            MessageBean bean = mOriginalList.get(i).getData();
            if (TextUtils.equals(bean.getMsgSrcId(), msgId)) {
                mOriginalList.remove(i);
                break;
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            MessageBean bean = mList.get(i).getData();
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(bean.getMsgSrcId(), msgId)) {
                if (mList.get(i).getType() == TYPE_DAY) {
                    continue;
                }
                // drop the day row too when this was its only message
                if ((i == mList.size() - 1 || mList.get(i + 1).getType() == TYPE_DAY) && mList.get(i - 1).getType() == TYPE_DAY) {
                    mList.remove(i);
                    mList.remove(i - 1);
                    count = 2;
                    posStart = i - 1;
                } else {
                    mList.remove(i);
                    posStart = i;
                }
                break;
            }
        }

        if (posStart != -1) {
            notifyItemRangeRemoved(posStart, count);
        }
    }

    /**
     * Same deletion, then a full redraw without animation.
     */
    public void deleteCheckedAndAnim(int type) {
        deleteChecked(type);
        notifyByAnim(false);
    }

    /**
     * For the alarm type, unchecked messages sharing a msgSrcId with a checked one become checked,
     * so every entry of that source goes. Checked beans other than day-typed ones are then removed
     * and rows are rebuilt out of edit mode, which recounts the selection; no notify call happens
     * here.
     */
    public void deleteChecked(int type) {
        if (type == TYPE_MESSAGE_ALARM) {
            List<MessageStatusBean> checkedList = getCheckedData();
            for (MessageStatusBean bean : mOriginalList) {
                if (!bean.isChecked()) {
                    for (MessageStatusBean checkedBean : checkedList) {
                        if (bean.getData() != null
                                && checkedBean.getData() != null
                                && bean.getData().getMsgSrcId() != null
                                && checkedBean.getData().getMsgSrcId() != null
                                && bean.getData().getMsgSrcId().equals(checkedBean.getData().getMsgSrcId())) {
                            bean.setChecked(true);
                        }
                    }
                }
            }
        }

        Iterator<MessageStatusBean> it = mOriginalList.iterator();
        while (it.hasNext()) {
            MessageStatusBean bean = it.next();
            if (bean.isChecked()) {
                if (bean.getType() != TYPE_DAY) {
                    it.remove();
                }
            }
        }

        mList = changeData(false);
    }

    /**
     * Returns the live display list, not a copy, so changes made through it skip the adapter's
     * notify calls.
     */
    public List<MessageStatusBean> getData() {
        return mList;
    }

    public List<MessageStatusBean> getOriginalList() {
        return mOriginalList;
    }

    /**
     * The flag stays set for later binds until another helper changes it.
     */
    public void notifyItemChangedIsAnim(int pos, boolean isAnim) {
        this.isAnim = isAnim;
        notifyItemChanged(pos);
    }
}
