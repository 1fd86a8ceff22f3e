/* Fills a camera dialog's views once its layout is inflated (BaseDialog.onCreateView). */
package com.calverex.smart.camera.uiview.dialog;

public interface IViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
