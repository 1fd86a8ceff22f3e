/*
 * Computes itemType from isHeader, so implementers only answer whether they are a header.
 */
package com.example.setting.bean

interface SectionEntity: MultiItemEntity {
    fun isHeader(): Boolean

    override val itemType: Int
        get() {
            // For example, isHeader true gives HEADER_TYPE, -99, and false gives NORMAL_TYPE,
            // -100.
            return if(this.isHeader()){
                return HEADER_TYPE
            }else{
                return NORMAL_TYPE
            }
        }


    companion object{
        const val NORMAL_TYPE = -100

        const val HEADER_TYPE = -99
    }
}
