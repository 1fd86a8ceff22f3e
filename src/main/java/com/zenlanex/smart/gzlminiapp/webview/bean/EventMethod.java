/* A mini app event kept until the logic layer's service is loaded: its name, type and parameters. */
package com.zenlanex.smart.gzlminiapp.webview.bean;

import java.util.Map;

public class EventMethod {
    public String eventName;
    public String eventType;
    public Map<String, ?> eventParams;
}
