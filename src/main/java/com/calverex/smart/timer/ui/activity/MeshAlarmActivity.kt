/*
 * The timer list of a mesh device (the "meshAlarm" route): its timers are the device's or its
 * group's, as the new data point timers are.
 */
package com.calverex.smart.timer.ui.activity

class MeshAlarmActivity : NewDpTimerActivity()
