/*
 * The event bus channel (ThingLiveBus.of) of experience evaluations' uploads, for the host.
 */
package com.zenlanex.smart.gzlminiapp.core.api.experience.event

import com.zenlanex.smart.gzlminiapp.core.api.experience.bean.GZLExperienceEventDataBean
import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLExperienceEvent {
    fun experienceUpload(): ThingLiveData<GZLExperienceEventDataBean>
}
