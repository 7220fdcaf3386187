/*
 * Declares the callback a host activity implements to leave onboarding.
 */
package com.telvitix.akwizz.onboarding

interface OnboardingListener {
    fun goToApp()
}
