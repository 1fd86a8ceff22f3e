/*
 * An experience evaluation's upload: the mini app, its version and channel, and the collected data.
 */
package com.zenlanex.smart.gzlminiapp.core.api.experience.bean

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceDataBean

@Keep
class GZLExperienceEventDataBean {
    var miniAppId: String? = null
    var miniAppVersion: String? = null
    var channelId: String? = null
    var data: List<GZLExperienceDataBean>? = null
}
