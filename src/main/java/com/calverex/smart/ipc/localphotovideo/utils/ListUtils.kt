/*
 * Splits a list into consecutive chunks of at most a given size.
 */
package com.calverex.smart.ipc.localphotovideo.utils

/**
 * 分拆List,分拆成一块块List
 * @param size 分拆大小
 */
fun <T> List<T>.segment(size:Int): List<List<T>> {
    val chunks = mutableListOf<List<T>>()
    if(this.size > size){
        for (i in 0..this.size-1 step size){
            // The last chunk may be shorter: 5 items with size 2 give [0,2), [2,4), [4,5).
            val end = if(i+size > this.size) this.size else i + size
            val chunk = this.subList(i, end)
            chunks.add(chunk)
        }
    }else{
        return listOf(this)
    }

    return chunks
}
