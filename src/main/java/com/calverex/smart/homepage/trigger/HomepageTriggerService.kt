/*
 * The home page's trigger service (AbsHomepageTriggerService, a service row): the base keeps the
 * devices-ready listeners and tells them.
 */
package com.calverex.smart.homepage.trigger

import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService

class HomepageTriggerService : AbsHomepageTriggerService()
