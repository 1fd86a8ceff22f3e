/* Stand-in for React Native's ReactApplicationContext: the React context over the Application. */
package com.facebook.react.bridge;

import android.content.Context;
import android.os.Bundle;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    /** With the launch values of the page that hosts it (getExtra). */
    public ReactApplicationContext(Context context, Bundle bundle) {
        this(context);
        setExtra(bundle);
    }
}
