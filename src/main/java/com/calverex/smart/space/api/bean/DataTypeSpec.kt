package com.calverex.smart.space.api.bean

import java.io.Serializable

/** The kind of an ability's value (written from ValueDisplayViewHolder): a number with a unit is a ValueDataTypeSpec. */
sealed class DataTypeSpec : Serializable {
    class ValueDataTypeSpec : DataTypeSpec()
}
