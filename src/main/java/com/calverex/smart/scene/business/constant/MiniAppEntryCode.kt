/*
 * String constants that serve as unique entry codes for mini-app launches; each is an opaque
 * identifier used as is, so editing one changes the entry it refers to.
 */
package com.calverex.smart.scene.business.constant

const val UNIQUE_CODE_AI_ACTION_MINIAPP = "entryqg0cgosckgas2"
const val UNIQUE_CODE_AI_TASK_SCENE_LOG_MINIAPP = "entryzopquffhdrxua"
const val UNIQUE_CODE_MORE_RECOMMEND_MINIAPP = "entrywxjxw3xgkfpft"
const val UNIQUE_CODE_SCENE_V2_MINIAPP = "entryhdnakyo7qphfe"
const val UNIQUE_CODE_LIGHT_SCENE_CHOOSE_MINIAPP = "entryawjcx9sbuwynp"

const val UNIQUE_CODE_ENERGY_SCENE_LOG_MINIAPP = "entrytw1qr7edlwcbx"
