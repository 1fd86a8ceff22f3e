/* The SD card page's unmount row: offered for a camera that can unmount its card (sd_umount); a tap asks the page (its message). */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.ipc.camera.ui.R;

public class FuncSDCardUMount extends DevFunc {
    private final boolean isSupport;

    public FuncSDCardUMount(int msgClick, boolean isSupport) {
        super(msgClick);
        this.isSupport = isSupport;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_umount;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }
}
