package com.calverex.smart.activator.core.kit.bean

/** A link mode's mini-program page, as the cloud lists them (MiniProgramPathListener); no file reads a member. */
class LinkModeMiniProgramBean
