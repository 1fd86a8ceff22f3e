/* The parts of a DPC page whose providers can be read or replaced: header, content and plugins. */
package com.calverex.smart.dpcore.utils

enum class Node {
    HEADER,
    CONTENT,
    PLUGIN
}
