/* Stand-in for the camera SDK's PTZ collection point: its id, its name, its picture and the picture's encryption. */
package com.calverex.smart.android.camera.sdk.bean;

public class CollectionPointBean {
    private String id;
    private String name;
    private String pic;
    private Object encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
