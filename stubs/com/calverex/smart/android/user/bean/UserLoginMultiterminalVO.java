/*
 * Stand-in for the device SDK's record of the terminals (phones, pads) an account is signed in on:
 * each terminal's name and platform and when it last signed in.
 */
package com.calverex.smart.android.user.bean;

import java.util.List;

public class UserLoginMultiterminalVO {
    private List<Terminal> terminals;

    public List<Terminal> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    public static class Terminal {
        private String terminalName;
        private String platform;
        private long lastLoginTime;

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }
    }
}
