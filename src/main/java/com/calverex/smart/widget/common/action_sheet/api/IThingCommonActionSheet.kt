package com.calverex.smart.widget.common.action_sheet.api

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Contract for a bottom action sheet. Callers set a title or titleView, a list of options or a
 * custom RecyclerView adapter, the cancel button text and the listeners, then call show();
 * cancel() closes it. OnSelectListener gets the sheet, the chosen index and the option text, which
 * may be null. OnCancelListener gets only the sheet. Both listeners are fun interfaces, so Kotlin
 * lambdas can be passed. isOptionsAllCaps controls capitalisation of the option text.
 */
interface IThingCommonActionSheet {

    /**
     * Whether the options text are all caps.
     */
    var isOptionsAllCaps: Boolean

    /**
     * The title text above the list.
     */
    var title: CharSequence?

    /**
     * The title view above the bottom list.
     */
    var titleView: View?

    /**
     * The cancel button title String.
     */
    var cancelButtonText: CharSequence?

    /**
     * The options items list.
     */
    var options: List<CharSequence>?

    /**
     * The listener of the select event.
     */
    var onSelectListener: OnSelectListener?

    /**
     * The listener of the cancel event.
     */
    var onCancelListener: OnCancelListener?

    /**
     * Show the action sheet.
     */
    fun show()

    /**
     * Cancel the action sheet.
     */
    fun cancel()

    /**
     * Set the options view adapter.
     */
    var customOptionsAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?

    /**
     * The selection event.
     */
    fun interface OnSelectListener {
        /**
         * Called onSelect.
         *
         * @param actionSheet The source data
         * @param index       The select position
         * @param option      The select option String
         */
        fun onSelect(
            actionSheet: IThingCommonActionSheet,
            index: Int,
            option: CharSequence?
        )
    }

    /**
     * The cancel event.
     */
    fun interface OnCancelListener {
        /**
         * Called if the cancel event is occurred.
         *
         * @param actionSheet The source data
         */
        fun onCancel(actionSheet: IThingCommonActionSheet)
    }
}
