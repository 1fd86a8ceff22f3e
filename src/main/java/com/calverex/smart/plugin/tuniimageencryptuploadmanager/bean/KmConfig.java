package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** A device's storage for a key-managed upload: as Config, with the encryption level its files are written at. */
public class KmConfig extends Config {
    private int level;

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
