/*
 * Holds the theme's size settings for images, padding, corners, text and icon fonts; any group
 * missing from the parsed JSON stays null.
 */
package com.calverex.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * The fields are volatile, so a value replaced on one thread is seen by readers on other threads;
 * newCircle is filled from the JSON key new_circle.
 */
@Keep
data class SizeBean(
    @Volatile var image: ImageSizeBean? = null,
    @Volatile var padding: SpaceSizeBean? = null,
    @Volatile var circle: CornerSizeBean? = null,
    @JSONField(name = "new_circle")
    @Volatile var newCircle: Map<String, CornerSizeBean>? = null,
    @Volatile var text: TextSizeBean? = null,
    @Volatile var iconfont: IconFontSize? = null
)
