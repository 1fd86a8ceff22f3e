package com.calverex.smart.ipc.recognition.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Confirmation dialog for deleting a face. The cancel text only closes it. The confirm text runs
 * the caller's listener and then closes the dialog.
 */
public class ShowTipsDialog extends AlertDialog {

    private View.OnClickListener listener;
    private TextView tvConcealDialog;
    private TextView tvAffirmDelete;
    public ShowTipsDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.listener =listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_sure_delete_face);
        tvConcealDialog = (TextView) findViewById(R.id.tv_camera_conceal_delete_warning);
        tvAffirmDelete = (TextView) findViewById(R.id.tv_camera_affirm_delete);
        // init attaches click handlers to the views found above, so it must run after
        // findViewById. Calling it earlier would fail on null views.
        init();

    }

    private void init() {
        tvConcealDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvAffirmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed to the constructor must not be null, or the confirm tap
                // throws before the dialog is dismissed.
                listener.onClick(v);
                dismiss();
            }
        });

    }


}
