package com.telvitix.akwizz.data.model

/**
 * Lists the three status values an OwStatusBody can carry.
 */
enum class OwStatus {
    HIDE,
    DISMISSED,
    COMPLETED
}
