/* The pet photo check's answer: whether the photo is of low quality, and why (a PetsDetectCheckError code). */
package com.calverex.smart.transcode.api.bean;

public class PetsDetectRequest {
    public String imagePath;
    public boolean lowQuality;
    public int lowQualityReason;
}
