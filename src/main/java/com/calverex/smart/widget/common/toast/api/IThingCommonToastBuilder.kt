/*
 * A toast in the UI kit's common style: the style gives the toast builder its icon.
 */
package com.calverex.smart.widget.common.toast.api

import com.calverex.smart.widget.toast.api.IThingToastBuilder

interface IThingCommonToastBuilder {
    fun style(style: ThingCommonToastStyleEnum): IThingToastBuilder
}
