/*
 * A toast of the UI kit's common style: the style gives its icon, the returned builder the rest.
 */
package com.calverex.smart.widget.common.toast.api

import com.calverex.smart.widget.toast.api.IThingToastBuilder

interface IThingCommonToastBuilder {
    fun style(style: ThingCommonToastStyleEnum): IThingToastBuilder
}
