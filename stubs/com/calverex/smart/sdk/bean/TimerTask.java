/* Stand-in for the device SDK's timer task (one task name's timers); nothing reads its fields yet. */
package com.calverex.smart.sdk.bean;

public class TimerTask {
}
