/*
 * Plugs the IPC camera into the push center's picture handling under the type "ipc". Each fetch
 * builds a new IPCInnerPictureProcessManager, picking the big image for the big picture and the
 * thumbnail for the large icon. It then blocks until that manager returns a Bitmap or null.
 */
package com.calverex.smart.camera.push;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushPictureProcess;

@Keep
public class IPCPictureProcess implements IPushPictureProcess {

    private static final String IPC_TYPE = "ipc";
    public final static String TAG = "IPCPictureProcess";

    @Override
    public String getType() {
        return IPC_TYPE;
    }

    @Override
    public Bitmap fetchBigPicture(PushCenterBean pushCenterBean) {
        IPCInnerPictureProcessManager ipcInnerPictureProcessManager = new IPCInnerPictureProcessManager(pushCenterBean);
        return ipcInnerPictureProcessManager.bigImage().fetchImage();
    }

    @Override
    public Bitmap fetchLargeIcon(PushCenterBean pushCenterBean) {
        IPCInnerPictureProcessManager ipcInnerPictureProcessManager = new IPCInnerPictureProcessManager(pushCenterBean);
        return ipcInnerPictureProcessManager.thumbnail().fetchImage();
    }
}
