/* What went wrong while a DPC container was made (DPCStateEvent). */
package com.calverex.smart.dpcore.stat

enum class DpcExceptionCode {
    /** The template names a container that neither the built-in nor the custom table holds. */
    NOT_FOUND
}
