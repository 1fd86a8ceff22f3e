/* The UI kit's common dialog as its button listener sees it: which button (0 confirm, 1 cancel). */
package com.calverex.smart.widget.common.dialog.api;

public interface IThingCommonDialog {
    void dismiss();

    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }
}
