/*
 * Lists mini apps, each with a checkbox that reflects and edits its goPre flag. The list comes
 * from the view model's preChangeListDataLD. Each emission rebuilds the adapter, while a null or
 * empty list hides the list and shows the empty placeholder. Toggling a checkbox writes goPre on
 * that item, posts the item back through postPreChange and shows a toast. The two buttons keep the
 * base labels and both simply dismiss.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutPreChangeBinding

class DToolsPreChangeFragment : DToolsBaseFragment() {
    private var _binding: DtoolsLayoutPreChangeBinding? = null
    private val binding get() = _binding!!
    /**
     * Replaced with a new adapter on every non-empty emission of the list.
     */
    private var adapter: MyAdapter? = null
    override fun getContentView(parent: ViewGroup): View {
        _binding = DtoolsLayoutPreChangeBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun getTitle(): String? {
        return this.context?.resources?.getString(R.string.dtools_miniapp_go_pre)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // The layout manager is set once, before any adapter is attached.
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        viewModel.preChangeListDataLD.observe(this, Observer {
            // The LiveData value must be null or an ArrayList; any other type makes this cast
            // throw.
            val datas : ArrayList<DToolsPreChangeData>? = it as ArrayList<DToolsPreChangeData>?
            if (datas != null && datas.size>0) {
                adapter = MyAdapter(datas)
                binding.recyclerView.adapter = adapter
                binding.recyclerView.visibility = View.VISIBLE
                binding.dtoolsPreEmpty.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.dtoolsPreEmpty.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Keeps a reference to the emitted list, so checkbox edits change the same item objects that
     * the view model handed out.
     */
    inner class MyAdapter(private val datas: ArrayList<DToolsPreChangeData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates MyViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MyViewHolder).setData(datas[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dtools_item_pre_change, parent, false)
            return MyViewHolder(view)
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private var data: DToolsPreChangeData? = null
            private val tv_miniapp_name: TextView = view.findViewById(R.id.tv_miniapp_name)!!
            private val checkbox_pre_change: CheckBox = view.findViewById(R.id.checkbox_pre_change)!!
            fun setData(data: DToolsPreChangeData) {
                this.data = data
                tv_miniapp_name.text = data.miniAppName
                // Removing the old listener first stops a recycled holder's listener from firing
                // when isChecked is reset below. Without this, binding would post a spurious
                // change for the previous item.
                checkbox_pre_change.setOnCheckedChangeListener(null)
                // A null goPre is shown as unchecked.
                checkbox_pre_change.isChecked = data.goPre ?: false
                checkbox_pre_change.setOnCheckedChangeListener { _, isChecked ->
                    data.goPre = isChecked
                    // Posts the same mutated object, so the list held by this adapter already
                    // carries the new value.
                    viewModel.postPreChange(data)
                    ToastUtils.show(R.string.dtools_miniapp_setting_tips)
                }
            }
        }
    }
}
