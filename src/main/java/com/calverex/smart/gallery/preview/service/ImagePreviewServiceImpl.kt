/*
 * Registers this class with the module service lookup under the AbsImagePreviewService class name.
 * It provides an initPhotoWithUri entry that takes a start index, a list of photos and a list of
 * preview configs.
 */
package com.calverex.smart.gallery.preview.service

import com.calverex.smart.gallerypick.api.AbsImagePreviewService
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewConfigBean
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.ArrayList

/*
 * @Description: 图片预览实现类
 */
@ThingService("com.calverex.smart.gallerypick.api.AbsImagePreviewService")
class ImagePreviewServiceImpl : AbsImagePreviewService() {
    override fun initPhotoWithUri(
        index: Int,
        photoInfos: ArrayList<PhotoInfo>,
        configBeans: ArrayList<PreviewConfigBean>
    ) {
    }
}
