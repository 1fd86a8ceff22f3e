/*
 * The camera's doorbell pushes: the bundle of a push's call (camera, kind, message, texts), and a push
 * of a phone maker's channel, whose notification the system showed and whose tap opens its link.
 */
package com.calverex.smart.camera.push;

import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

final class PushHelp {
    private PushHelp() {
    }

    static Bundle getPushBundle(PushCenterBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", bean.getDevId());
        bundle.putString("extra_camera_uuid", bean.getDevId());
        bundle.putString("extra_camera_type", bean.getMessageType());
        bundle.putString("msgid", bean.getMsgId());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());
        return bundle;
    }

    static void handleByOS(PushCenterBean bean) {
        if (bean.getLink() != null) {
            UrlRouter.execute(AppUtils.getContext(), bean.getLink(), getPushBundle(bean));
        }
    }
}
