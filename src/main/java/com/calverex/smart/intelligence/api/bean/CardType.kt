package com.calverex.smart.intelligence.api.bean

/** The kinds of intelligence cards whose home entry may be shown. */
enum class CardType
