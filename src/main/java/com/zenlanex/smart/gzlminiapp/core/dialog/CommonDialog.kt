/*
 * Shows a non-cancellable dialog with an optional title, an optional message and up to two
 * buttons, all built from the fragment arguments that newInstance puts in a Bundle. onCreate reads
 * those arguments, starting from the string-resource button labels and replacing a label only when
 * its key is present, and onViewCreated then applies the values to the inflated layout. Button
 * clicks are only forwarded to the listener given to setOnClickListener, which is read when a
 * click happens, so it can be set any time before that; nothing here dismisses the dialog.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import com.zenlanex.smart.gzlminiapp.R

/**
 * Use the [CommonDialog.newInstance] factory method to
 * create an instance of this fragment.
 */
class CommonDialog : AppCompatDialogFragment() {
    private var title: String? = null
    private var content: String? = null
    private var listener: OnButtonClickListener? = null
    private var btn_ok_title: String? = null
    private var btn_cancel_title: String? = null
    /**
     * An empty or null label hides its button and also the divider line shared by both buttons, so
     * the line shows only when both labels are non-empty; for example cancel = "" and ok = "OK"
     * leaves only the OK button and no line. It uses requireView, so it can run only once the view
     * exists.
     */
    private fun setButtonTitle(cancel: String?, ok: String?) {
        if (TextUtils.isEmpty(cancel)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.visibility =
                View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line)!!.visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.text = cancel
        }
        if (TextUtils.isEmpty(ok)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.visibility =
                View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line)!!.visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.text = ok
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These resource labels are the defaults; the two-argument newInstance never stores the
        // button keys, so its dialogs always show both default buttons.
        btn_cancel_title = getString(R.string.action_cancel)
        btn_ok_title = getString(R.string.thing_alert_confirm)
        arguments?.let {
            title = it.getString(param_title)
            content = it.getString(param_content)
            // containsKey is true even when the four-argument newInstance stored null, so passing
            // cancel = null replaces the default with null and the cancel button is hidden.
            if (it.containsKey(param_btn_cancel_title)) {
                btn_cancel_title = it.getString(param_btn_cancel_title)
            }
            if (it.containsKey(param_btn_ok_title)) {
                btn_ok_title = it.getString(param_btn_ok_title)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_miniapp_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches cannot close the dialog, so the listener is the only
        // way to react to it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        setButtonTitle(btn_cancel_title, btn_ok_title)
        // When there is no message, the title moves into the message view and the title view is
        // hidden; newInstance("Delete?", null) shows "Delete?" as the message with no title.
        if (TextUtils.isEmpty(content)) {
            content = title
            title = null
        }
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_title)!!.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_title)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_title)!!.text = title
        }
        if (TextUtils.isEmpty(content)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_content)!!.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_content)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_content)!!.text = content
        }
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.setOnClickListener {
            listener?.onCancelClick()
        }
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.setOnClickListener {
            listener?.onOkClick()
        }
    }

    fun setOnClickListener(listener: OnButtonClickListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle keys shared by both newInstance overloads and onCreate.
         */
        private const val param_title = "title"
        private const val param_content = "content"
        private const val param_btn_cancel_title = "btn_cancel_title"
        private const val param_btn_ok_title = "btn_ok_title"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param title   Parameter 1.
         * @param content Parameter 2.
         * @return A new instance of fragment CommonDialog.
         */
        @JvmStatic
        fun newInstance(title: String?, content: String?): CommonDialog {
            val fragment = CommonDialog()
            val args = Bundle()
            args.putString(param_title, title)
            args.putString(param_content, content)
            fragment.arguments = args
            return fragment
        }

        /**
         * Passing null or "" for cancel or ok hides that button instead of showing the default
         * label.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            content: String?,
            cancel: String?,
            ok: String?
        ): CommonDialog {
            val fragment = CommonDialog()
            val args = Bundle()
            args.putString(param_title, title)
            args.putString(param_content, content)
            args.putString(param_btn_cancel_title, cancel)
            args.putString(param_btn_ok_title, ok)
            fragment.arguments = args
            return fragment
        }
    }
}
