/* A known face of the home as the cloud lists it: the person's name, the face's picture and its key, its id and kind. */
package com.calverex.smart.ipc.recognition.bean;

public class AquaintanceFaceBean {
    private String name;
    private String path;
    private long id;
    private int type;
    private Object encryption;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
