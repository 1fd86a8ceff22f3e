/*
 * Static helpers for app storage files: reading a file as raw bytes or as a Base64 string,
 * creating directories and files with a three-valued status code, and deleting recursively. The
 * read helpers catch I/O failures, print the stack trace and fall back to null, so callers must
 * check for null. The create helpers return FLAG_EXISTS before attempting anything, so an existing
 * path is never modified.
 */
package com.calverex.smart.sweepe.p2p.manager

import android.content.Context
import android.util.Base64
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

class FileUtil {
    companion object {
        /**
         * Status codes returned by createDir and CreateFile: 1 means created, 2 means the path was
         * already present, and 3 means creation failed.
         */
        val FLAG_SUCCESS = 1
        val FLAG_EXISTS = 2
        val FLAG_FAILED = 3

        fun getSDPath(context: Context): String {
            // Returns the path of the app-private internal files directory.
            return context.filesDir.toString()
        }

        fun fileToBase64(file: File?): String? {
            var inputFile: FileInputStream? = null
            var buffer: String? = null
            try {
                inputFile = FileInputStream(file)
                // The array is sized from available(), and only the number of bytes actually read
                // (lenght) is encoded.
                val bytes = ByteArray(inputFile.available())
                val lenght = inputFile.read(bytes)
                buffer = Base64.encodeToString(bytes, 0, lenght, Base64.DEFAULT)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputFile?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return buffer
        }

        fun readFile(file: File?): ByteArray? {
            var bytes: ByteArray? = null
            var raf: RandomAccessFile? = null
            try {
                // A missing or unreadable file fails here at open, so the method returns null.
                raf = RandomAccessFile(file, "r")
                bytes = ByteArray(raf.length().toInt())
                raf.readFully(bytes)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                closeQuietly(raf)
            }
            return bytes
        }

        /**
         * Close failures are printed and not rethrown, so this can sit in a finally block without
         * hiding the original exception.
         */
        fun closeQuietly(closeable: Closeable?) {
            if (null != closeable) {
                try {
                    closeable.close()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }

        fun createDir(dirPath: String): Int {
            val file = File(dirPath)
            // Any existing path counts as FLAG_EXISTS, even a regular file where a directory was
            // asked for.
            if (file.exists()) {
                return FLAG_EXISTS
            }
            if (file.mkdirs()) {
                return FLAG_SUCCESS
            }
            return FLAG_FAILED
        }

        fun CreateFile(filePath: String): Int {
            val file = File(filePath)
            if (file.exists()) {
                return FLAG_EXISTS
            }
            // A path ending in the separator names a directory, so it is rejected instead of being
            // created as a file.
            if (filePath.endsWith(File.separator)) {
                return FLAG_FAILED
            }
            //判断文件目录是否存在
            if (!file.parentFile.exists()) {
                //如果文件夹不存在，则创建文件夹
                if (!file.parentFile.mkdirs()) {
                    return FLAG_FAILED
                }
            }
            try {
                return if (file.createNewFile()) {
                    FLAG_SUCCESS
                } else {
                    FLAG_FAILED
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return FLAG_FAILED
            }
        }

        /**
         * Depth-first: children are removed before their directory, because File.delete only
         * removes empty directories. The results of delete are ignored.
         */
        fun deleteFile(file: File) {
            if (file.isDirectory) {
                for (subFile in file.listFiles()!!) {
                    deleteFile(subFile)
                }
            }
            file.delete()
        }
    }
}
