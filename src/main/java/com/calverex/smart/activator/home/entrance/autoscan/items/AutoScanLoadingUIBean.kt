package com.calverex.smart.activator.home.entrance.autoscan.items

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** The auto-scan list's searching body (the turning circle) while a search runs. */
class AutoScanLoadingUIBean : IUIItemBean
