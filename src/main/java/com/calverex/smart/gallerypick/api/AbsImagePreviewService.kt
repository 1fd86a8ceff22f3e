/*
 * The image preview service, found by this class's name: previews photos from a start index.
 */
package com.calverex.smart.gallerypick.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewConfigBean
import java.util.ArrayList

abstract class AbsImagePreviewService : MicroService() {
    abstract fun initPhotoWithUri(
        index: Int,
        photoInfos: ArrayList<PhotoInfo>,
        configBeans: ArrayList<PreviewConfigBean>
    )
}
