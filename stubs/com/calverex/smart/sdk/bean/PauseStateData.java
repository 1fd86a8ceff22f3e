/*
 * Stand-in for the device SDK's report of a paused multi-mode pairing: the stage and status the
 * device stopped at.
 */
package com.calverex.smart.sdk.bean;

public class PauseStateData {
    public String uuid;
    public int configStage;
    public int status;
    public String code;
    public String reqType;
    public String data;
}
