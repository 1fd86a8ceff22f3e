/*
 * A receiver of the push center's call (RTC) pushes: one delivered to it directly, and one to turn
 * into a call (true when it took the push).
 */
package com.calverex.smart.call.centercontrol.tactic;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushSpec;

public interface RTCMessageReceiverListener {
    boolean onReceive(PushCenterBean bean);

    boolean parser(Object push, IPushSpec spec);
}
