/*
 * Parameters for saving a video file; the creation-date flag defaults to false.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

public class SaveVideoParams {
    public String filePath;
    public Boolean modifyCreationDate = false;
}
