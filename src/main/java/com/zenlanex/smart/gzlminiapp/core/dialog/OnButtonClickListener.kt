package com.zenlanex.smart.gzlminiapp.core.dialog

/** The answer to a CommonDialog: its cancel or its OK button was tapped (the dialog stays open). */
interface OnButtonClickListener {
    fun onCancelClick()

    fun onOkClick()
}
