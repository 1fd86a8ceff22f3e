package com.calverex.smart.intelligence.api.bean

/** An intelligence service's data as AbsIntelligenceStateService hands it out. */
class MiniProgramWidgetBean
