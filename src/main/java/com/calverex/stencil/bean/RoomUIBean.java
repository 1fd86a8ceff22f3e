/* A room as a page of room tabs: its id, its name and the ids of the devices in it. */
package com.calverex.stencil.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomUIBean {
    private long id;
    private String name;
    private List<String> devIds = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
