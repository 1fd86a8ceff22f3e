/*
 * The shrinker's short name of React Native's ThemedReactContext (a stand-in here): the context of
 * a view manager's views, an Activity's, on the bridge of the React context.
 */
package jd;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

public class e0_2 extends ReactContext {
    /** The React context whose bridge the views' context shares (the shrinker's name of its field). */
    public final ReactContext e;

    public e0_2(ReactContext reactContext, Context base) {
        super(base);
        e = reactContext;
        initializeWithInstance(reactContext.getCatalystInstance());
    }
}
