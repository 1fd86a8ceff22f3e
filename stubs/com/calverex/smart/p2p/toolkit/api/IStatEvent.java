/* Stand-in for the audio/video SDKs' statistics interface: the app reports each module's events, while enabled. */
package com.calverex.smart.p2p.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    void sendEvent(String eventId, Map<String, String> values);

    void setEnabled(boolean enabled);
}
