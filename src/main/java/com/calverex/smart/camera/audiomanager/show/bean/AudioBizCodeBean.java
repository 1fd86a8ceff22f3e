/* The business code a product's voice messages stand under. */
package com.calverex.smart.camera.audiomanager.show.bean;

public class AudioBizCodeBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
