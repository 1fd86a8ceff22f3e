/*
 * Holds the bundle keys and default id that the presenter factory reads. JvmName gives Java
 * callers the class name PresenterFactoryKt.
 */
@file:JvmName("PresenterFactoryKt")

package com.tuya.smart.group.mvp.presenter

const val CATEGORY_CODE = "categoryCode"

/**
 * Used as the getString fallback for device ids.
 */
const val DEFAULT_ID = "-1"
const val MESH_ID = "meshId"
const val TYPE = "type"
const val DEV_ID = "devId"
const val GROUP_ID = "groupId"
const val LOCAL_ID = "localId"
const val VENDOR_ID = "vendorId"
const val PCCS = "pccs"
const val VENDOR_IDS = "vendorIds"
const val PRODUCT_ID = "productId"
const val CODES = "codes"
const val EXTRA_GROUP_ID = "extra_group_id"
const val EXTRA_DEV_ID = "extra_dev_id"
const val EXTRA_HOME_ID = "extra_home_id"
const val EXTRA_PRODUCT_ID = "extra_product_id"
