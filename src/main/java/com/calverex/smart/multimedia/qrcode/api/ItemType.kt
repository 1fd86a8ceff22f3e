/*
 * The kind of a scanner action item: a caller's own, the album, the keyboard or the torch.
 */
package com.calverex.smart.multimedia.qrcode.api

enum class ItemType {
    Normal,
    Album,
    Keyboard,
    Torch
}
