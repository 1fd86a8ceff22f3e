/*
 * Exposes the sub-views of an already inflated native card through the IDeviceCardDescriber
 * getters. Each view is looked up by id in nativeCard on first access and then cached. An id
 * missing from the card's layout yields null rather than an error. Separate switch-on and
 * switch-off views are always null, and the component name is fixed as "homeDeviceCard".
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * nativeCard is held for the object's whole life, so the lazy lookups can run whenever a getter is
 * first called.
 */
abstract class AbstractNativeCardDescriber(private val nativeCard: View) : IDeviceCardDescriber {

    /**
     * lazy caches the first lookup result, null included, so a child added to the card later is
     * never picked up.
     */
    val ivIcon: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView>(
            R.id.iconView
        )
    }

    override fun getDeviceImageView(): ThingImageView? = ivIcon

    val ivSwitchCompat: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView>(
            R.id.switchCompat
        )
    }

    override fun getSwitchCompatView(): ThingImageView? = ivSwitchCompat

    val tvSwitch: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.switchButton
        )
    }

    override fun getSwitchView(): ThingTextView? = tvSwitch

    val tvDeviceName: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.deviceName
        )
    }

    override fun getDeviceNameView(): ThingTextView? = tvDeviceName

    val tvGroupIcon: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.groupIcon
        )
    }

    override fun getGroupIconView(): ThingTextView? = tvGroupIcon

    val tvRoomName: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.roomName
        )
    }

    override fun getRoomNameView(): ThingTextView? = tvRoomName

    val tvStatus: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.statusView
        )
    }

    override fun getStatusView(): ThingTextView? = tvStatus

    val tvArrow: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.arrowView
        )
    }

    override fun getArrowView(): ThingTextView? = tvArrow

    /**
     * findViewById searches all descendants, so this id is also found when it sits inside a nested
     * view group.
     */
    val ivHideTag: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView>(
                R.id.imvIsHide
        )
    }

    override fun getHideTagImagerView(): ThingImageView? = ivHideTag

    val tvDivider: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.dividerView
        )
    }

    override fun getDividerView(): ThingTextView? = tvDivider

    val tvHideTagDivider: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
                R.id.dividerViewfirst
        )
    }

    override fun getHideTagDividerView(): ThingTextView? = tvHideTagDivider

    val tvOffline: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.offlineView
        )
    }

    override fun getOfflineView(): ThingTextView? = tvOffline

    /**
     * No ids back these two views; callers get null and have to use getSwitchView or
     * getSwitchCompatView instead.
     */
    override fun getSwitchOnView(): ThingTextView? = null

    override fun getSwitchOffView(): ThingTextView? = null

    /**
     * The class is abstract and this override is not final, so a subclass can report another name.
     */
    override fun getComponentName(): String {
        return "homeDeviceCard"
    }

}
