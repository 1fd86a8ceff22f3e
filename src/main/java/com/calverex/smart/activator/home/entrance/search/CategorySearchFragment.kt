/*
 * The add-device search page: the products of the core kit's search list (DeviceLevelDataManager,
 * from the cloud, or its cache when the cloud fails) whose name holds the typed text, one row each;
 * none shows the empty state. A product picked asks for its detail and opens its guide; the back
 * icon leaves.
 */
package com.calverex.smart.activator.home.entrance.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.network.DeviceLevelDataManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.activity.CategorySearchActivity
import com.calverex.smart.activator.home.entrance.databinding.ActivatorCategorySearchFragmentBinding
import com.calverex.smart.activator.home.entrance.databinding.ActivatorCategorySearchItemBinding
import com.calverex.smart.activator.ui.kit.route.RouterOperator

class CategorySearchFragment : Fragment() {

    private lateinit var binding: ActivatorCategorySearchFragmentBinding
    /**
     * A manager of its own, separate from the one the device-type model creates.
     */
    private val manager = DeviceLevelDataManager()
    /**
     * Stays empty until the search list arrives, so text typed before then finds nothing and shows
     * the empty state.
     */
    private var products: List<CategorySearchBean> = emptyList()
    /**
     * Inflated from the ViewStub only the first time a search finds nothing, then reused; a
     * ViewStub can be inflated only once.
     */
    private var emptyState: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorCategorySearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { requireActivity().finish() }
        binding.rvSearchResult.layoutManager = LinearLayoutManager(requireContext())
        // The key passed in by the activity is set before the text watcher is added, so it does
        // not trigger show; the first show runs when the search list answers.
        binding.etSearch.setText(arguments?.getString(CategorySearchActivity.EXTRA_SEARCH_KEY))
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit filters the list again and replaces the adapter.
            override fun afterTextChanged(s: Editable?) = show()
        })
        // The answer may arrive after the fragment is detached; the isAdded checks keep show from
        // touching the view then.
        manager.getAllThirdLevelSearchData(false, object : IResultResponse {
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(result: Any?) {
                products = result as List<CategorySearchBean>
                if (isAdded) show()
            }

            // On failure, products keeps its earlier value (empty unless a previous answer filled
            // it), but show still runs so a prefilled key gets its empty state.
            override fun onError(errorCode: String?, errorMsg: String?) {
                logi("search list $errorCode $errorMsg", TAG)
                if (isAdded) show()
            }
        })
    }

    private fun show() {
        // The key is trimmed and matched as a case-insensitive substring of the name, with a null
        // name treated as empty, so "lamp" finds "Desk Lamp". An empty key lists nothing and hides
        // the empty state instead of listing everything.
        val key = binding.etSearch.text.toString().trim()
        val found = if (key.isEmpty()) emptyList() else products.filter { it.name.orEmpty().contains(key, ignoreCase = true) }
        // The stub is inflated only when the empty state actually has to show.
        if (key.isNotEmpty() && found.isEmpty()) {
            emptyState = emptyState ?: binding.vsEmptyState.inflate()
        }
        emptyState?.visibility = if (key.isNotEmpty() && found.isEmpty()) View.VISIBLE else View.GONE
        // Each call makes a new adapter that captures this call's found list.
        binding.rvSearchResult.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    ActivatorCategorySearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val product = found[position]
                ActivatorCategorySearchItemBinding.bind(holder.itemView).tvTitle.text = product.name
                holder.itemView.setOnClickListener { openGuide(product) }
            }

            override fun getItemCount() = found.size
        }
    }

    private fun openGuide(product: CategorySearchBean) {
        // The detail is looked up by bizType and bizValue, with a null bizValue sent as empty. A
        // failure is only logged, so the tap then leads nowhere.
        manager.getDeviceLevelThirdDetailData(product.bizType, product.bizValue.orEmpty(), object : IResultResponse {
            override fun onSuccess(result: Any?) {
                // The guide opens only if the fragment is still attached when the detail arrives.
                if (isAdded) RouterOperator.goToDeviceGuide(requireContext(), result as CategoryLevelThirdBean)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                logi("detail $errorCode $errorMsg", TAG)
            }
        })
    }

    private companion object {
        const val TAG = "CategorySearchFragment"
    }
}
