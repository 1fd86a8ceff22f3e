/*
 * The widget web view's page client while the IDE debugs the widget: each console message of the
 * page goes to the IDE as the debugged mini app's console output. Written from SyneRelWebView.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.calverex.android.eventbus.ThingLiveBus;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleModel;

public class SyneRelChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            ThingLiveBus.of(IDEDebugAppConsoleEvent.class).onEvent()
                    .send(new IDEDebugAppConsoleModel(consoleMessage.message()));
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
