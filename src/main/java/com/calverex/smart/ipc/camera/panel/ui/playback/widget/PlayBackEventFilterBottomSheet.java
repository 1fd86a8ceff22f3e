/*
 * A bottom-sheet dialog that lists the event types a playback can be filtered by and returns the
 * user's choice through FilterSheetListener. The caller builds it with the screen size, hands in
 * the list with setFilterData and sets a listener. The base dialog then calls convertView on the
 * inflated layout, which finds the views, wires the two buttons and fills the adapter. Confirm
 * reports the adapter's selected events with isOk true, and cancel reports false with a null list.
 * Either button dismisses the sheet.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackEventAdapter;
import com.calverex.smart.ipc.panel.api.base.bottomsheet.BaseBottomDialogFragment;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.List;

public class PlayBackEventFilterBottomSheet extends BaseBottomDialogFragment implements RXClickUtils.IRxCallback {

    /**
     * Passed in by the caller and used as-is for the sheet's size, with no measuring of its own.
     */
    private int screenWidth;
    private int screenHeight;
    private Context context;
    private PlayBackEventAdapter eventAdapter;
    private RecyclerView recycler_type;

    private List<PlayBackSupportEventBean> supportEventBeans;
    private FilterSheetListener listener;
    private TextView btn_cancel;
    private TextView btn_confirm;

    public PlayBackEventFilterBottomSheet(Context context, int screenWidth, int screenHeight) {
        this.context =context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /** Used by the fragment manager when it restores the sheet, which then has no sizes, events or listener. */
    public PlayBackEventFilterBottomSheet() {
    }

    /**
     * Reads supportEventBeans at view-creation time, so setFilterData must come before the sheet
     * is shown. A later call to setFilterData does not refresh a list that is already visible.
     */
    private void initAdapter() {
        eventAdapter = new PlayBackEventAdapter(getContext());
        recycler_type.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recycler_type.setAdapter(eventAdapter);
        eventAdapter.update(supportEventBeans);
    }

    @Override
    public void convertView(View view, BaseBottomDialogFragment baseBottomDialogFragment) {
        recycler_type =  view.findViewById(R.id.recycler_type);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        // Both buttons route through rxOnClick, which tells them apart by view id.
        RXClickUtils.clickView(btn_cancel,this);
        RXClickUtils.clickView(btn_confirm,this);
        initAdapter();
    }

    @Override
    public String getFragmentTag() {
        return "eventFilter";
    }

    @Override
    public int getHeight() {
        // The sheet takes half the given height, so a height of 1920 gives a sheet of 960.
        return screenHeight/2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_bottom_sheet_layout;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public int getWidth() {
        return screenWidth;
    }

    @Override
    public boolean isOutCancel() {
        return false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void rxOnClick(View view) {
        // If the adapter was never built, confirm still dismisses but sends no result.
        if (view.getId()== R.id.btn_confirm){
            if (eventAdapter!=null){
                List<PlayBackSupportEventBean> selectEvents = eventAdapter.getSelectedEvents();
                if (listener!=null){
                    // The result is sent before dismiss here, while cancel dismisses first and
                    // then sends its result.
                    listener.onResult(true,selectEvents);
                }
            }
            dismiss();
        }else if(view.getId()== R.id.btn_cancel){
            dismiss();
            if (listener!=null){
                listener.onResult(false,null);
            }
        }
    }

    /**
     * Stores the reference as given, and initAdapter passes it on to the adapter.
     */
    public void setFilterData(List<PlayBackSupportEventBean> list){
        this.supportEventBeans = list;
    }

    public void setListener(FilterSheetListener listener) {
        this.listener = listener;
    }
    public interface FilterSheetListener{
        /**
         * isOk is true with the selected events on confirm, and false with a null list on cancel.
         */
        void onResult(boolean isOk, List<PlayBackSupportEventBean> list);
    }

}
