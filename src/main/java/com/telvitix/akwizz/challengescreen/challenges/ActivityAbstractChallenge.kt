/*
 * Base screen for a challenge that reports one of five result codes to its caller and closes
 * without an exit animation. Subclasses pick the outcome through these helpers. Only
 * cancelChallenge can be overridden, and completeChallenge is the only public one.
 */
package com.telvitix.akwizz.challengescreen.challenges

import com.telvitix.akwizz.util.BaseActivity

abstract class ActivityAbstractChallenge : BaseActivity() {
    companion object {
        val RES_SUCCESS = 12433
        val RES_CANCEL = 12434
        val RES_FAIL = 12435
        val RES_CANCEL_REFRESH = 12436
        val RES_CANCEL_REMOVE = 12437
    }
    protected open fun cancelChallenge() {
        setResult(RES_CANCEL)
        finishWithoutAnimation()
    }
    protected fun failChallenge() {
        setResult(RES_FAIL)
        finishWithoutAnimation()
    }
    fun completeChallenge() {
        setResult(RES_SUCCESS)
        finishWithoutAnimation()
    }
    protected fun cancelChallengeWithRefresh() {
        setResult(RES_CANCEL_REFRESH)
        finishWithoutAnimation()
    }
    protected fun cancelChallengeWithRemove() {
        setResult(RES_CANCEL_REMOVE)
        finishWithoutAnimation()
    }
    private fun finishWithoutAnimation() {
        finish()
        // Passing 0,0 right after finish turns off the default closing transition.
        overridePendingTransition(0,0)
    }
}
