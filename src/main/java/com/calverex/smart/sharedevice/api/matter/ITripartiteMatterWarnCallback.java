/* The answer to the warning before an offline Matter device of another maker is shared. */
package com.calverex.smart.sharedevice.api.matter;

public interface ITripartiteMatterWarnCallback {
    void onContinue();

    void onCancel();
}
