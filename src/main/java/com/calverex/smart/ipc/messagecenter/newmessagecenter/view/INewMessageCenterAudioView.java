package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView;

/** The new message center's audio player: the audio viewer's states, cloud banner and delete answers. */
public interface INewMessageCenterAudioView extends ICameraAudioView {
}
