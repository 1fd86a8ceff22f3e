/*
 * Packs a photo list, start position and preview settings into a Bundle and routes it to the
 * gallery preview screen. Action items stay out of the bundle and go to the shared PreviewAction
 * singleton, where invokeItemClick looks them up by index.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewConfigBean
import java.util.ArrayList

class ImagePreviewManager {
    companion object {
        /**
         * Created once on first access; the synchronized lazy lock stops two threads from building
         * separate instances.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ImagePreviewManager() }
    }

    /**
     * 加载图片
     * @param context 上下文实例
     * @param index 当前显示位置
     * @param configBean 配置参数
     * @param photoInfos 图片uri列表
     */
    fun loadPhotoWithUri(
        context: Context,
        index: Int,
        configBean: PreviewConfigBean,
        photoInfos: ArrayList<PhotoInfo>
    ) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("picture_content", photoInfos)
        // A null list leaves whatever items an earlier call stored in place instead of clearing
        // them.
        if (configBean.actionItems != null) {
            PreviewAction.instance.setActionItems(configBean.actionItems)
        }
        bundle.putInt("position", index)
        bundle.putBoolean("isDragClose", configBean.panToDismiss)
        bundle.putFloat("maxZoomScale", configBean.maxZoomScale)
        bundle.putBoolean("isShowIndicator", configBean.showIndexIndicator)
        bundle.putBoolean("isDisplayTitle", configBean.displayActionTitle)
        bundle.putBoolean("isContainAction", configBean.containActionItem)

        // Any other Context, such as an application context, builds the bundle but opens nothing.
        if (context is Activity) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    GalleryPreviewRouter.ACTIVITY_GALLERY_PREVIEW,
                    bundle
                )
            )
        }
    }
}
