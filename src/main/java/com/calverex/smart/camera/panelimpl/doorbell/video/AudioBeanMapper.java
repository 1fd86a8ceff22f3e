/* The doorbell panel's quick reply of a cloud voice message, as a function (AudioBeanTransform's transform). */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import com.calverex.smart.camera.panelimpl.doorbell.bean.AudioBeanTransformKt;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;

import kotlin.jvm.functions.Function1;

public class AudioBeanMapper implements Function1<com.calverex.smart.camera.audiomanager.show.bean.AudioBean, AudioBean> {
    @Override
    public AudioBean invoke(com.calverex.smart.camera.audiomanager.show.bean.AudioBean voice) {
        return AudioBeanTransformKt.transform(voice);
    }
}
