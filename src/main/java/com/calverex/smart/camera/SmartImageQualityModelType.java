/*
 * Lists the AI image-quality models fetched after login. Each entry pairs the name sent to the
 * model manager with the index passed to the native library alongside the downloaded buffer.
 */
package com.calverex.smart.camera;

public enum SmartImageQualityModelType {
    IMAGE_QUALITY_ENHANCEMENT_1X("image_quality_enhancement_1x", 1),
    IMAGE_QUALITY_ENHANCEMENT_2X("image_quality_enhancement_2x", 2),
    NIGHT_COLOR_ENHANCEMENT("night_color_enhancement", 3),
    IMAGE_QUALITY_ENHANCEMENT_3X_MINI("image_quality_enhancement_3x_mini", 4),
    IMAGE_QUALITY_ENHANCEMENT_3X("image_quality_enhancement_3x_middle", 5);

    SmartImageQualityModelType(String modelType, int index) {
        this.modelType = modelType;
        modelIndex = index;
    }

    private final String modelType;

    private final int modelIndex;
    public int getModelIndex() {
        return modelIndex;
    }

    public String getModelType() {
        return modelType;
    }
}
