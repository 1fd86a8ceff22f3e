/*
 * A popover option's label icon whose text may also be bold.
 */
package com.calverex.smart.widget.common.popover.option.text

interface IThingCommonPopoverOptionLabelTextIcon : IThingCommonPopoverOptionLabelIcon {
    val boldStyle: Boolean?
}
