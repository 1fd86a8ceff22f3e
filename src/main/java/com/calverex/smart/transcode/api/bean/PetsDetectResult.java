/* The pet photo check's input: the photo, the detection model, the pet labels and the least share of the photo a pet must cover. */
package com.calverex.smart.transcode.api.bean;

import java.util.ArrayList;
import java.util.List;

public class PetsDetectResult {
    public String srcPath;
    public String modelPath;
    public List<String> LabelAllowList = new ArrayList<>();
    public double ratio;
}
