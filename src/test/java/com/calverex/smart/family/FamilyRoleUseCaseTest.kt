/*
 * Robolectric tests that call FamilyCustomRoleUseCase and FamilyPermissionUseCase directly, with
 * no page, and check whether each answer is a ThingResult Success or Failure. Each use case
 * returns a Flow, and its first value is collected by the await extension, which keeps running the
 * main looper while it waits. Each test uses a nanoTime homeId of its own, so its roles and
 * permission records in CloudServer's store cannot mix with those of other tests.
 */
package com.calverex.smart.family

import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyPermissionUseCase
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudServer

/** A home's custom roles and permission password, through the use cases against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyRoleUseCaseTest {
    private val homeId = System.nanoTime()

    @Before
    fun startCloud() {
        CloudServer.startOnce()
    }

    /** The first result of a use case's flow, with the main looper run while the request is out. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> Flow<ThingResult<T>>.await(): ThingResult<T> {
        var result: ThingResult<T>? = null
        // Dispatchers.Unconfined starts collecting on the calling thread, and first() takes one
        // value, then stops collecting.
        val job = GlobalScope.launch(Dispatchers.Unconfined) { result = first() }
        // At most 1500 rounds of 20 ms, about 30 seconds. Each round idles the main looper so that
        // answers posted there are delivered.
        for (i in 0 until 1500) {
            if (job.isCompleted) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If the job has not completed within the rounds, result is still null and the !! throws.
        return result!!
    }

    private fun roleNames(useCase: FamilyCustomRoleUseCase): List<String?> =
        (useCase.getHomeRoleList(homeId).await() as ThingResult.Success).data!!.roles.map { it.name }

    @Test
    fun customRolesAreSavedListedRenamedAndRemoved() {
        val useCase = FamilyCustomRoleUseCase()
        // The save counts only when it is a Success and its Boolean data is true.
        assertTrue(useCase.saveRole(homeId, null, "Guest", "{\"device\":1}").await().let { it is ThingResult.Success && it.data })
        assertEquals(listOf("Guest"), roleNames(useCase))

        // A fresh homeId has only the role just saved, so index 0 is that role.
        val roleId = (useCase.getHomeRoleList(homeId).await() as ThingResult.Success).data!!.roles[0].roleId
        assertTrue(useCase.updateRoleName(homeId, roleId, "Nanny").await() is ThingResult.Success)
        assertEquals(listOf("Nanny"), roleNames(useCase))

        assertTrue(useCase.removeRole(homeId, roleId).await() is ThingResult.Success)
        assertEquals(emptyList<String>(), roleNames(useCase))
    }

    @Test
    fun rolesThatTheCloudRefusesAreFailures() {
        val useCase = FamilyCustomRoleUseCase()
        // A blank name is answered with a negative resultCode, which is no success.
        val blank = useCase.saveRole(homeId, null, " ", "{}").await() as ThingResult.Failure
        assertEquals("error", blank.errorMsg)
        // No role has id -1, so the cloud answers with ROLE_NOT_EXIST.
        val unknown = useCase.updateRoleName(homeId, -1, "Nobody").await() as ThingResult.Failure
        assertEquals("ROLE_NOT_EXIST", unknown.errorCode)
    }

    @Test
    fun permissionPasswordIsVerifiedThenClosed() {
        val useCase = FamilyPermissionUseCase()
        // Before any permission record exists for the home, the permission type reads as not open.
        assertEquals(false, (useCase.getFamilyPermissionType(homeId).await() as ThingResult.Success).data.open)
        // The home's owner has set a password (the stand-in keeps it as the cloud would).
        CloudServer.store().add("homePermission", JSONObject().fluentPut("homeId", homeId).fluentPut("open", true).fluentPut("pwd", "1234"))

        val wrong = useCase.verifyFamilyPermission(homeId, "0000").await() as ThingResult.Failure
        assertEquals("PERMISSION_PASSWORD_ERROR", wrong.errorCode)
        assertTrue(useCase.verifyFamilyPermission(homeId, "1234").await() is ThingResult.Success)

        // After closing, the type reads as not open again, matching the state before the password
        // was set.
        assertTrue(useCase.closeFamilyPermission(homeId).await() is ThingResult.Success)
        assertEquals(false, (useCase.getFamilyPermissionType(homeId).await() as ThingResult.Success).data.open)
    }
}
