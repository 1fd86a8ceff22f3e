/*
 * The binocular camera's playback page's view model as the page drives it: the day played, pause
 * and seek, recording, snapshots and downloads of the chosen lenses, the calendar, the SD card's
 * format (and the dialogs' IPlayBackControl), sound, and a retry that wakes a sleeping camera.
 */
package com.calverex.smart.ipc.panel.api.playback.contract

import android.content.Context
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean

interface IBinocularPlayBackVM : IPlayBackControl {
    fun getQuickPlayConfig(): QuickPlayBackConfigBean?

    fun switchMute()

    fun retryPlay()

    fun requestSDFormatPercent()

    fun playBackPauseOrResume(isPause: Boolean)

    fun startPlayBack(time: String?, playRecord: Boolean)

    fun startVideoRecord(appContext: Context, rotation: Int, fileAbsPath: String, fileName: String)

    fun stopRecordVideo()

    fun stopPlayBack()

    fun seekPlayVideo(timePieceBean: TimePieceBean)

    fun onLoadData()

    fun snapshot(appContext: Context, rotation: Int)

    fun getPlayBackCalendarDataFromMonth(isShowCalendar: Boolean, selectYear: Int, selectMonth: Int)
}
