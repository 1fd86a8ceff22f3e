/*
 * Extracts a font's family name from its binary header, reading the whole stream into memory
 * first. It finds the name table's offset in the table directory, reads that table's header and
 * records, keeps the family-name records ranked by platform, and returns the first one that
 * decodes to non-blank text. seek resets to the mark at byte 0 and then skips forward, so all
 * offsets count from the file start.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.nio.charset.Charset

/**
 * 从 InputStream 解析字体的字体族名 fontFamily（如 "PingFang SC"）
 */
fun InputStream.readFontFamily(): String? {
    // --- 工具函数 ---
    fun readUInt16(stream: DataInputStream): Int = stream.readUnsignedShort()
    // Masking keeps the value unsigned: a raw int of -1 becomes 4294967295.
    fun readUInt32(stream: DataInputStream): Long = stream.readInt().toLong() and 0xFFFFFFFFL
    fun seek(stream: DataInputStream, offset: Int) { stream.reset(); stream.skipBytes(offset) }

    val bytes = this.readBytes()
    val input = DataInputStream(ByteArrayInputStream(bytes))
    input.mark(bytes.size)

    // --- offset table
    val scalerType = readUInt32(input)  // 不用于后续逻辑
    val numTables = readUInt16(input).toInt()
    readUInt16(input)                   // searchRange
    readUInt16(input)                   // entrySelector
    readUInt16(input)                   // rangeShift

    // --- table records
    var nameOffset = -1
    repeat(numTables) {
        val tagBytes = ByteArray(4)
        input.readFully(tagBytes)
        val tag = String(tagBytes)
        val checkSum = readUInt32(input)    // unused
        val offset = readUInt32(input).toInt()
        val length = readUInt32(input)      // unused
        // If several records carry this tag, the last one wins.
        if (tag == "name") {
            nameOffset = offset
        }
    }
    if (nameOffset < 0) return null

    // --- name table header
    seek(input, nameOffset)
    val format = readUInt16(input)     // 一般是 0
    val count = readUInt16(input)      // nameRecord 数量
    // stringOffset is measured from the start of the name table, not from the start of the file.
    val stringOffset = readUInt16(input)

    // --- name records
    data class NameRecord(
        val platformID: Int,
        val encodingID: Int,
        val languageID: Int,
        val nameID: Int,
        val length: Int,
        val offset: Int
    )

    val records = List(count) {
        NameRecord(
            platformID = readUInt16(input),
            encodingID = readUInt16(input),
            languageID = readUInt16(input),
            nameID = readUInt16(input),
            length = readUInt16(input),
            offset = readUInt16(input)
        )
    }

    return records
        .filter { it.nameID == 1 } // family name
        .sortedBy {
            // sortedBy is stable, so records with the same rank keep their file order.
            when {
                it.platformID == 3 && it.languageID == 0x0409 -> 0 // Windows + English
                it.platformID == 3 -> 1
                it.platformID == 1 -> 2
                else -> 3
            }
        }
        .firstNotNullOfOrNull { record ->
            seek(input, nameOffset + stringOffset + record.offset)
            // For example, a name table at 400, a stringOffset of 100 and a record offset of 20
            // mean the text starts at byte 520.
            val bytes = ByteArray(record.length)
            // If the data is truncated, readFully throws EOFException instead of returning null.
            input.readFully(bytes)

            val decoded = when (record.platformID) {
                3 -> String(bytes, Charsets.UTF_16BE)
                1 -> String(bytes, Charset.forName("US-ASCII"))
                else -> null
            }

            // Records from other platforms, or with blank text, yield null, so the next ranked
            // record is tried.
            decoded?.takeIf { it.isNotBlank() }
        }
}
