/*
 * Checks setNickname of the user use case built straight from the modules, with no activity
 * involved. This device's user is set up first, and another registered client takes Kim. A
 * case-changed copy and a name with a space must then fail with their own exceptions and leave the
 * cached user's nickname null, and only a valid free name is stored.
 */
package com.telvitix.akwizz.invite_a_friend

import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.di.modules.ApiModule
import com.telvitix.akwizz.di.modules.UseCaseModule
import com.telvitix.akwizz.domain.CoreGraph
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.userscreen.OtherSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nickname rules the friends and leaderboard screens rest on: the backend's answers as the use case maps them. */
@RunWith(RobolectricTestRunner::class)
class NicknameTest {
    @get:Rule
    val env = BackendRule()

    @Test
    fun aNicknameIsTakenOnceAndOnlyInItsPattern() {
        val graph = CoreGraph()
        val api = ApiModule()
        val userUseCase = UseCaseModule().provideUserUseCase(graph.userInteractor, api.provideUserApi(), graph.tracker,
            api.provideAuthApi(), graph.storage)
        assertTrue(graph.onboarding.initUser("ad-1", "agent", "262", "01").blockingGet())
        OtherSide(env.backend.url()).apply {
            call("POST", "api/v2/user/register/", null, """{"udid":"other-device"}""")
            takeNickname("other-device", "Kim")
        }

        // taken by another user, in any case of letters: 409
        val taken = userUseCase.setNickname("kim").test().await()
        taken.assertError(IUserUseCase.NicknameExistsException::class.java)
        // a space is outside the pattern: 406
        val invalid = userUseCase.setNickname("Kim Berg").test().await()
        invalid.assertError(IUserUseCase.WrongNicknameException::class.java)
        // Neither failed call may have touched the cached user.
        assertNull(graph.userInteractor.getUser()!!.nickname)

        val set = userUseCase.setNickname("Kim2").test().await()
        set.assertNoErrors()
        assertEquals("Kim2", graph.userInteractor.getUser()!!.nickname)
    }
}
