/* Files of a device's album to download into a folder. */
package com.calverex.filetransfersession.bean

class ThingDownloadFile(val albumName: String, val folder: String, val files: List<String>)
