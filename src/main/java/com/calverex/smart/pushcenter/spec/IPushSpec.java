/*
 * A kind of push (its message type) as the push center hands it on: a push delivered to it directly
 * (onReceive), and the notification it makes of a push (parser; null makes none).
 */
package com.calverex.smart.pushcenter.spec;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

public interface IPushSpec {
    String setMessageType();

    boolean onReceive(PushCenterBean bean);

    CommonMeta parser(Object push, IPushSpec spec);
}
