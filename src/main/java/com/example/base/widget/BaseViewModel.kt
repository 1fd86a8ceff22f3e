/*
 * Base ViewModel whose TAG is the simple name of each instance's runtime subclass.
 */
package com.example.base.widget

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {
    val TAG: String = this::class.java.simpleName
}
