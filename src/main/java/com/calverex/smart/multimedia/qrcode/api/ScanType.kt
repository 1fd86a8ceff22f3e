/*
 * What codes the scanner reads.
 */
package com.calverex.smart.multimedia.qrcode.api

enum class ScanType {
    Default
}
