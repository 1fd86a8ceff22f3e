/*
 * Centered popup that lists connection steps in a RecyclerView, with a title, a confirm button and
 * a countdown text. onCreate builds the step list from type: type 1 gives three steps starting
 * with a Bluetooth check, and any other type gives two cloud and bind steps. Callers then move the
 * steps on through update, getItem, setCountDownText and updateTitleAndBtn, which all rely on the
 * views and list created in onCreate. Closing the popup passes the event on to the dismiss
 * listener.
 */
package com.solvivik.smart.nfc.pop;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.adapter.ConnectStepAdapter;
import com.solvivik.smart.nfc.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配网
 */
public class NfcPopConnecting extends CenterPopupView {

    private String title, btnText;
    private TextView tvTitle;
    /**
     * 1 selects the three-step Bluetooth list; any other value selects the two-step list, and 2
     * also schedules resetFirstStep.
     */
    private int type;
    private TextView btn;
    private OnConfirmListener onConfirmListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnItemClickListener onItemClickListener;

    /**
     * Read once at construction; it is null on devices without Bluetooth, and onCreate shows that
     * case as unsupported.
     */
    private BluetoothAdapter defaultAdapter;
    private TextView tvCountDown;

    private ConnectStepAdapter adapter = new ConnectStepAdapter();
    /**
     * This is the list handed to setNewInstance; update replaces entries here and then notifies
     * the adapter for that row.
     */
    private List<StepBean> stepBeans = new ArrayList<>();


    public NfcPopConnecting(@NonNull Context context, String title, String btnText, int type, OnConfirmListener onConfirmListener, PopupWindow.OnDismissListener onDismissListener) {
        super(context);
        this.title = title;
        this.btnText = btnText;

        this.type = type;
        this.onConfirmListener = onConfirmListener;
        this.onDismissListener = onDismissListener;
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void resetFirstStep() {
        if (adapter == null) return;
        // Only type 2 changes anything: the first row, the connect-cloud step, gets status 0 one
        // second after onCreate.
        if (type == 2) {
            StepBean item = adapter.getItem(0);
            item.setStatus(0);
            update(0, item);
        }
    }

    /**
     * Every child click goes first to the external listener. Only the tvBtn in row 0 of a type 1
     * popup is handled here: if Bluetooth is off, that row gets status 0 and the system is asked
     * to turn Bluetooth on.
     */
    private void onStepChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(adapter, view, position);

        }
        if (R.id.tvBtn == view.getId()) {
            if (type == 1) {
                if (position == 0) {
                    // Reads the adapter again instead of using the field; nothing happens on a
                    // device without Bluetooth.
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (defaultAdapter != null) {
                        boolean enabled = defaultAdapter.isEnabled();
                        if (!enabled) {
                            StepBean item = this.adapter.getItem(position);
                            item.setStatus(0);
                            update(position, item);
                            defaultAdapter.enable();
                        }
                    }
                }
            }
        }

    }

    private void onConfirmClick(View view) {

        // Every click dismisses the popup, then calls the confirm listener if one is set.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    /**
     * Null until onCreate has run.
     */
    public TextView getCountDownTextView() {
        return tvCountDown;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_ble_connect;
    }

    public StepBean getItem(int position) {
        // An index past the end returns null; a negative index is not checked.
        if (position >= adapter.getItemCount()) return null;
        return adapter.getItem(position);
    }


    public List<StepBean> getStepBeans() {
        return stepBeans;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (type == 1) {
            boolean isEnable = false;
            if (defaultAdapter != null) {
                isEnable = defaultAdapter.isEnabled();

            }
            // Example: Bluetooth present but off gives the not-open message, an open-Bluetooth
            // button and status -1; Bluetooth on gives no message, no button and status 1; no
            // adapter gives the not-supported message, no button and status -1.
            StepBean stepBean = new StepBean(getContext().getString(R.string.ty_mesh_ble_openble_title), R.mipmap.icon_nfc_ble, defaultAdapter == null ? getContext().getString(R.string.mf_nfc_phone_not_support) : (!isEnable ? getContext().getString(R.string.mf_nfc_ble_not_open) : ""));
            stepBean.setBtnText(defaultAdapter != null && !isEnable ? getContext().getString(R.string.mf_nfc_open_ble) : "");
            stepBean.setStatus((defaultAdapter == null || !isEnable) ? -1 : 1);
            stepBeans.add(stepBean);
            StepBean stepBean1 = new StepBean(getContext().getString(R.string.mf_nfc_connect_device), R.mipmap.icon_nfc_device_connect, "");
            // isEnabled is read again here, so the second step gets status 0 only when Bluetooth
            // is on; otherwise its status is left unset.
            if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                stepBean1.setStatus(0);
            }

            stepBeans.add(stepBean1);
            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_device_init), R.mipmap.icon_nfc_device_init, ""));

        } else {
            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_connect_cloud), R.mipmap.icon_nfc_device_cloud, ""));
            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_device_bind_success), R.mipmap.icon_nfc_connected, ""));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(stepBeans);
        // Clicks on child views inside rows go to onStepChildClick.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onStepChildClick(adapter1, view, position));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        btn = findViewById(R.id.btn);
        tvCountDown = findViewById(R.id.tvCountDown);
        btn.setText(this.btnText);
        btn.setOnClickListener(view -> onConfirmClick(view));
        // Posted on the button's view, so resetFirstStep runs on the UI thread one second after
        // onCreate.
        btn.postDelayed(() -> resetFirstStep(), 1000);

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Calls made before onCreate are ignored.
     */
    public void setCountDownText(String text) {
        if (tvCountDown != null)
            tvCountDown.setText(text);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position must already exist in the list, otherwise set throws; only that one row is rebound.
     */
    public void update(int position, StepBean stepBean) {
        stepBeans.set(position, stepBean);
        adapter.notifyItemChanged(position);

    }

    public void updateTitleAndBtn(String title, String btn) {
        // Returns early before onCreate, while the views are still null.
        if (tvTitle == null) return;
        tvTitle.setText(title);
        this.btn.setText(btn);

    }
}
