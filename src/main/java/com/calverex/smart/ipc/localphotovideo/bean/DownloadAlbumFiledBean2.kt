/* The names of device album files a camera call acts on (download, delete), sent as JSON: {"files":[...]}. */
package com.calverex.smart.ipc.localphotovideo.bean

class DownloadAlbumFiledBean2(val files: List<String?>)
