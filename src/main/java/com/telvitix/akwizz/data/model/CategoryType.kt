/*
 * Enumerates the kinds of category; two helpers group the tab kinds and the section kinds.
 */
package com.telvitix.akwizz.data.model

enum class CategoryType {
    TAB,
    DEFAULT_TAB,
    START_TAB,
    SECTION,
    CAROUSEL,
    FAVOURITE_CAMPAIGNS_SECTION,
    DEFAULT_SECTION,
    ATTRIBUTE,
    OTHER,
    CAMPAIGN_THEME;

    fun isTab() = this === TAB || this === DEFAULT_TAB || this === START_TAB
    /**
     * CAROUSEL, ATTRIBUTE, OTHER and CAMPAIGN_THEME match neither helper.
     */
    fun isSection() = this === SECTION || this === DEFAULT_SECTION || this === FAVOURITE_CAMPAIGNS_SECTION
}
