/*
 * The ui-biz profile header (avatar and nickname) as the personal center's welfare chip sees it:
 * its nickname view. Written from WelfareChipInjector; its other members come as their callers do.
 */
package com.calverex.smart.uibizcomponents.profilePicture.api

import android.widget.TextView

interface IProfilePictureView {
    fun getTvNickname(): TextView?
}
