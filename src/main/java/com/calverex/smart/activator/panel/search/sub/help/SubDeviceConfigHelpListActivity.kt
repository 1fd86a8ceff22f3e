/*
 * The gateway's sub-device help: how to bring a sub-device into pairing mode so that the gateway
 * finds it (config_activity_device_config_help, one row per step); the back icon closes it.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.databinding.ConfigActivityDeviceConfigHelpBinding
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Shows a fixed list of text steps from a string array in a vertical list. The only control is the
 * back icon, which finishes the activity.
 */
class SubDeviceConfigHelpListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConfigActivityDeviceConfigHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.setText(R.string.thing_config_gateway_sub_dev)
        binding.ivBack.setOnClickListener { finish() }
        // The steps come from the UI kit's resources, not this module's R, so the array must exist
        // there. Its order is the order of the rows.
        val steps = resources.getStringArray(com.calverex.smart.activator.ui.kit.R.array.config_sub_device_help_steps)
        binding.rv.layoutManager = LinearLayoutManager(this)
        // An inline adapter is enough because each row is plain text: the holder keeps no
        // references, and the text view is looked up at each bind.
        binding.rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.config_item_device_config_help, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The !! makes a row layout without tvName throw here instead of showing an empty
                // row.
                holder.itemView.findViewById<TextView>(R.id.tvName)!!.text = steps[position]
            }

            override fun getItemCount(): Int = steps.size
        }
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"

        /**
         * Puts the id under GATEWAY_ID in the intent before starting the activity; a null id is
         * put as a null extra.
         */
        fun actionStart(ctx: Context, id: String?) {
            ctx.startActivity(Intent(ctx, SubDeviceConfigHelpListActivity::class.java).putExtra(GATEWAY_ID, id))
        }
    }
}
