/*
 * Lists the supported gateway devices and opens a device's panel through
 * ElectionGatewayUtils.goPanel when its row is tapped. An underlined, clickable gateway tip asks
 * the presenter for the gateway tip URL. After the first layout, switchFootView compares the
 * list's height with the tip's position. If the list would run into the tip, the fixed tip is
 * hidden and a copy is added as the adapter's footer. The presenter is created last in onCreate,
 * and its onDestroy is called when the activity is destroyed.
 */
package com.calverex.smart.device_detail

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.adapter.ElectionGatewayAdapter
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.device_detail.viewmodel.ElectionGatewayPresenter
import com.calverex.stencil.base.activity.BaseActivity

/**
 * 选择网关设备
 */
class ElectionGatewayActivity : BaseActivity() {
    /**
     * Stays null until initPresenter runs, so every use goes through a safe call.
     */
    private var presenter: ElectionGatewayPresenter? = null
    override fun getPageName(): String {
        return ElectionGatewayActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_election_gateway)
        initMyToolbar()
        initView()
        initRecyclerView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Called from the click listeners of both the fixed tip and the footer tip.
     */
    private fun getGatewayTip() {
        presenter?.getGateWayTipUrl()
    }

    private fun initMyToolbar(){
        initToolbar()
        hideTitleBarLine()
        setDisplayLeftFirstIcon {
            finish()
        }
        setTitle(getString(R.string.galaxy_link))
    }


    private fun initPresenter() {
        presenter = ElectionGatewayPresenter(this)
    }

    private fun initRecyclerView() {
        requireViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        // 设置Adapter
        val adapter = ElectionGatewayAdapter(this,ElectionGatewayUtils.getSupportElectionList()){ bean ->
            ElectionGatewayUtils.goPanel(this,bean)
        }
        requireViewById<RecyclerView>(R.id.rvList).adapter =adapter
        // Posting delays the check until after layout, when measuredHeight and bottom hold real
        // values.
        requireViewById<RecyclerView>(R.id.rvList).post {
            switchFootView(adapter)
        }
    }

    private fun switchFootView(adapter: ElectionGatewayAdapter){
        // The threshold is the tip's bottom minus the 30dp dimension. For example, with the bottom
        // at 1000px and the dimension at 90px, a list taller than 910px switches to the footer.
        if (requireViewById<RecyclerView>(R.id.rvList).measuredHeight >requireViewById<TextView>(R.id.tvGatewayTip).bottom-resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_30)){
            requireViewById<TextView>(R.id.tvGatewayTip).visibility = View.GONE
            // attachToRoot is false because the RecyclerView attaches the footer itself when it
            // shows it.
            val footView:View = LayoutInflater.from(this).inflate(R.layout.panel_item_election_foot_view, requireViewById<RecyclerView>(R.id.rvList),false)
            adapter.addFootView(footView)
            val tvGateway = footView.requireViewById<TextView>(R.id.tvGatewayTip)
            // The footer holds its own TextView, so it needs its own underline and click listener
            // apart from initView.
            tvGateway.paint.flags = tvGateway.paint.flags or Paint.UNDERLINE_TEXT_FLAG // 设置下划线
            tvGateway.setOnClickListener {
                getGatewayTip()
            }
        }else{
            requireViewById<TextView>(R.id.tvGatewayTip).visibility = View.VISIBLE

        }
    }


    private fun initView() {

        requireViewById<TextView>(R.id.tvGatewayTip).paint.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG } // 设置下划线
        requireViewById<TextView>(R.id.tvGatewayTip).setOnClickListener {
            getGatewayTip()
        }
    }
}
