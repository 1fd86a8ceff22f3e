/* The camera pages' plain dialog: its layout's views are filled by the listener it is given. */
package com.calverex.smart.camera.uiview.dialog;

public class CustomDialog extends BaseDialog {

    public CustomDialog setmViewConvertListener(IViewConvertListener listener) {
        mViewConvertListener = listener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }
}
