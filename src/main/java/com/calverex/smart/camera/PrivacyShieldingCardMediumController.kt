/*
 * Drives a home-screen card with two buttons that send a privacy-shielding command for the current
 * home. The left button sends false and the right button sends true. The controller registers
 * itself as a lifecycle observer when it is built, and the owning card unregisters it.
 * onViewCreated looks up the views, colours the text and button backgrounds from the theme, and
 * wires the click and long-click handlers. bindData only loads the icon, while a tap on the card
 * body routes to the card's link with the current home id.
 */
package com.calverex.smart.camera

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
 * The 12 handed to BaseViewController is the same value PrivacyShieldingMediumCard passes to
 * BaseUiCard. The layout supplies every view looked up in onViewCreated.
 */
class PrivacyShieldingCardMediumController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(
    12,
    R.layout.view_privacy_shielding_medium_card,
    controller,
    editMode
), DefaultLifecycleObserver {

    companion object {
        const val TAG: String = "PrivacyShieldingCardMediumController"
    }

    /**
     * These view references stay null until onViewCreated fills them. Every use goes through a
     * safe call, so binding before then does nothing.
     */
    private var icon: ThingImageView? = null
    private var leftBg: View? = null;
    private var leftTxt: TextView? = null;
    private var rightBg: View? = null;


    private val mPanelMoreBusiness = PanelMoreBusiness()

    val EVENT_PRIVACY_SHIELDING_CLICK = "thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr"

    /**
     * The service is resolved once, at construction. currentHomeId is read from it on each click,
     * so each command and route uses the home that is current at that moment.
     */
    private val absFamilyService =
        MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.getName()
        )

    /**
     * This pairs with PrivacyShieldingMediumCard.onDestroy, which removes the observer again.
     * Until that call, the lifecycle keeps a reference to this controller.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        L.d(TAG, "bindData: $data")
        //double check card type
        if (data is PrivacyShieldingCardData) {
            // Only a PrivacyShieldingCardData supplies the icon, and any other diff type is
            // ignored. If onViewCreated has not run yet, icon is null and nothing is loaded.
            icon?.loadImage(data.icon, 0)
        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Payload updates are only logged, so the icon changes only through a full bindData.
        L.d(TAG, "bindDataWithPayload: $data")
    }

    override fun canEnlarge(): Boolean {
        return true
    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        // The current home id is passed as its toString() form under "homeId", and returning true
        // reports the click as handled.
        UrlRouter.execute(
            view.context,
            cardData.getCardInfo()?.getLink(),
            Bundle().apply {
                putString("homeId", absFamilyService.currentHomeId.toString())
            })
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onViewCreated(view: View) {
        icon = view.findViewById(R.id.icon)

        leftBg = view.findViewById(R.id.privacy_shield_left)
        leftTxt = view.findViewById(R.id.privacy_shield_left_txt)
        // The text colour follows the theme: when B3 is dark its N1 is used, otherwise B1's N1.
        leftTxt?.setTextColor(
            (if (ThingTheme.isDarkColor(ThingTheme.B3)) ThingTheme.B3() else ThingTheme.B1()).n1)

        val leftBackground = ContextCompat.getDrawable(view.context, R.drawable.bg_shape_one_click_privacy_left)
        if(leftBackground != null) {
            // mutate() gives this view its own drawable state, so setting the colour does not
            // recolour other views that loaded the same resource. A non-gradient drawable is still
            // applied, just without the tint.
            if (leftBackground is GradientDrawable) {
                (leftBackground.mutate() as GradientDrawable).setColor(if (ThingTheme.isDarkColor(ThingTheme.B3))
                    ThingTheme.B3().n7 else ThingTheme.B1)
            }
            leftBg?.background = leftBackground
        }
        leftBg?.let {
            // Left button turns privacy shielding off
            ViewUtil.preventRepeatedClick(it,  2000) { _ ->
                if (!editMode) {
                    VibrateUtls.vibrate(view.context);
                    // Nothing happens in edit mode. Outside it, a tap vibrates, sends false for
                    // the current home, logs the event with isOpen=false and shows the
                    // command-sent toast.
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.currentHomeId, false, null)
                    EventUtil.event(
                        EVENT_PRIVACY_SHIELDING_CLICK, LinkedHashMap<String, String>().apply { put("isOpen", "false") }
                    )
                    FamilyToastUtil.showFamilyToast(view.context, view.context.getString(R.string.privacy_shielding_command_sent))
                }
            }
            // A long press is forwarded to the card's root view and consumed here, so holding a
            // button acts like holding the card.
            it.setOnLongClickListener { v ->
                view?.performLongClick()
                return@setOnLongClickListener true
            }
        }

        rightBg = view.findViewById(R.id.privacy_shield_right)
        // The right background gets the same theme colour as the left one, applied to its own
        // mutated copy.
        val rightBackground = ContextCompat.getDrawable(view.context, R.drawable.bg_shape_one_click_privacy_right)
        if(rightBackground !=null) {
            if (rightBackground is GradientDrawable) {
                (rightBackground.mutate() as GradientDrawable).setColor(if (ThingTheme.isDarkColor(ThingTheme.B3))
                    ThingTheme.B3().n7 else ThingTheme.B1)
            }
            rightBg?.background = rightBackground
        }
        rightBg?.let {
            // Right button turns privacy shielding on
            ViewUtil.preventRepeatedClick(it,  2000) { _ ->
                if (!editMode) {
                    VibrateUtls.vibrate(view.context);
                    // This follows the same sequence as the left button, but sends true and logs
                    // isOpen=true.
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.currentHomeId, true, null)
                    EventUtil.event(
                        EVENT_PRIVACY_SHIELDING_CLICK, LinkedHashMap<String, String>().apply { put("isOpen", "true") }
                    )
                    FamilyToastUtil.showFamilyToast(view.context, view.context.getString(R.string.privacy_shielding_command_sent))
                }
            }
            it.setOnLongClickListener { v ->
                view?.performLongClick()
                return@setOnLongClickListener true
            }
        }
    }

    override fun reset(view: View) {

    }
}
