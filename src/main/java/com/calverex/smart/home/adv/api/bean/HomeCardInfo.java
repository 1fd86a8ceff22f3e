package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * The server's info of a home card (written from its callers): the link a tap opens and, for a
 * room card, the room's space panel.
 */
public class HomeCardInfo implements Serializable {
    private String link;
    private RoomSpacePanel roomSpacePanel;

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public RoomSpacePanel getRoomSpacePanel() { return roomSpacePanel; }

    public void setRoomSpacePanel(RoomSpacePanel roomSpacePanel) { this.roomSpacePanel = roomSpacePanel; }
}
