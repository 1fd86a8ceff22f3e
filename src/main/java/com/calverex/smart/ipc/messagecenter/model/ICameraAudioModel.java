package com.calverex.smart.ipc.messagecenter.model;

/** The audio message player's model: it plays, pauses, resumes and stops the message's audio. */
public interface ICameraAudioModel extends IMediaPlayerModel {
    void onResume();

    void onStopAudio();

    void playAudio(String audioUrl, String encryptKey);

    void playAudio(String audioUrl, String encryptKey, int progress);

    void playAudio2(String audioUrl, String encryptKey);

    void pauseAudio();

    void resumeAudio();

    void stopAudio();

    void setMute(int mute);

    void deleteMessage(java.util.List<String> ids);

    void getCloudBannerInfo(String deviceId);

    void queryCloudServiceStatus(String devId);

    void onDestroy();
}
