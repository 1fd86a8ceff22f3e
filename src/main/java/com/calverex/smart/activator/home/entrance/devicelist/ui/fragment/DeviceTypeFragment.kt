/*
 * The add-device home's manual list (IDeviceTypeView, in the home's rlManualConfig): the level-one
 * kinds of device on the left, and on the right the picked one's groups, a title row each with its
 * products under it (DeviceTypePresenter). A product picked opens its pairing guide; an error the
 * cloud answers (with nothing cached) shows its message.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.databinding.ActivatorCategorySearchItemBinding
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.home.entrance.devicelist.presenter.DeviceTypePresenter
import com.calverex.smart.activator.ui.kit.bean.GrideData

/**
 * The fragment keeps its own highlighted index, and the presenter keeps its own picked level one;
 * a tap sets both.
 */
class DeviceTypeFragment : Fragment(), IDeviceTypeView {

    private lateinit var presenter: DeviceTypePresenter
    private lateinit var levelOneList: RecyclerView
    private lateinit var grid: RecyclerView
    private lateinit var errorText: TextView
    /**
     * Rows read their names from this field when they bind, so a later showCategoryLevel1 changes
     * what the existing rows show.
     */
    private var levelOneNames: List<String> = emptyList()
    /**
     * Starts at 0 to match the presenter, which shows the first level one's groups as soon as
     * level one loads.
     */
    private var selected = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_device_type, container, false)

    /**
     * The presenter is created only after the views are found, because its answers call straight
     * back into them; the first request starts at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        levelOneList = view.findViewById<RecyclerView>(R.id.rv_category_level1)!!
        grid = view.findViewById<RecyclerView>(R.id.rv_category_grid)!!
        errorText = view.findViewById<TextView>(R.id.tv_category_error)!!
        // Only the level-one list gets its layout manager here; the grid gets a new one each time
        // showAllCategoryData runs.
        levelOneList.layoutManager = LinearLayoutManager(requireContext())
        presenter = DeviceTypePresenter(requireContext(), this)
        presenter.requestCategory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter and its model together with the view, because their answers write
        // into this view's widgets.
        presenter.onDestroy()
    }

    /**
     * Only the names are shown; the logo URLs, the types and both flags are ignored. A fresh list
     * hides any error shown before.
     */
    override fun showCategoryLevel1(
        categoryName: List<String>, categoryLogoUrl: List<String>, productIds: List<Int>,
        isWifiVoiceEnable: Boolean, isEasyBleEnable: Boolean
    ) {
        errorText.visibility = View.GONE
        levelOneNames = categoryName
        levelOneList.adapter = rows(categoryName.size) { holder, position ->
            val text = holder.itemView as TextView
            text.text = levelOneNames[position]
            // The picked row and the others get two fixed colours. The colour is set on every bind
            // because recycled rows keep the colour they had.
            text.setTextColor(if (position == selected) Color.parseColor("#FF1E88E5") else Color.parseColor("#FF212121"))
            // A tap moves the highlight, rebinds every row so the old pick loses its colour, and
            // then asks the presenter for that level one's groups.
            text.setOnClickListener {
                selected = position
                levelOneList.adapter?.notifyDataSetChanged()
                presenter.selectLevelOne(position)
            }
        }
    }

    /**
     * Level two goes through the full-grid path with no Wi-Fi types.
     */
    override fun showCategoryLevel2(gridDataList: List<GrideData>) = showAllCategoryData(gridDataList, emptyList())

    override fun showAllCategoryData(gridDataList: List<GrideData>, wfTypeList: List<Int>) {
        // The grid has SPAN_COUNT columns. A title row has spanCount SPAN_COUNT, so it fills a
        // whole line, and a product cell takes one column. For example, a group with four products
        // shows as a title line, a line of three cells, then a line with one cell.
        grid.layoutManager = GridLayoutManager(requireContext(), DeviceTypePresenter.SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = gridDataList[position].spanCount
            }
        }
        // The adapter captures this gridDataList, so each new list gets a new adapter.
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemViewType(position: Int) = gridDataList[position].viewType

            // TYPE_TITLE gets the platform's one-line text row and every other type gets the
            // search item layout; onBindViewHolder relies on this when it casts the title row to
            // TextView.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = if (viewType == GrideData.TYPE_TITLE) {
                    inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
                } else {
                    ActivatorCategorySearchItemBinding.inflate(inflater, parent, false).root
                }
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val data = gridDataList[position]
                if (data.viewType == GrideData.TYPE_TITLE) {
                    (holder.itemView as TextView).text = data.title
                    return
                }
                val product = data.categoryLevelThirdBean
                ActivatorCategorySearchItemBinding.bind(holder.itemView).tvTitle.text = product.name
                // A tap only asks for the product's detail; the guide opens when the presenter
                // receives that detail.
                holder.itemView.setOnClickListener { presenter.selectProduct(product) }
            }

            override fun getItemCount() = gridDataList.size
        }
    }

    /**
     * Left empty, so nothing on this page shows a second guide.
     */
    override fun showGuideSecond(thingDiscoveryDevBeans: ThingGuideInfoBean) {}

    /**
     * Shows the message, or the code when there is no message. It stays visible until the next
     * showCategoryLevel1.
     */
    override fun getErrMsg(errCode: String?, errMsg: String?) {
        errorText.visibility = View.VISIBLE
        errorText.text = errMsg ?: errCode
    }

    /**
     * A minimal adapter with count plain text rows; bind does all the filling, here reading the
     * names and the selection from fields.
     */
    private fun rows(count: Int, bind: (RecyclerView.ViewHolder, Int) -> Unit) =
        object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder, position)

            override fun getItemCount() = count
        }
}
