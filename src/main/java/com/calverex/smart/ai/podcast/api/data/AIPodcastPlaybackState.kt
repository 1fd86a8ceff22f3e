/*
 * Podcast playback states, each carrying an integer code, with reverse lookup.
 */
package com.calverex.smart.ai.podcast.api.data

enum class AIPodcastPlaybackState(val value: Int) {
    IDLE(-1),
    BUFFERING(0),
    PLAYING(1),
    PAUSED(2),
    ERROR(3),
    COMPLETED(4),
    UNEXPECTED(-10000),
    ;

    companion object {
        /**
         * Linear scan over entries; fromValue(2) gives PAUSED, fromValue(5) gives null.
         */
        fun fromValue(value: Int): AIPodcastPlaybackState? {
            return entries.find { it.value == value }
        }
    }
}
