/*
 * The mode values that getCurrentMode returns.
 */
package com.calverex.smart.spatial.api

enum class SpatialMode {
    SPATIAL_MODE, HOME_MODE
}
