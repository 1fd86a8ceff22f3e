/*
 * Opens the home-detail mini app page for one family through the URL router. The family's homeId
 * goes into the page URL, and home switching is turned off.
 */
package com.calverex.smart.family.utils

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.FamilyBean

const val NEED_UPDATE_FAMILY_LIST_REQUEST_CODE = 1110

/**
 * 跳转家庭设置小程序
 */
fun toFamilySettingMiniApp(
    context: Context,
    familyBean: FamilyBean,
    requestCode: Int = -1,
) {
    UrlRouter.execute(
        UrlRouter.makeBuilder(context, "miniApp", null, requestCode)
            .putString(
                "url",
                "godzilla://tyiuwrwuvbzqohkpyk/pages/homeDetail/index?canSwitchHome=false&homeId=${familyBean.homeId}"
            )
    )
}
