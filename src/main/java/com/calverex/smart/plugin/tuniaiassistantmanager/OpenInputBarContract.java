/*
 * Holds the event name and the string keys the input-bar flow uses, as constants; the private
 * constructor prevents instances, so the class serves only as a namespace.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

public final class OpenInputBarContract {

    public static final String EVENT_NAME = "kInspirationSendNotification";

    /**
     * Each KEY_ value is the literal key itself, so renaming one changes the key that every reader
     * and writer must match.
     */
    public static final String KEY_UDID = "udid";
    public static final String KEY_QUERY_ACTION_TYPE = "queryActionType";
    public static final String KEY_APPLICATION_TYPE = "applicationType";
    public static final String KEY_APPLICATION_KEY = "applicationKey";
    public static final String KEY_QUERY_AGENT_NAME = "queryAgentName";
    public static final String KEY_QUERY_AGENT_KEY = "queryAgentKey";
    public static final String KEY_QUERY_LIST = "queryList";
    public static final String KEY_QUERY_SEND_TEXT = "querySendText";
    public static final String KEY_INPUT_STYLE = "inputStyle";
    public static final String KEY_BUBBLE_ACTION_TYPE = "bubbleActionType";
    public static final String KEY_BUBBLE_TYPE = "bubbleType";
    public static final String KEY_BUBBLE_DESC = "bubbleDesc";
    public static final String KEY_BUBBLE_JSON = "bubbleJson";

    private OpenInputBarContract() {
    }

}
