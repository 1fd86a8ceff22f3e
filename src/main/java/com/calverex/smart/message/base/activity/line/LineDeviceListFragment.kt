/*
 * One home's devices that may push to LINE (LineDeviceListModel), checked while they are among the
 * homes page's chosen devices; a home with none shows the empty picture.
 */
package com.calverex.smart.message.base.activity.line

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.message.base.adapter.line.LineDeviceAdapter
import com.calverex.smart.message.base.model.line.LineDeviceListModel
import com.calverex.smart.message.databinding.PersonalFragmentLineDeviceEmptyBinding
import com.calverex.smart.message.databinding.PersonalFragmentLineDeviceListBinding
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * One page of the homes pager for a single home. It starts loading that home's devices as soon as
 * its view is made, and the results come back on the main thread through handleMessage.
 */
class LineDeviceListFragment : Fragment(), Handler.Callback {
    private lateinit var binding: PersonalFragmentLineDeviceListBinding
    private lateinit var adapter: LineDeviceAdapter
    private var handler: SafeHandler? = null
    private var model: LineDeviceListModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PersonalFragmentLineDeviceListBinding.inflate(inflater, container, false)
        // The cast requires the host to be LineHomeDeviceActivity; any other host throws
        // ClassCastException. Rows are checked from that activity's chosen set, which holds the
        // ids of every home.
        adapter = LineDeviceAdapter((requireActivity() as LineHomeDeviceActivity).chosen)
        binding.rvLineDevice.layoutManager = LinearLayoutManager(context)
        binding.rvLineDevice.adapter = adapter
        // The handler is made before the model, because the model reports its results to it.
        handler = SafeHandler(requireContext(), this)
        // requireArguments throws if the fragment was not made with arguments. getLong gives 0
        // when the home id key is missing. A new model and handler are made for each view, which
        // is why both are released in onDestroyView.
        model = LineDeviceListModel(context, handler!!).apply { getHomeDeviceListByIds(requireArguments().getLong(HOME_ID)) }
        return binding.root
    }

    override fun handleMessage(msg: Message): Boolean {
        // Every message is taken to carry a Result; the cast fails on anything else.
        val result = msg.obj as Result<*>
        if (msg.what == LineDeviceListModel.WHAT_HOME_DEVICE_LIST_SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            adapter.devices = result.obj as List<LinePushDeviceBean>? ?: emptyList()
            // The empty picture is added to the root layout next to the list.
            if (adapter.devices.isEmpty()) binding.root.addView(PersonalFragmentLineDeviceEmptyBinding.inflate(layoutInflater).root)
        } else {
            // Any message other than success is shown as a network error, and the list stays as it
            // was.
            NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error)
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The model is released before the handler it posts to.
        model?.onDestroy()
        handler?.destroy()
    }

    companion object {
        private const val HOME_ID = "homeId"

        @JvmStatic
        fun newInstance(homeId: Long, homeName: String?, type: Int) = LineDeviceListFragment().apply {
            arguments = Bundle().apply {
                putLong(HOME_ID, homeId)
                putString("homeName", homeName)
                putInt("type", type)
            }
        }
    }
}
