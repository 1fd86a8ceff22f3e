/*
 * Holds the on-screen state of one home device card and pushes it onto the card's views. Every
 * setter first stores its value in a private field, then, if the describer returns the matching
 * view, applies the value to that view at once; getters just return the stored field. Views come
 * only from the describer and each lookup is null-checked, so a setter called while a view is
 * missing only records the value and nothing reapplies it later. A few groups (recommend, function
 * list and function text) are stored but never pushed to a view here. initial writes the default
 * icons, colours, backgrounds and visibilities.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.bean

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.ViewUtil
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.utils.ThingColorUtils

/**
 * Wraps the describer that supplies the card's views and feature settings; every view-touching
 * setter goes back to it for the view each time instead of caching view references.
 */
open class ThingHomeDeviceCardUIBean constructor(private val cardDescriber: IDeviceCardDescriber): IHomeDeviceCardUIBean {

    /**
     * Read once at construction; its iconfont style is passed to every setIconfont call below, so
     * all icon keys on one card render in the same style.
     */
    private val featureBean: HomeDeviceCardFeatureBean = cardDescriber.getFeatureBean()

    /**
     * Starts at 0, which is View.VISIBLE, unlike most visibility fields here that start at
     * View.GONE.
     */
    private var switchViewVisible: Int = 0
    private var switchViewTextColor: Int = 0
    private var switchViewIconFontKey: String = ""
    /**
     * The listener is attached to the switch view in its setter; the callback is only stored and
     * handed out through its getter.
     */
    private var switchViewClickListener: View.OnClickListener? = null
    private var switchViewClickCallback: View.OnClickListener? = null
    private var offlineViewIconFontKey: String = ""
    private var offlineViewTextColor: Int = 0
    private var offlineViewVisible: Int = View.GONE
    private var roomViewText: CharSequence? = ""
    private var roomViewVisible: Int = View.GONE
    private var deviceNameViewText: CharSequence? = ""
    private var deviceNameClickListener: View.OnClickListener? = null
    private var functionArrowViewIconFontKey: String = ""
    private var functionArrowViewVisible: Int = 0
    private var functionArrowViewClickListener: View.OnClickListener? = null
    private var functionArrowViewClickCallback: View.OnClickListener? = null
    private var divideViewIconFontKey: String = ""
    private var divideViewVisible: Int = View.GONE
    private var switchLeftViewIconFontKey: String = ""
    private var switchLeftViewClickListener: View.OnClickListener? = null
    private var switchLeftViewBackgroundRes: Int = 0
    private var switchRightViewIconFontKey: String = ""
    private var switchRightViewClickListener: View.OnClickListener? = null
    private var switchRightViewBackgroundRes: Int = 0
    private var groupIconViewIconFontKey: String = ""
    private var groupIconViewVisible: Int = View.GONE
    private var groupIconClickListener: View.OnClickListener? = null
    /**
     * The URI and the resource id are two separate image sources; each setter loads only its own
     * source and only when it is non-empty or non-zero.
     */
    private var deviceImageViewIconUri: String? = ""
    private var deviceImageViewIconRes: Int = 0
    /**
     * Only read when one of the image setters runs, so it has to be set before them to affect that
     * load.
     */
    private var deviceImageViewPlaceHolder: Int = 0
    private var switchCompatVisibility: Int = View.GONE
    private var switchCompatResource: Int = 0
    private var switchCompatClickListener: View.OnClickListener? = null
    /**
     * The only icon key with a non-empty default, so its getter returns a usable key even before
     * initial or a setter runs.
     */
    private var hideTagDivideViewIconFontKey: String = "home_card_line_IC1_N6"
    private var hideTagDivideViewVisible: Int = View.GONE
    private var deviceFunctionItemClickListener: OnDeviceFunctionClickListener? = null
    private var devFunctionRecyclerViewVisible: Int = View.GONE
    /**
     * Null means no list was supplied; this class only stores it and never binds it to a view.
     */
    private var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>? = null
    private var recommendTypeText: String? = ""
    private var recommendTypeLogoUrl: String? = ""
    /**
     * Nullable but defaults to 0 rather than null, so callers that test for null will not treat an
     * untouched card as unset.
     */
    private var recommendTypeLogoResId: Int? = 0
    private var recommendSceneViewText: String? = ""
    private var recommendSceneViewVisible: Int = View.GONE
    private var recommendTypeBgColor: Int? = 0
    private var recommendViewClickListener: View.OnClickListener? = null
    /**
     * Also starts at 0 (View.VISIBLE).
     */
    private var statusViewVisible: Int = 0
    private var statusViewText: CharSequence? = ""
    private var statusViewTextColor: Int = 0
    private var statusViewTypeface: Typeface? = null
    private var deviceFunctionItemTypeface: Typeface? = null
    private var devFunctionTextViewVisible: Int = View.GONE
    private var devFunctionTextViewText: CharSequence? = ""
    private var devFunctionTextViewIconFontKey: String = ""
    private var devFunctionTextViewClickListener: View.OnClickListener? = null
    private var devHideTagVisibility: Int = View.GONE
    private var devHideTagImgResource: Int = 0

    /**
     * Every getter returns the last value its setter stored, not a value read back from the view,
     * so it still reports a value when the describer had no view to update.
     */
    override fun getDevFunctionTextViewVisible(): Int {
        return this.devFunctionTextViewVisible
    }

    override fun getDevFunctionTextViewText(): CharSequence? {
        return this.devFunctionTextViewText
    }

    override fun getDevFunctionTextViewIconFontKey(): String {
        return this.devFunctionTextViewIconFontKey
    }

    override fun getDevFunctionTextViewClickListener(): View.OnClickListener? {
        return this.devFunctionTextViewClickListener
    }

    override fun getDevHideTagVisibility(): Int {
        return this.devHideTagVisibility
    }

    override fun getDevHideTagImgResource(): Int {
        return this.devHideTagImgResource
    }

    override fun getStatusViewVisible(): Int {
        return this.statusViewVisible
    }

    override fun getStatusViewText(): CharSequence? {
        return this.statusViewText
    }

    override fun getStatusViewTextColor(): Int {
        return this.statusViewTextColor
    }

    override fun getStatusViewTypeface(): Typeface? {
        return this.statusViewTypeface
    }

    override fun getSwitchViewVisible(): Int {
        return this.switchViewVisible
    }

    override fun getSwitchViewTextColor(): Int {
        return this.switchViewTextColor
    }

    override fun getSwitchViewIconFontKey(): String {
        return this.switchViewIconFontKey
    }

    override fun getSwitchViewClickListener(): View.OnClickListener? {
        return this.switchViewClickListener
    }

    override fun getSwitchViewClickCallback(): View.OnClickListener? {
        return switchViewClickCallback
    }

    override fun getOfflineViewIconFontKey(): String {
        return this.offlineViewIconFontKey
    }

    override fun getOfflineViewTextColor(): Int {
        return this.offlineViewTextColor
    }

    override fun getOfflineViewVisible(): Int {
        return this.offlineViewVisible
    }

    override fun getRoomViewText(): CharSequence? {
        return this.roomViewText
    }

    override fun getRoomViewVisible(): Int {
        return roomViewVisible
    }

    override fun getDeviceNameViewText(): CharSequence? {
        return this.deviceNameViewText
    }

    override fun getDeviceNameClickListener(): View.OnClickListener? {
        return this.deviceNameClickListener
    }

    override fun getFunctionArrowViewIconFontKey(): String {
        return this.functionArrowViewIconFontKey
    }

    override fun getFunctionArrowViewVisible(): Int {
        return this.functionArrowViewVisible
    }

    override fun getFunctionArrowViewClickListener(): View.OnClickListener? {
        return this.functionArrowViewClickListener
    }

    override fun getFunctionArrowViewClickCallback(): View.OnClickListener? {
        return functionArrowViewClickCallback
    }

    override fun getDivideViewIconFontKey(): String {
        return this.divideViewIconFontKey
    }

    override fun getDivideViewVisible(): Int {
        return this.divideViewVisible
    }

    override fun getSwitchLeftViewIconFontKey(): String {
        return this.switchLeftViewIconFontKey
    }

    override fun getSwitchLeftViewClickListener(): View.OnClickListener? {
        return this.switchLeftViewClickListener
    }

    override fun getSwitchLeftViewBackgroundRes(): Int {
        return switchLeftViewBackgroundRes
    }

    override fun getSwitchRightViewIconFontKey(): String {
        return this.switchRightViewIconFontKey
    }

    override fun getSwitchRightViewClickListener(): View.OnClickListener? {
        return this.switchRightViewClickListener
    }

    override fun getSwitchRightViewBackgroundRes(): Int {
        return switchRightViewBackgroundRes
    }

    override fun getGroupIconViewIconFontKey(): String {
        return this.groupIconViewIconFontKey
    }

    override fun getGroupIconViewVisible(): Int {
        return this.groupIconViewVisible
    }

    override fun getGroupIconClickListener(): View.OnClickListener? {
        return this.groupIconClickListener
    }

    override fun getDeviceImageViewPlaceHolder(): Int {
        return this.deviceImageViewPlaceHolder
    }

    override fun getDeviceImageViewIconUri(): String? {
        return this.deviceImageViewIconUri
    }

    override fun getDeviceImageViewIconRes(): Int {
        return this.deviceImageViewIconRes
    }

    override fun getSwitchCompatVisibility(): Int {
        return switchCompatVisibility
    }

    override fun getSwitchCompatResource(): Int {
        return switchCompatResource
    }

    override fun getSwitchCompatClickListener(): View.OnClickListener? {
        return switchCompatClickListener
    }

    override fun getFeatureBean(): HomeDeviceCardFeatureBean {
        return this.featureBean
    }

    override fun getHideTagDivideViewIconFontKey(): String {
        return this.hideTagDivideViewIconFontKey
    }

    override fun getHideTagDivideViewVisible(): Int {
        return this.hideTagDivideViewVisible
    }

    override fun getDeviceFunctionItemClickListener(): OnDeviceFunctionClickListener? {
        return this.deviceFunctionItemClickListener
    }

    override fun getDevFunctionRecyclerViewVisible(): Int {
        return this.devFunctionRecyclerViewVisible
    }

    override fun getDevFunctionRecyclerViewData(): List<HomeDeviceFunctionDataBean>? {
        return this.devFunctionRecyclerViewData
    }

    override fun getRecommendTypeText(): String? {
        return this.recommendTypeText
    }

    override fun getRecommendTypeLogoUrl(): String? {
        return this.recommendTypeLogoUrl
    }

    override fun getRecommendTypeLogoResId(): Int? {
        return this.recommendTypeLogoResId
    }

    override fun getRecommendSceneViewText(): String? {
        return this.recommendSceneViewText
    }

    override fun getRecommendSceneViewVisible(): Int {
        return this.recommendSceneViewVisible
    }

    override fun getRecommendTypeBgColor(): Int? {
        return this.recommendTypeBgColor
    }

    override fun getRecommendViewClickListener(): View.OnClickListener? {
        return this.recommendViewClickListener
    }

    override fun getDeviceFunctionItemTypeface(): Typeface? {
        return deviceFunctionItemTypeface
    }


    /**
     * Store-then-apply pattern: the field is updated even when getStatusView returns null, so the
     * getter and the view can differ until the setter is called again with a view present.
     */
    override fun setStatusViewVisible(value: Int) {
        statusViewVisible = value
        cardDescriber.getStatusView()?.visibility = value
    }

    override fun setStatusViewText(value: CharSequence?) {
        statusViewText = value
        cardDescriber.getStatusView()?.text = value
    }

    override fun setStatusViewTextColor(value: Int) {
        statusViewTextColor = value
        cardDescriber.getStatusView()?.setTextColor(value)
    }

    override fun setStatusViewTypeface(value: Typeface?) {
        statusViewTypeface = value
        cardDescriber.getStatusView()?.typeface = value
    }

    /**
     * One visibility value drives three views: the main switch view plus the on and off views that
     * the left and right setters work on.
     */
    override fun setSwitchViewVisible(value: Int) {
        switchViewVisible = value
        cardDescriber.getSwitchView()?.visibility = value
        cardDescriber.getSwitchOnView()?.visibility = value
        cardDescriber.getSwitchOffView()?.visibility = value
    }

    override fun setSwitchViewTextColor(value: Int) {
        switchViewTextColor = value
        cardDescriber.getSwitchView()?.setTextColor(value)
    }

    /**
     * The key is rendered through setIconfont with the feature bean's style, so the same key can
     * look different on cards whose feature beans differ.
     */
    override fun setSwitchViewIconFontKey(value: String) {
        switchViewIconFontKey = value
        cardDescriber.getSwitchView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
        // The accessibility description is reset from the application's resources on every call,
        // whatever key was passed.
        cardDescriber.getSwitchView()?.contentDescription = MicroContext.getApplication().resources.getString(R.string.device_on_off)
    }

    override fun setSwitchViewClickListener(value: View.OnClickListener?) {
        switchViewClickListener = value
        cardDescriber.getSwitchView()?.setOnClickListener(value)
    }

    override fun setFunctionArrowViewIconFontKey(value: String) {
        functionArrowViewIconFontKey = value
        setIconfont(cardDescriber.getArrowView(), getFeatureBean().getIconfontStyle(), value)
    }

    /**
     * Only stored; no view gets this callback here.
     */
    override fun setSwitchViewClickCallback(switchViewClickCallback: View.OnClickListener?) {
        this.switchViewClickCallback = switchViewClickCallback
    }

    override fun setOfflineViewIconFontKey(value: String) {
        offlineViewIconFontKey = value
        cardDescriber.getOfflineView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
    }

    override fun setOfflineViewTextColor(value: Int) {
        offlineViewTextColor = value
        cardDescriber.getOfflineView()?.setTextColor(value)
    }

    /**
     * The field keeps the caller's value; the view's content description follows it so that a
     * hidden offline marker is not announced.
     */
    override fun setOfflineViewVisible(value: Int) {
        offlineViewVisible = value
        cardDescriber.getOfflineView()?.visibility = value
        // Showing the view always re-applies the fixed offline icon key, overwriting any key set
        // before; to use a different key, call setOfflineViewIconFontKey after this.
        if (value == View.VISIBLE) {
            setOfflineViewIconFontKey("home_card_bluetooth_IC5_N6")
            cardDescriber.getOfflineView()?.contentDescription = MicroContext.getApplication().resources.getString(R.string.scene_device_offline)
        } else {
            // Clearing the description on every non-visible value also covers View.INVISIBLE, not
            // just View.GONE.
            cardDescriber.getOfflineView()?.contentDescription = null
        }
    }

    override fun setRoomViewText(value: CharSequence?) {
        roomViewText = value
        cardDescriber.getRoomNameView()?.text = value
    }

    override fun setRoomViewVisible(value: Int) {
        roomViewVisible = value
        cardDescriber.getRoomNameView()?.visibility = value
    }

    override fun setDeviceNameViewText(value: CharSequence?) {
        deviceNameViewText = value
        cardDescriber.getDeviceNameView()?.text = value
    }

    /**
     * Passing null detaches the listener and also marks the view not clickable, because Android's
     * setOnClickListener turns clickable on when given a listener but does not turn it off when
     * given null.
     */
    override fun setDeviceNameClickListener(value: View.OnClickListener?) {
        deviceNameClickListener = value
        cardDescriber.getDeviceNameView()?.let {
            it.setOnClickListener(value)
            if (value == null) {
                it.isClickable = false
            }
        }
    }

    /**
     * Any value other than View.VISIBLE (GONE or INVISIBLE) gives the same view result; for
     * example setFunctionArrowViewVisible(View.GONE) stores GONE, so the getter returns GONE while
     * the view itself is INVISIBLE with width 1.
     */
    override fun setFunctionArrowViewVisible(value: Int) {
        functionArrowViewVisible = value
        // Width goes back to WRAP_CONTENT so an arrow hidden earlier, which was left at width 1,
        // takes its full size again.
        if (value == View.VISIBLE) {
            cardDescriber.getArrowView()?.visibility = View.VISIBLE
            cardDescriber.getArrowView()?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // Keep a 1px invisible placeholder instead of removing the arrow from layout
            cardDescriber.getArrowView()?.layoutParams?.width = 1
            cardDescriber.getArrowView()?.visibility = View.INVISIBLE
        }
        // Showing the arrow always re-applies the fixed arrow key, so a custom key set before this
        // call is lost.
        if (value == View.VISIBLE) {
            setFunctionArrowViewIconFontKey("home_card_down_s_IC1_N6")
        }
    }

    /**
     * A null listener returns early after detaching, so the non-null assertion below only runs
     * once a listener has been stored.
     */
    override fun setFunctionArrowViewClickListener(value: View.OnClickListener?) {
        functionArrowViewClickListener = value
        if (value == null) {
            cardDescriber.getArrowView()?.setOnClickListener(null)
            return
        }
        // A non-null listener goes through ViewUtil.preventRepeatedClick rather than straight onto
        // the view; that call is skipped when the describer has no arrow view.
        cardDescriber.getArrowView()?.let { view ->
            ViewUtil.preventRepeatedClick(view, functionArrowViewClickListener!!)
        }
    }

    override fun setFunctionArrowViewClickCallback(functionArrowViewClickCallback: View.OnClickListener?) {
        this.functionArrowViewClickCallback = functionArrowViewClickCallback
    }

    /**
     * Both setDivideViewVisible and setHideTagDivideViewVisible call this with a fixed key when
     * they show their view.
     */
    override fun setDivideViewIconFontKey(value: String) {
        divideViewIconFontKey = value
        cardDescriber.getDividerView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
    }

    /**
     * Showing the divider re-applies the fixed line key; hiding it leaves the key as it was.
     */
    override fun setDivideViewVisible(value: Int) {
        divideViewVisible = value
        cardDescriber.getDividerView()?.visibility = value
        if (value == View.VISIBLE) {
            setDivideViewIconFontKey("home_card_line_IC1_N6")
        }
    }

    /**
     * The left setters all target getSwitchOnView and the right setters target getSwitchOffView.
     */
    override fun setSwitchLeftViewIconFontKey(value: String) {
        switchLeftViewIconFontKey = value
        cardDescriber.getSwitchOnView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
    }

    override fun setSwitchLeftViewClickListener(value: View.OnClickListener?) {
        switchLeftViewClickListener = value
        cardDescriber.getSwitchOnView()?.setOnClickListener(value)
    }

    /**
     * The resource id goes straight to setBackgroundResource with no zero check, unlike the
     * image-resource setters further down.
     */
    override fun setSwitchLeftViewBackgroundRes(value: Int) {
        switchLeftViewBackgroundRes = value
        cardDescriber.getSwitchOnView()?.setBackgroundResource(value)
    }

    override fun setSwitchRightViewIconFontKey(value: String) {
        switchRightViewIconFontKey = value
        cardDescriber.getSwitchOffView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
    }

    override fun setSwitchRightViewClickListener(value: View.OnClickListener?) {
        switchRightViewClickListener = value
        cardDescriber.getSwitchOffView()?.setOnClickListener(value)
    }

    override fun setSwitchRightViewBackgroundRes(value: Int) {
        switchRightViewBackgroundRes = value
        cardDescriber.getSwitchOffView()?.setBackgroundResource(value)
    }

    override fun setGroupIconViewIconFontKey(value: String) {
        groupIconViewIconFontKey = value
        cardDescriber.getGroupIconView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
    }

    override fun setGroupIconViewVisible(value: Int) {
        groupIconViewVisible = value
        cardDescriber.getGroupIconView()?.visibility = value
    }

    /**
     * As with the device name, null also clears clickable so the group icon stops acting as a
     * button.
     */
    override fun setGroupIconClickListener(value: View.OnClickListener?) {
        groupIconClickListener = value
        cardDescriber.getGroupIconView()?.let {
            it.setOnClickListener(value)
            if (value == null) {
                it.isClickable = false
            }
        }
    }

    /**
     * Only stored; nothing is reloaded, so a placeholder set after an image load applies only to
     * the next load.
     */
    override fun setDeviceImageViewPlaceHolder(value: Int) {
        deviceImageViewPlaceHolder = value
    }

    /**
     * Null or empty URIs are skipped, so the view keeps whatever image it already showed and the
     * placeholder is not applied.
     */
    override fun setDeviceImageViewIconUri(value: String?) {
        deviceImageViewIconUri = value
        if (!TextUtils.isEmpty(value)) {
            cardDescriber.getDeviceImageView()?.let {
                // The same placeholder id is used for both the placeholder and the fallback, read
                // at the moment this load starts.
                it.load(value) {
                    setPlaceHolderResId(getDeviceImageViewPlaceHolder())
                    setFallbackResId(getDeviceImageViewPlaceHolder())
                }
            }
        }
    }

    /**
     * Zero is treated as no resource: the field becomes 0 but the view keeps its current image.
     */
    override fun setDeviceImageViewIconRes(value: Int) {
        deviceImageViewIconRes = value
        if (value != 0) {
            cardDescriber.getDeviceImageView()?.let {
                it.load(value) {
                    setPlaceHolderResId(getDeviceImageViewPlaceHolder())
                    setFallbackResId(getDeviceImageViewPlaceHolder())
                }
            }
        }
    }

    /**
     * The switch view's tag may hold an Animator; when the view goes GONE that animator is
     * cancelled so it stops running on a view that is no longer shown.
     */
    override fun setSwitchCompatVisibility(value: Int) {
        switchCompatVisibility = value
        cardDescriber.getSwitchCompatView()?.run {
            visibility = value
            // INVISIBLE and VISIBLE leave any animator stored in the tag running.
            if (value == View.GONE && tag is Animator) {
                (tag as Animator).cancel()
            }
        }
    }

    /**
     * Zero only updates the field; the ImageView keeps its previous drawable.
     */
    override fun setSwitchCompatResource(value: Int) {
        switchCompatResource = value
        if (value != 0) {
            cardDescriber.getSwitchCompatView()?.let {
                it.setImageResource(value)
            }
        }
    }

    override fun setSwitchCompatClickListener(value: View.OnClickListener?) {
        switchCompatClickListener = value
        cardDescriber.getSwitchCompatView()?.setOnClickListener(value)
    }

    override fun setHideTagDivideViewIconFontKey(value: String) {
        hideTagDivideViewIconFontKey = value
        cardDescriber.getHideTagDividerView()?.let {
            setIconfont(it, getFeatureBean().getIconfontStyle(), value)
        }
    }

    /**
     * Showing this view re-applies the fixed line key by calling setDivideViewIconFontKey, which
     * writes divideViewIconFontKey and the main divider view, while hideTagDivideViewIconFontKey
     * and this view's icon stay as they were.
     */
    override fun setHideTagDivideViewVisible(value: Int) {
        hideTagDivideViewVisible = value
        cardDescriber.getHideTagDividerView()?.visibility = value
        if (value == View.VISIBLE) {
            setDivideViewIconFontKey("home_card_line_IC1_N6")
        }
    }

    override fun setDeviceFunctionItemClickListener(deviceFunctionItemClickListener: OnDeviceFunctionClickListener?) {
        this.deviceFunctionItemClickListener = deviceFunctionItemClickListener
    }

    /**
     * Only stored; no view visibility changes here.
     */
    override fun setDevFunctionRecyclerViewVisible(value: Int) {
        devFunctionRecyclerViewVisible = value
    }

    override fun setDevFunctionRecyclerViewData(devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>?) {
        this.devFunctionRecyclerViewData = devFunctionRecyclerViewData
    }

    /**
     * The recommend setters below only store values and touch no view.
     */
    override fun setRecommendTypeLogoUrl(recommendTypeLogoUrl: String?) {
        this.recommendTypeLogoUrl = recommendTypeLogoUrl
    }

    override fun setRecommendTypeText(recommendTypeText: String?) {
        this.recommendTypeText = recommendTypeText
    }

    override fun setRecommendTypeLogoResId(recommendTypeLogoResId: Int?) {
        this.recommendTypeLogoResId = recommendTypeLogoResId
    }

    override fun setRecommendSceneViewText(recommendSceneViewText: String?) {
        this.recommendSceneViewText = recommendSceneViewText
    }

    override fun setRecommendSceneViewVisible(recommendSceneViewVisible: Int) {
        this.recommendSceneViewVisible = recommendSceneViewVisible
    }

    override fun setRecommendTypeBgColor(recommendTypeBgColor: Int?) {
        this.recommendTypeBgColor = recommendTypeBgColor
    }

    override fun setRecommendViewClickListener(recommendViewClickListener: View.OnClickListener?) {
        this.recommendViewClickListener = recommendViewClickListener
    }

    override fun setDeviceFunctionItemTypeface(deviceFunctionItemTypeface: Typeface?) {
        this.deviceFunctionItemTypeface = deviceFunctionItemTypeface
    }

    /**
     * The function-text setters below also only store their values.
     */
    override fun setDevFunctionTextViewVisible(value: Int) {
        devFunctionTextViewVisible = value
    }

    override fun setDevFunctionTextViewText(devFunctionTextViewText: CharSequence?) {
        this.devFunctionTextViewText = devFunctionTextViewText
    }

    override fun setDevFunctionTextViewIconFontKey(value: String) {
        devFunctionTextViewIconFontKey = value
    }

    override fun setDevFunctionTextViewClickListener(devFunctionTextViewClickListener: View.OnClickListener?) {
        this.devFunctionTextViewClickListener = devFunctionTextViewClickListener
    }

    /**
     * Visibility and image are separate: this setter does not load an image, and
     * setDevHideTagImgResource does not change visibility.
     */
    override fun setDevHideTagVisibility(value: Int) {
        devHideTagVisibility = value
        cardDescriber.getHideTagImagerView()?.visibility = value
    }

    /**
     * Zero is skipped for the view but still stored, so the getter returns 0 while the view keeps
     * its last image.
     */
    override fun setDevHideTagImgResource(value: Int) {
        devHideTagImgResource = value
        if (value != 0) {
            cardDescriber.getHideTagImagerView()?.setImageResource(value)
        }
    }

    /**
     * Sets the card's defaults through the same setters callers use, so every default is both
     * stored and, where a view exists, applied; calling it again resets these properties but not
     * text, images or listeners.
     */
    open fun initial(context: Context) {
        setSwitchViewVisible(View.VISIBLE)
        // The arrow key is set before the arrow is hidden, because setFunctionArrowViewVisible
        // only sets a key when showing, not when hiding.
        setFunctionArrowViewIconFontKey("home_card_down_s_IC1_N6")
        setFunctionArrowViewVisible(View.GONE)
        setGroupIconViewIconFontKey("home_card_group_IC1_N6")
        setGroupIconViewVisible(View.GONE)
        setDivideViewIconFontKey("home_card_line_IC1_N6")
        // The hide-tag key is set here through its own setter, since setHideTagDivideViewVisible
        // sets only the main divider's key.
        setHideTagDivideViewIconFontKey("home_card_line_IC1_N6")
        setDivideViewVisible(View.GONE)
        setHideTagDivideViewVisible(View.GONE)
        setDevHideTagImgResource(R.drawable.icon_dev_hide_in_list)
        setOfflineViewIconFontKey("home_card_bluetooth_IC5_N6")
        // When the feature bean gives no colour, the offline colour field stays 0 and the view
        // keeps its own text colour.
        getFeatureBean().bleOfflineColor?.let {
            setOfflineViewTextColor(ThingColorUtils.getColor(it))
        }
        // Hiding the offline view also clears its content description; the icon key set just above
        // stays for the next time it is shown.
        setOfflineViewVisible(View.GONE)
        setSwitchLeftViewIconFontKey("home_card_on_IC1_N6")
        setSwitchRightViewIconFontKey("home_card_off_IC1_N6")
        // The background pair is chosen from isDarkMode as read at this moment, so a later theme
        // change does not swap these drawables unless something sets them again.
        if (isDarkMode) {
            setSwitchLeftViewBackgroundRes(R.drawable.bg_item_switch_left_dark)
            setSwitchRightViewBackgroundRes(R.drawable.bg_item_switch_right_dark)
        } else {
            setSwitchLeftViewBackgroundRes(R.drawable.bg_item_switch_left)
            setSwitchRightViewBackgroundRes(R.drawable.bg_item_switch_right)
        }
        // The hide-tag icon's tint is set directly on the view and not stored in a field, so no
        // getter reports it.
        cardDescriber.getHideTagImagerView()?.imageTintList = ColorStateList.valueOf(ThingTheme.B3().n3)
        // dp(8) converts 8 density-independent pixels to pixels for the device image's corner
        // radius; like the tint, this is applied straight to the view.
        cardDescriber.getDeviceImageView()?.setCornerRadius(dp(8))
    }

    // App UI mode 1 is dark, 3 follows the system night mode
    val isDarkMode: Boolean
        get() = when (ThingTheme.appUiMode) {
            // Evaluated on every read with no caching, so mode 3 follows the system setting as it
            // is at the time of the read.
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
}
