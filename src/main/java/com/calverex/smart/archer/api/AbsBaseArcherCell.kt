/*
 * Base cell type carrying a container control, which must be assigned before it is read.
 */
package com.calverex.smart.archer.api

import com.calverex.smart.archer.api.cell.IArcherCell

abstract class AbsBaseArcherCell : IArcherCell {
    lateinit var containerControl: IArcherContainerControl

}
