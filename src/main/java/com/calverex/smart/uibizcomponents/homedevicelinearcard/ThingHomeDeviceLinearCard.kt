/*
 * A linear home device card view that exposes its sub-views through SubComponent-keyed fields and
 * its display settings through a ThingHomeDeviceLinearCardUIBean. The UI bean reaches the views
 * through a LinearCardDescriber, which reads these fields, and the describer looks up its feature
 * settings by COMPONENT_NAME. Construction binds the theme and then initializes the UI bean with
 * the context.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.getViewByCode as findCardViewByCode
import com.calverex.smart.uibizcomponents.homedevicelinearcard.bean.ThingHomeDeviceLinearCardUIBean
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class ThingHomeDeviceLinearCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IHomeDeviceCard {

    /**
     * Each field is tagged with a one-letter key and starts out null; the describer returns it as
     * it stands, so callers must handle null.
     */
    @SubComponent(key = "A")
    internal var deviceImageView: ThingImageView? = null

    @SubComponent(key = "B")
    internal var switchView: ThingTextView? = null

    @SubComponent(key = "C")
    internal var deviceNameView: ThingTextView? = null

    @SubComponent(key = "D")
    internal var groupIconView: ThingTextView? = null

    @SubComponent(key = "E")
    internal var roomNameView: ThingTextView? = null

    @SubComponent(key = "F")
    internal var statusView: ThingTextView? = null

    @SubComponent(key = "G")
    internal var dividerView: ThingTextView? = null

    @SubComponent(key = "H")
    internal var devFuncTextView: ThingTextView? = null


    @SubComponent(key = "I")
    internal var offlineView: ThingTextView? = null

    @SubComponent(key = "J")
    internal var devFuncRecyclerView: RecyclerView? = null

    @SubComponent(key = "K")
    internal var recommendSceneView: LinearLayout? = null

    @SubComponent(key = "L")
    internal var openView: ThingTextView? = null

    @SubComponent(key = "M")
    internal var closeView: ThingTextView? = null

    @SubComponent(key = "N")
    internal var switchCompatView: ThingImageView? = null


    @SubComponent(key = "O")
    internal var imvIsHide: ThingImageView? = null

    @SubComponent(key = "P")
    internal var dividerViewfirst: ThingTextView? = null  //The first segmentation line

    @SubComponent(key = "Z")
    internal var vBaseLine: View? = null

    @SubComponent(key = "Y")
    internal var vStatusHelperView: View? = null

    companion object {
        /**
         * This is also the key the describer uses to fetch its feature bean.
         */
        const val COMPONENT_NAME = "homeDeviceLinearCard"
    }

    /**
     * The bean is created on first access, which is the initial call in init, so the describer
     * holds a reference to this card while it is still being constructed.
     */
    private val uiBean by lazy {
        ThingHomeDeviceLinearCardUIBean(LinearCardDescriber(this))
    }

    init {
        ThingUiBizThemeConfig.themeBind(this)
        uiBean.initial(context)
    }

    override fun getComponentName() = COMPONENT_NAME

    override fun getUiConfig(): IHomeDeviceCardUIBean {
        return uiBean
    }

    /**
     * The top-level getViewByCode is imported under another name because a plain call here would
     * resolve to this member and recurse forever.
     */
    override fun getViewByCode(name: String): View? {
        return findCardViewByCode(this, name)
    }

    /**
     * Each added sub-view gets its name as its tag, overwriting any tag it already had.
     */
    override fun afterSubcomponentAdd(name: String, view: View) {
        view.tag = name
    }
}
