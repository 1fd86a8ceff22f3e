/*
 * Runs WXAuthRepository's two calls in order inside runBlocking against CloudServer. The token
 * from getWXToken is passed straight to getWXUserInfo, and both answers are expected to echo the
 * code "wx-lake" as openid, with the profile also using it as nickname.
 */
package com.example.setting.repository

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudServer

/** WeChat's token exchange: a code's token, then the profile of the WeChat account it names. */
@RunWith(RobolectricTestRunner::class)
class WXAuthRepositoryTest {

    @Test
    fun aCodeGivesATokenAndTheTokenTheWeChatProfile() {
        // The server has to be running before the repository makes its first request.
        CloudServer.startOnce()
        runBlocking {
            val token = WXAuthRepository.getWXToken("wx-lake")
            assertEquals("wx-lake", token.openid)
            val profile = WXAuthRepository.getWXUserInfo(token)
            assertEquals("wx-lake", profile.openid)
            assertEquals("wx-lake", profile.nickname)
        }
    }
}
