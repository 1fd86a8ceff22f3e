/* One voice message of a device: its id, name, length and whether it is a preset. */
package com.calverex.smart.camera.audiomanager.show.bean;

public class AudioBean {
    private long id;
    private String name;
    private long duration;
    private boolean preset;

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
