/* Stand-in for the device SDK's room detail: a room with the scenes it shows (its "ruleList"). */
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoBean {
    private long roomId;
    private String name;
    private List<SceneInRoom> ruleList = new ArrayList<>();

    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<SceneInRoom> getRuleList() { return ruleList; }
    public void setRuleList(List<SceneInRoom> ruleList) { this.ruleList = ruleList; }

    /** A scene of the room. */
    public static class SceneInRoom {
        private String ruleId;
        private String ruleName;
        private String background;
        private String icon;

        public String getRuleId() { return ruleId; }
        public void setRuleId(String ruleId) { this.ruleId = ruleId; }
        public String getRuleName() { return ruleName; }
        public void setRuleName(String ruleName) { this.ruleName = ruleName; }
        public String getBackground() { return background; }
        public void setBackground(String background) { this.background = background; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
    }
}
