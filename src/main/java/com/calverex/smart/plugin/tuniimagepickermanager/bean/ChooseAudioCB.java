/*
 * Result holder listing the audio files copied for an audio pick.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

public class ChooseAudioCB {
    public List<ChosenFileCB> tempFiles;
}
