package com.calverex.smart.ipc.messagecenter.model;

/** A message media player's model: the page's pause lets go of the player's listener. */
public interface IMediaPlayerModel {
    void onPause();
}
