/*
 * The device-type list's presenter: it loads level one and shows the first level-one's groups; a
 * level-one picked shows its groups (from memory, else asked for); a product picked asks for its
 * detail, which opens the product's pairing guide ("activator-device-guide", with the product as
 * category_bean and its first link mode as config_mode). Errors go to the view with their code.
 */
package com.calverex.smart.activator.home.entrance.devicelist.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.home.entrance.devicelist.model.DeviceTypeModel
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter

class DeviceTypePresenter(private val context: Context, private val view: IDeviceTypeView) : BasePresenter(context) {

    private val model = DeviceTypeModel(context, mHandler)

    var levelOne: List<CategoryLevelOneBean> = emptyList()
        private set

    fun requestCategory() = model.requestCategoryLevel1Data()

    /** The level one picked last: only its groups are shown. */
    private var selected: CategoryLevelOneBean? = null

    fun selectLevelOne(position: Int) {
        val item = levelOne.getOrNull(position) ?: return
        selected = item
        val cached = model.getMemoryCacheCategoryLevel2Data(item.level1Code, item.type)
        if (cached.isNullOrEmpty()) {
            model.requestCategoryLevel2Data(item.level1Code, item.type)
        } else {
            view.showCategoryLevel2(gridData(cached))
        }
    }

    fun selectProduct(product: CategoryLevelThirdBean) =
        model.requestCategoryLevel3DataDetail(product, product.bizType, product.bizValue.orEmpty())

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result<*>
        when (msg.what) {
            DeviceTypeModel.WHAT_LEVEL_1 -> {
                levelOne = result.obj as List<CategoryLevelOneBean>
                view.showCategoryLevel1(levelOne.map { it.name.orEmpty() }, levelOne.map { it.icon.orEmpty() },
                    levelOne.map { it.type }, false, false)
                selectLevelOne(0)
            }
            // An answer for a level one picked before the last one comes too late: the memory holds
            // each answer under its code, so only the one for the level one picked last is shown.
            DeviceTypeModel.WHAT_LEVEL_2 -> selected?.let { picked ->
                if (result.obj == model.getMemoryCacheCategoryLevel2Data(picked.level1Code, picked.type)) {
                    view.showCategoryLevel2(gridData(result.obj as List<CategoryLevelTwoBean>))
                }
            }
            DeviceTypeModel.WHAT_LEVEL_3 -> RouterOperator.goToDeviceGuide(context, result.obj as CategoryLevelThirdBean)
            DeviceTypeModel.WHAT_ERROR -> view.getErrMsg(result.errorCode, result.error)
        }
        return true
    }

    /** A title row per group (the whole width), then a cell per product. */
    private fun gridData(groups: List<CategoryLevelTwoBean>): List<GrideData> = groups.flatMap { group ->
        listOf(GrideData().apply { viewType = GrideData.TYPE_TITLE; title = group.name; spanCount = SPAN_COUNT }) +
            group.list.map { GrideData().apply { viewType = GrideData.TYPE_CONYENT; categoryLevelThirdBean = it; spanCount = 1 } }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }

    companion object {
        const val SPAN_COUNT = 3
    }
}
