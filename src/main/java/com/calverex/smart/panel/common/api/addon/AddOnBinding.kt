/*
 * What binds an add-on to its page: the page (host), its environment, the page's launch arguments,
 * and whether this is the first binding of that environment (a page opened again for the same
 * scope is not).
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

class AddOnBinding(
    val host: LifecycleOwner,
    val env: AddOnEnv,
    val arguments: Bundle,
    val firstBinding: Boolean,
)
