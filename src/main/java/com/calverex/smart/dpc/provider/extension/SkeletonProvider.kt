/*
 * The DPC provider named "DPCSkeleton" (the module table's dpcprovider row): one placeholder row
 * of grey blocks, shown while a page waits for its data (the skeleton node of a template).
 */
package com.calverex.smart.dpc.provider.extension

import com.calverex.smart.dpcore.R

class SkeletonProvider : SimpleProvider<Boolean>() {
    override fun provideData(): Boolean = true

    override fun getLayoutId(): Int = R.layout.dpc_skeleton
}
