/*
 * The buttons of the gained-info page's delete dialog (in no file; written from
 * GZLMoreAuthInfoDetailActivity.showDelDialog): confirm takes the row off the page's list, either
 * button closes the dialog.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener

internal class DeleteConfirmClickListener(
    private val dialog: CommonDialog,
    private val item: GZLAuthScopeInfoBean,
    private val activity: GZLMoreAuthInfoDetailActivity,
    private val position: Int
) : OnButtonClickListener {
    override fun onCancelClick() {
        dialog.dismiss()
    }

    override fun onOkClick() {
        val list = activity.findViewById<RecyclerView>(R.id.miniapp_rv_authinfo_list)
        (list?.adapter as? GZLMoreAuthInfoDetailAdapter)?.remove(position)
        dialog.dismiss()
    }
}
