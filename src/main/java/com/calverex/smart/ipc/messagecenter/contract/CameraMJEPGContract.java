/*
 * Declares the three roles of the MJPEG message page. The View is told when frames load or fail,
 * when a delete succeeds or fails, and when to close. The Presenter takes the user's share, save
 * and delete of a frame together with the page's lifecycle. The Model drives the message video's
 * play, pause, resume, stop and voice, turns its I-frames into pictures or cancels that, shares or
 * downloads a frame or the video, and deletes messages.
 */
package com.calverex.smart.ipc.messagecenter.contract;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;

import java.util.List;

/** The MJPEG message page: its key frames as pictures, each shared or saved, and the message deleted. */
public interface CameraMJEPGContract {
    interface View {
        void showImages(List<MJPEGInfoItemBean> items);

        void showLoadFail();

        void finishActivity();

        void deleteMessageSuccess(String id);

        void deleteMessageFail();
    }

    interface Presenter {
        void shareImage(MJPEGInfoItemBean bean);

        void downloadImage(MJPEGInfoItemBean bean);

        /**
         * One id here, while the Model's deleteMsg takes a list of ids.
         */
        void deleteMessage(String id);

        void onResume();

        void onPause();

        void onDestroy();
    }

    interface Model {
        void generateMonitor(IRegistorIOTCListener monitor);

        /**
         * Answers with the MJEPGPlayState values, not the cloud play state used by the video
         * message model.
         */
        MJEPGPlayState getPlayState();

        boolean isPlaying();

        void playVideo(String videoUrl, int startTime, String encrypt);

        void pauseVideo();

        void resumeVideo();

        void stopVideo();

        void playVideoVoice();

        void stopVideoVoice();

        /**
         * Has a matching cancel call below; both take the video url and its encrypt key only on
         * the start side.
         */
        void startConvertIFrameToImageForVideoMessage(String videoUrl, String encrypt);

        void cancelConvertIFrameToImageForVideoMessage();

        void shareImage(MJPEGInfoItemBean bean);

        void downloadImageItem(MJPEGInfoItemBean bean);

        void shareVideo(String playUrl, String encrypt);

        void downloadVideoItem(String videoUrl, String encrypt);

        void cancelDownload();

        /**
         * Deletes by a list of ids, so a single message goes in as a one-element list.
         */
        void deleteMsg(List<String> ids);

        void onResume();

        void onPause();

        void onDestroy();
    }
}
