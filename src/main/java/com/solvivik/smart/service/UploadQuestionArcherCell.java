/*
 * Supplies a device detail row that opens the after-sales screen. As in the other detail cells,
 * onCreate updates the cell, onCreateView inflates the shared detail-item layout, and onBindView
 * sets the upload-question title and the click handler. The click builds an explicit intent by
 * class name inside the app's own package and starts it from the view's context. The other
 * lifecycle hooks are required by the base class and do nothing.
 */
package com.solvivik.smart.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.archer.api.AbsBaseArcherCell;
import com.tuya.smart.archer.api.bean.ITYBaseData;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadQuestionArcherCell extends AbsBaseArcherCell {
    @Override
    public void onCreate(@Nullable Context context) {
        getContainerControl().updateCell(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public ITYBaseData onBindView(@NotNull View view) {
        TextView titleTV = view.findViewById(R.id.menu_list_title);
        titleTV.setText(view.getContext().getString(R.string.upload_question_title));
        view.findViewById(R.id.fl_item).setOnClickListener(v -> {
            Context context = view.getContext();
           Intent intent = new Intent();
           // The target is named by a string, not a class reference, so renaming that class is not
           // caught at compile time. startActivity throws ActivityNotFoundException if the class
           // is missing or not declared in the manifest.
           intent.setClassName(context.getPackageName(),"com.solvivik.smart.user.settings.activity.AfterSalesActivity");
           context.startActivity(intent);
        });
        // Returning null means no data object is given back to the container.
        return null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {

    }
}
