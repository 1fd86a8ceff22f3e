/*
 * The widget debug's observer of the IDE's request to inspect the page (in no file; written from
 * IdeaOpenMiniAppCheck): each request tells the IDE the page it inspects.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageModel

class SetPageHandler(private val check: IdeaOpenMiniAppCheck) : Observer<IDEDebugSetPageModel> {
    override fun onChanged(value: IDEDebugSetPageModel) {
        check.sendSetInspectedPage()
    }
}
