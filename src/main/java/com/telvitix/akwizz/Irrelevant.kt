package com.telvitix.akwizz

/**
 * A value that stands for "done" where the result itself carries no information.
 */
object Irrelevant
