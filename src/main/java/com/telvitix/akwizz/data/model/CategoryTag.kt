package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * Tags belong to categories
 * Tabs and Sections are tags. The inclusion CategoryType denotes this.
 * A tag can either be *the* Tab or Section name or an attribute.
 */
data class CategoryTag(var id: Long = 0,
                       var key: String = "",
                       var name: String = "",
                       var categoryType: CategoryType = CategoryType.OTHER) : Serializable {
    /**
     * Only an exact, case-sensitive key match counts; the name and category type play no part.
     */
    val isTvsApproved get() = "TVS_CHECKED" == key
}
