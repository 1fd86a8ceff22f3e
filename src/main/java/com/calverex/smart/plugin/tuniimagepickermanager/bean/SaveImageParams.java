/*
 * Parameters for saving an image file; the creation-date flag defaults to false.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

public class SaveImageParams {
    public String filePath;
    public Boolean modifyCreationDate = false;
}
