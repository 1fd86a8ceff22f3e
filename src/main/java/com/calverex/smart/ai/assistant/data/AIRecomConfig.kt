/*
 * Holds the logos, badges, texts and Plus flag for the recommendation chat, along with an optional
 * AI bar configuration. snapshot() returns a separate copy and also copies the nested AI bar
 * configuration. The string fields default to empty strings, while isPlusOpen stays null until it
 * is set.
 */
package com.calverex.smart.ai.assistant.data

/**
 * AI recommendation configuration class
 */
class AIRecomConfig {

    /**
     * Overall Product Logo URL
     */
    var logo: String = ""

    /**
     * Chat title LOGO
     */
    var chatTitleLogo: String = ""

    /**
     * LOGO (light mode)
     */
    var chatTitleLogoLight: String = ""

    /**
     * LOGO (dark mode)
     */
    var chatTitleLogoDark: String = ""

    /**
     * Plus badge (light mode)
     */
    var plusBadgeLight: String = ""

    /**
     * Badge (dark mode)
     */
    var plusBadgeDark: String = ""

    /**
     * Premium badge
     */
    var plusStarBadge: String = ""

    /**
     * Welcome message
     */
    var welcomeContent: String = ""

    /**
     * Input box placeholder
     */
    var inputPlaceholder: String = ""

    /**
     * Is Plus eligible
     */
    var isPlusOpen: Boolean? = null

    /**
     * AIBar configuration
     */
    var aibar: AIRecomAIBarConfig? = null

    /**
     * Returns a copy of this configuration.
     */
    fun snapshot(): AIRecomConfig {
        val copy = AIRecomConfig()
        copy.logo = logo
        copy.chatTitleLogo = chatTitleLogo
        copy.chatTitleLogoLight = chatTitleLogoLight
        copy.chatTitleLogoDark = chatTitleLogoDark
        copy.plusBadgeLight = plusBadgeLight
        copy.plusBadgeDark = plusBadgeDark
        copy.plusStarBadge = plusStarBadge
        copy.welcomeContent = welcomeContent
        copy.inputPlaceholder = inputPlaceholder
        // A null value is copied as null, so an unknown Plus state stays different from false.
        copy.isPlusOpen = isPlusOpen
        // The nested configuration is copied through its own snapshot, so neither copy shares an
        // AI bar object with the other; a null value stays null.
        copy.aibar = aibar?.snapshot()
        return copy
    }
}
