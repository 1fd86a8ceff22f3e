package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * Each view is found once in nativeCard on first access and then cached, including a null result
 * when the layout lacks that id.
 */
abstract class AbstractNativeCardDescriber(private val nativeCard: View) : IDeviceCardDescriber {

    val ivIcon: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView>(
            R.id.iconView
        )
    }

    override val deviceImageView: ThingImageView?
        get() = ivIcon

    val ivSwitchCompat: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView>(
            R.id.switchCompat
        )
    }

    override val switchCompatView: ThingImageView?
        get() = ivSwitchCompat

    val tvSwitch: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.switchButton
        )
    }

    override val switchView: ThingTextView?
        get() = tvSwitch

    val tvDeviceName: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.deviceName
        )
    }

    override val deviceNameView: ThingTextView?
        get() = tvDeviceName

    val tvGroupIcon: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.groupIcon
        )
    }

    override val groupIconView: ThingTextView?
        get() = tvGroupIcon

    val tvRoomName: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.roomName
        )
    }

    override val roomNameView: ThingTextView?
        get() = tvRoomName

    val tvStatus: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.statusView
        )
    }

    override val statusView: ThingTextView?
        get() = tvStatus

    val tvArrow: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.arrowView
        )
    }

    override val arrowView: ThingTextView?
        get() = tvArrow

    val ivHideTag: ThingImageView? by lazy {
        nativeCard.findViewById<ThingImageView>(
                R.id.imvIsHide
        )
    }

    override val hideTagImagerView: ThingImageView?
        get() = ivHideTag

    val tvDivider: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.dividerView
        )
    }

    override val dividerView: ThingTextView?
        get() = tvDivider

    /**
     * The id dividerViewfirst backs the hide-tag divider, not the general divider.
     */
    val tvHideTagDivider: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
                R.id.dividerViewfirst
        )
    }

    override val hideTagDividerView: ThingTextView?
        get() = tvHideTagDivider

    val tvOffline: ThingTextView? by lazy {
        nativeCard.findViewById<ThingTextView>(
            R.id.offlineView
        )
    }

    override val offlineView: ThingTextView?
        get() = tvOffline

    /**
     * Native cards have no separate on and off switch views, so these are always null and callers
     * must handle that.
     */
    override val switchOnView: ThingTextView?
        get() = null

    override val switchOffView: ThingTextView?
        get() = null

    /**
     * Every subclass reports this same name unless it overrides it.
     */
    override fun getComponentName(): String {
        return "homeDeviceCard"
    }

}
