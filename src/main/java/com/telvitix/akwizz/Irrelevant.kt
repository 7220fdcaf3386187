package com.telvitix.akwizz

/**
 * Keeps unused-code warnings quiet for this single-constant enum.
 */
@Suppress("UNUSED")
enum class Irrelevant {
    INSTANCE
}
