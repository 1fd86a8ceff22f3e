/* A picture's detection: the objects found, the time it took (ms) and the size the model saw. */
package com.calverex.smart.transcode.api.bean;

import java.util.List;

public class DetectionResponse {
    public List<DetectionResult> resultList;
    public long inferenceTime;
    public int height;
    public int width;
}
