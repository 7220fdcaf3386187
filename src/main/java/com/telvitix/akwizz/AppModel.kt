/*
 * A process-wide singleton that holds the one mutable UserModel that other code shares.
 */
package com.telvitix.akwizz

object AppModel {
    val userModel = UserModel()
}
