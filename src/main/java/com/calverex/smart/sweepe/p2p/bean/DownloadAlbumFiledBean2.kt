/* The files of an album to download, as the P2P transfer takes them. */
package com.calverex.smart.sweepe.p2p.bean

class DownloadAlbumFiledBean2(val files: List<String>)
