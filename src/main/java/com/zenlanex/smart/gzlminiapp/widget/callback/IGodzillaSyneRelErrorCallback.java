package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaSyneRelError;

/** Told when a widget fails to open or run. */
public interface IGodzillaSyneRelErrorCallback {
    void onWidgetError(GodzillaSyneRelError error);
}
