/*
 * Stand-in for the device SDK's resume of a paused multi-mode pairing: the kind of resume, the
 * device and the network chosen.
 */
package com.calverex.smart.sdk.bean;

public class ResumeActivatorBean {
    public int resumeType;
    public String uuid;
    public String ssid;
    public String password;

    public static class Builder {
        private final ResumeActivatorBean bean = new ResumeActivatorBean();

        public Builder setResumeType(int resumeType) { bean.resumeType = resumeType; return this; }
        public Builder setUuid(String uuid) { bean.uuid = uuid; return this; }
        public Builder setSsid(String ssid) { bean.ssid = ssid; return this; }
        public Builder setPassword(String password) { bean.password = password; return this; }
        public ResumeActivatorBean build() { return bean; }
    }
}
