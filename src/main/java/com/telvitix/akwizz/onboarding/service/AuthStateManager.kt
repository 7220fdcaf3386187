/*
 * Declares an empty singleton object in the onboarding service package.
 */
package com.telvitix.akwizz.onboarding.service

object AuthStateManager
