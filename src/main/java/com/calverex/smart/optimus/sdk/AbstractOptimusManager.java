/*
 * A manager that ThingOptimusSdk makes for its interface: its identifier and version, and init,
 * called once with the application when it is made.
 */
package com.calverex.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {
    public abstract Object identifier();

    public abstract String version();

    public abstract void init(Context context);
}
