/*
 * A model of the panel's MVP kit: bound to its page's lifecycle while the presenter holds it, and
 * told the page's pause, resume and end.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.Lifecycle;

public interface IBaseModel {
    void attach(Lifecycle lifecycle);

    void detach();

    void onPause();

    void onDestroy();

    void onResume();
}
