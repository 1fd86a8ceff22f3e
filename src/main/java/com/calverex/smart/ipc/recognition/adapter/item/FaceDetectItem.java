/*
 * A face of the face recognition list: its person's name, its picture (aver) and the picture's
 * encryption, whether it is settled, its id and kind, and whether it is picked in the list.
 */
package com.calverex.smart.ipc.recognition.adapter.item;

import java.io.Serializable;

public class FaceDetectItem implements Serializable {
    public enum STATUS {
        UNDERMINED, DETERMINED
    }

    private String name;
    private final String aver;
    private STATUS status;
    private final long id;
    private final int type;
    private final Object encryption;
    private boolean isSelect;

    public FaceDetectItem(String name, String aver, STATUS status, long id, int type, Object encryption) {
        this.name = name;
        this.aver = aver;
        this.status = status;
        this.id = id;
        this.type = type;
        this.encryption = encryption;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAver() {
        return aver;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getEncryption() {
        return encryption;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
