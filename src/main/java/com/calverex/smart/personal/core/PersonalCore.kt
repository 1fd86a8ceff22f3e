/*
 * Provides one entry point for the personal-center features, with configuration and DIY-home
 * behaviour served by shared singletons and every other feature created on demand through factory
 * methods. Callers get the per-feature cores from the new methods, use them through their
 * interfaces, and each caller holds its own instance. Link configuration calls are passed through
 * to PersonalConfigImpl.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

/**
 * Each delegate is built once, when the object is first initialised, so every caller of these two
 * interfaces shares the same implementation and any state it keeps.
 */
object PersonalCore: IPersonalConfigCore by PersonalConfigCoreImpl(),
    IPersonalDiyHomeCore by PersonalDiyHomeCoreImpl() {

    @JvmStatic
    fun newPersonalCenterCore(): IPersonalCenterCore {
        return PersonalCenterCoreImpl()
    }

    @JvmStatic
    fun newPersonalServiceCore(): IPersonalServiceCore {
        return PersonalServiceCoreImpl()
    }

    @JvmStatic
    fun newDiyHomeModeCore() : IDiyHomeModeCore {
        return DiyHomeModeCoreImpl()
    }
    @JvmStatic
    fun newPersonalAccountCore(): IPersonalAccountCore {
        return PersonalAccountCoreImpl()
    }
    @JvmStatic
    fun newPersonalSettingCore(): IPersonalSettingCore {
        return PersonalSettingCoreImpl()
    }
    @JvmStatic
    fun newPersonalPrivacyCore(): IPersonalPrivacyCore {
        return PersonalPrivacyCoreImpl()
    }

    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(key: String?, link: String?, show: Boolean = true): LinkBean {
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }

    /**
     * Same forwarding as the String overload, but the key is given as a PersonalLinkConfig value.
     */
    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(key: PersonalLinkConfig, link: String?, show: Boolean = true): LinkBean {
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }
}
