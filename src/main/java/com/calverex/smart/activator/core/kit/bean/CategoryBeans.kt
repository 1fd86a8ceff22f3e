/*
 * The device category tree of the add-device home, as the cloud answers it: level one (a tab per
 * kind of device, by its level1Code), level two (a group of products within it) and level three
 * (a product or category one pairs: its name, icon, pid and the link modes it pairs in, linkMode
 * as ConfigModeEnum's type; bizType and bizValue name it for its detail). One request answers the
 * level-one list, the first level-one's groups and the default gateways (CategoryResultBean); the
 * search list holds every level-three item (CategorySearchBean).
 * CategoryResultBean is a Java bean (its own file), as its readers test and then use its lists.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class CategoryLevelOneBean : Serializable {
    var level1Code: String = ""
    var name: String? = null
    var icon: String? = null
    var type: Int = 0
}

class CategoryLevelTwoBean : Serializable {
    var name: String? = null
    var list: List<CategoryLevelThirdBean> = emptyList()
}

class CategoryLinkModeBean : Serializable {
    var linkMode: Int = 0
}

class CategoryDisplayBean : Serializable {
    var wifiIconUrl: String? = null
    /** The device's hotspot names, "|" between them (ActivatorContext). */
    var hotspotName: String? = null
}

class CategoryLevelThirdBean : Serializable {
    var name: String? = null
    var icon: String? = null
    var pid: String? = null
    var category: String? = null
    var bizType: Int = 0
    var bizValue: String? = null
    var sale: String? = null
    var linkModes: List<CategoryLinkModeBean> = emptyList()
    var display: CategoryDisplayBean? = null
}

class CategorySearchBean : Serializable {
    var name: String? = null
    var icon: String? = null
    var bizType: Int = 0
    var bizValue: String? = null
}

/** The second pairing guide of the device-type page (IDeviceTypeView.showGuideSecond). */
class ThingGuideInfoBean : Serializable
