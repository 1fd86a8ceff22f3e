/*
 * A bottom popup with a form for a shipping address: a RecyclerView shows one editable row per
 * IntegralPopBean, and confirm stays disabled until every row has text. The filled array holds one
 * flag per row; both the text watchers and the restore step write to it, and updateConfirmEnabled
 * reads it. A previously saved address, stored as JSON in shared preferences under a key built
 * from integralId, is loaded into the rows when the popup is created. On confirm, the rows'
 * current texts are read back in order into an ExchangeGoodsBean, passed to the listener, and the
 * popup is dismissed.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectIntegralListener;
import com.solvivik.smart.bean.ExchangeGoodsBean;
import com.solvivik.smart.bean.IntegralPopBean;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BottomListIntegralPop extends BottomPopupView {

    protected BottomListIntegralPop(Context context) {
        super(context);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tvTitle);
        // An empty or null title hides its view instead of showing a blank line; the cancel and
        // confirm views follow the same rule.
        if (TextUtils.isEmpty(titleText)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(titleText);
        }

        TextView cancelTv = findViewById(R.id.tv_cancel);
        if (TextUtils.isEmpty(cancelText)) {
            cancelTv.setVisibility(GONE);
        } else {
            cancelTv.setText(cancelText);
            cancelTv.setOnClickListener(this::onCancelClick);
        }

        confirmButton = findViewById(R.id.tv_confirm);
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(GONE);
        } else {
            confirmButton.setOnClickListener(this::onConfirmClick);
            // Confirm starts disabled; it is only enabled again through updateConfirmEnabled once
            // every flag in filled is true.
            confirmButton.setEnabled(false);

            // The list, its adapter and the saved-data restore are only set up when confirmText is
            // non-empty, so without a confirm button the rows never get shown.
            recyclerView = findViewById(R.id.recyclerView);
            ListAdapter adapter = new ListAdapter();
            recyclerView.setAdapter(adapter);

            restoreSavedData(adapter);
        }
    }

    // Fills the fields with the address saved for this integral item, if any.
    public final void restoreSavedData(ListAdapter adapter) {
        // The key joins a prefix with the id, for example integralId 42 reads "integral_42".
        String exchangeGoodsBeanStr = (String) SharedPreferenceUtil.getInstance().get("integral_" + integralId, "");
        ExchangeGoodsBean exchangeGoodsBean = JSON.parseObject(exchangeGoodsBeanStr, ExchangeGoodsBean.class);
        // When nothing is parsed the rows keep their values from the items list and every flag
        // stays as the caller set it.
        if (exchangeGoodsBean != null) {
            // Row position fixes the field: 0 receiver, 1 phone, 2 shipping region, 3 detailed
            // address, 4 post code; rows after index 4 are marked filled but get no value.
            for (int i = 0; i < items.size(); i++) {
                // Every row is marked filled even when its stored value is empty, so confirm can
                // become enabled right after a restore.
                filled[i] = true;
                IntegralPopBean bean = items.get(i);
                if (i == 0) {
                    bean.setValue(exchangeGoodsBean.getReceiver());
                } else if (i == 1) {
                    bean.setValue(exchangeGoodsBean.getPhone());
                } else if (i == 2) {
                    bean.setValue(exchangeGoodsBean.getShippingRegion());
                } else if (i == 3) {
                    bean.setValue(exchangeGoodsBean.getDetailedAddress());
                } else if (i == 4) {
                    bean.setValue(exchangeGoodsBean.getPostCode());
                }
            }
            updateConfirmEnabled();
            // Redraws the rows so the EditTexts show the restored values; convert copies each
            // bean's value into its field.
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView recyclerView;
    public ButtonView confirmButton;
    public String titleText;
    public String confirmText;
    public String cancelText;
    public OnSelectIntegralListener listener;
    public List<IntegralPopBean> items;
    public Context context;
    /**
     * Part of the shared preferences key read by restoreSavedData.
     */
    public long integralId;
    // One flag per item, true when its field has text.
    public boolean[] filled;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_bottom_list_integral;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Confirm can only be pressed when every row has text or was restored.
        listener.onSelect(getExchangeData());
        dismiss();
    }

    private ExchangeGoodsBean getExchangeData() {
        ExchangeGoodsBean bean = new ExchangeGoodsBean();
        for (int i = 0; i < items.size(); i++) {
            // Reads each row's value from the items list, which the text watchers keep current;
            // the field order matches restoreSavedData.
            String value = items.get(i).getValue();
            if (i == 0) {
                bean.setReceiver(value);
            } else if (i == 1) {
                bean.setPhone(value);
            } else if (i == 2) {
                bean.setShippingRegion(value);
            } else if (i == 3) {
                bean.setDetailedAddress(value);
            } else if (i == 4) {
                bean.setPostCode(value);
            }
        }
        return bean;
    }

    /**
     * Matches items by name rather than position; when no name matches it falls back to 0, so that
     * row's flag is the one updated.
     */
    public final int indexOfItem(IntegralPopBean item) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(item.getName(), items.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    public final void updateConfirmEnabled() {
        boolean allFilled = true;
        // Stops at the first unfilled row; an empty array leaves allFilled true and so enables the
        // button.
        for (boolean b : filled) {
            if (!b) {
                allFilled = false;
                break;
            }
        }
        confirmButton.setEnabled(allFilled);
    }

    public class ListAdapter extends BaseQuickAdapter<IntegralPopBean, BaseViewHolder> {

        public ListAdapter() {
            super(R.layout.item_list_integral_pop, items);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, IntegralPopBean item) {
            helper.setText(R.id.tvName, item.getName());

            EditText valueEt = helper.getView(R.id.tv_value);
            Object oldWatcher = valueEt.getTag(R.id.tv_value);
            if (oldWatcher instanceof TextWatcher) {
                valueEt.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            valueEt.setHint(item.getStrHint());
            valueEt.setText(item.getValue());
            valueEt.setSelection(valueEt.getText().length());
            // The input type is chosen by comparing the row name with localized strings, phone
            // rows get a phone keypad, post code rows a number keypad, and all others plain text.
            if (TextUtils.equals(item.getName(), BottomListIntegralPop.this.context.getString(R.string.pop_phone))) {
                valueEt.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (TextUtils.equals(item.getName(), BottomListIntegralPop.this.context.getString(R.string.pop_post_code))) {
                valueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                valueEt.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setValue(s.toString());
                    // Any change that leaves text sets the row's flag, clearing the field unsets
                    // it, and the button state is recomputed after each edit.
                    if (!TextUtils.isEmpty(s)) {
                        filled[indexOfItem(item)] = true;
                    } else {
                        filled[indexOfItem(item)] = false;
                    }
                    updateConfirmEnabled();
                }
            };
            valueEt.addTextChangedListener(watcher);
            valueEt.setTag(R.id.tv_value, watcher);
        }
    }

}
