/*
 * The camera message media player's spec: the props JavaScript sets on a message video's view.
 */
package com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager;

import android.view.View;

public interface ITRCTCameraMessageMediaPlayerManagerSpec<T extends View> {
    void setDoubleClick(T view, boolean enable);

    void setRotateZ(T view, float degree);
}
