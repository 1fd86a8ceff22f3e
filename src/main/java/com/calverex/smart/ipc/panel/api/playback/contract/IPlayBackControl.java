/*
 * What the playback pages' dialogs (PlayBackDialogAssist) ask of the page: the SD card page's presenter
 * (IPlayBackPresenter) or the binocular page's view model (IBinocularPlayBackVM).
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

public interface IPlayBackControl {
    boolean isRecording();

    void stopRecordVideo(boolean needCheckRecording);

    void deleteCurrentDayData();

    void formatSdCard();

    void startDownload(long startTime, long endTime);

    void stopDownLoad();
}
