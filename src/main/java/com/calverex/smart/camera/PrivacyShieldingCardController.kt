/*
 * Shows a home-screen card with an icon and two tap targets that send a privacy-mode command for
 * the current home: the left half sends false and the right half sends true. onViewCreated looks
 * up the views, tints the two backgrounds and wires their click and long-click handlers. bindData
 * then loads the icon from PrivacyShieldingCardData. Tapping the card body opens the card's link
 * with the home id attached.
 */
package com.calverex.smart.camera

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.tangram.utils.EventUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.loadImage
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.utils.VibrateUtls
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.FamilyToastUtil
import com.calverex.smart.widget.ThingImageView
import androidx.core.content.ContextCompat

/**
 * editMode is captured by both click handlers below; while it is true, taps on either half do
 * nothing.
 */
class PrivacyShieldingCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(12, R.layout.view_privacy_shielding_card, controller, editMode), DefaultLifecycleObserver {

    /**
     * A single instance sends the privacy-mode requests for both halves.
     */
    private val mPanelMoreBusiness = PanelMoreBusiness()

    private var leftBg: View? = null
    private var leftTxt: TextView? = null

    private var rightBg: View? = null

    /**
     * Looked up once at construction; a null or differently typed result makes the cast throw
     * here. The current home id is read again on every tap rather than cached.
     */
    private val absFamilyService =
        MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService

    private var icon: ThingImageView? = null

    init {
        // Registering here means onCreate and onDestroy below are called with the owner's
        // lifecycle; both only run the default behaviour.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun canReduce(): Boolean {
        return true
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        L.d(TAG, "bindData: $data")
        // Other HomeCardDataDiff types and null are only logged. If onViewCreated has not yet set
        // icon, the image load is skipped.
        if (data is PrivacyShieldingCardData) {
            icon?.loadImage(data.icon, 0)
        }
    }

    /**
     * Payload updates are only logged, so the icon is not reloaded on a partial update.
     */
    override fun bindDataWithPayload(view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean) {
        L.d(TAG, "bindDataWithPayload: $data")
    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        val context: Context = view.context
        // A null link is passed to UrlRouter unchanged.
        val jumpUrl = cardData.cardInfo?.link
        val bundle = Bundle()
        bundle.putString("homeId", absFamilyService.getCurrentHomeId().toString())

        UrlRouter.execute(context, jumpUrl, bundle)

        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onViewCreated(layout: View) {
        icon = layout.findViewById(R.id.icon)

        this.leftBg = layout.findViewById(R.id.privacy_shield_left)
        leftTxt = layout.findViewById(R.id.privacy_shield_left_txt)

        leftTxt?.let {
            val theme = ThingTheme
            // The text colour is theme.B3().n1 when theme.b3 is dark, and theme.B1().n1 otherwise.
            it.setTextColor((if (theme.isDarkColor(theme.B3)) theme.B3() else theme.B1()).n1)
        }

        // mutate() comes before setColor so the tint changes only this drawable instance and not
        // state shared with other users of the same resource. A drawable that is not a
        // GradientDrawable is applied untinted. A null result leaves the existing background in
        // place.
        ContextCompat.getDrawable(layout.context, R.drawable.bg_shape_one_click_privacy_left)?.let {
            if (it is GradientDrawable) {
                (it.mutate() as GradientDrawable).let { d ->
                    val theme = ThingTheme
                    d.setColor(if (theme.isDarkColor(theme.B3)) theme.B3().n7 else theme.B1)
                }
            }

            this.leftBg?.background = it
        }
        this.leftBg?.let {
            ViewUtil.preventRepeatedClick(it, 2000) { _ ->
                if (!editMode) {
                    VibrateUtls.vibrate(layout.context)
                    // The command and the isOpen=false event go out together. Because no callback
                    // is passed, the toast appears straight away without waiting for the request's
                    // result.
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.getCurrentHomeId(), false, null)
                    EventUtil.event(EVENT_PRIVACY_SHIELDING_CLICK, mutableMapOf<String, String>().apply {
                        put("isOpen", "false")
                    })
                    FamilyToastUtil.showFamilyToast(
                        layout.context,
                        layout.context.getString(R.string.privacy_shielding_command_sent)
                    )
                }
            }

            // A long press is handed on to the card's view, if one is set, so the card's own
            // long-press handling still runs. Returning true stops it there.
            it.setOnLongClickListener {
                view?.performLongClick()
                true
            }
        }

        // 两个按钮
        this.rightBg = layout.findViewById(R.id.privacy_shield_right)
        // The right half repeats the left half's tinting and handlers. Only the boolean sent and
        // the isOpen value differ.
        ContextCompat.getDrawable(layout.context, R.drawable.bg_shape_one_click_privacy_right)?.let {
            if (it is GradientDrawable) {
                (it.mutate() as GradientDrawable).let { d ->
                    val theme = ThingTheme
                    d.setColor(if (theme.isDarkColor(theme.B3)) theme.B3().n7 else theme.B1)
                }
            }
            this.rightBg?.background = it
        }
        this.rightBg?.let {
            ViewUtil.preventRepeatedClick(it, 2000) { _ ->
                if (!editMode) {
                    VibrateUtls.vibrate(layout.context)
                    // true here, where the left half sends false.
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.getCurrentHomeId(), true, null)
                    EventUtil.event(EVENT_PRIVACY_SHIELDING_CLICK, mutableMapOf<String, String>().apply {
                        put("isOpen", "true")
                    })
                    FamilyToastUtil.showFamilyToast(
                        layout.context,
                        layout.context.getString(R.string.privacy_shielding_command_sent)
                    )
                }
            }

            it.setOnLongClickListener {
                view?.performLongClick()
                true
            }
        }
    }

    /**
     * Nothing is undone, so tints and listeners stay on the views.
     */
    override fun reset(layout: View) {
    }

    /**
     * Both halves log under this one event id; the isOpen entry tells them apart.
     */
    val EVENT_PRIVACY_SHIELDING_CLICK: String = "thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr"

    companion object {
        const val TAG = "PrivacyShieldingCardController"
    }
}
