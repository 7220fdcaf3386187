/*
 * Stand-in for the Usercentrics consent SDK's options (Usercentrics is not served): the rule set
 * the consent is asked for. Kotlin, as callers pass it by name.
 */
package com.usercentrics.sdk

class UsercentricsOptions(val ruleSetId: String)
