package com.telvitix.akwizz.data.model

/**
 * An answer to a microsite or pending smiles; sendVal is what the backend receives.
 */
enum class MicrositeFeedback(val sendVal: String) {
    LIKE("like"),
    DISLIKE("dislike"),
    NOT_INTERESTED("not_interested"),
    NOT_UNDERSTANDABLE("not_understandable"),
    ALREADY_PARTICIPATED("already_participated"),
    BROKEN_LINK("broken_link"),
    WRONG_LINK("wrong_link")
}
