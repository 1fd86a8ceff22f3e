/*
 * A handler of one named home event: handle runs it and says whether the handlers after it run
 * too; priority orders the handlers of one name, the highest first.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle

interface EventHandler {

    fun handle(bundle: Bundle?): Boolean

    fun priority(): Int
}
