/*
 * A quick reply the doorbell can play to a visitor: its name, its length (seconds for a preset
 * one, else milliseconds) and whether it is a preset.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class AudioBean {
    private String name;
    private long duration;
    private boolean preset;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }
}
