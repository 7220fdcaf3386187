/*
 * Orders category section tags for sorting. A favourite-campaigns section sorts after every other
 * kind, a default section sorts after the remaining kinds, and ties are broken by name and then by
 * key. Because the favourite rule is checked first, a favourite section still lands after a
 * default section.
 */
package com.telvitix.akwizz.homescreen.campaigns_list

import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import java.util.Comparator

class SectionsComparator : Comparator<CategoryTag> {
    override fun compare(firstTag: CategoryTag, secondTag: CategoryTag): Int {
        if ((firstTag.categoryType == CategoryType.FAVOURITE_CAMPAIGNS_SECTION)
            && secondTag.categoryType != CategoryType.FAVOURITE_CAMPAIGNS_SECTION
        ) {
            return 1
        } else if ((firstTag.categoryType != CategoryType.FAVOURITE_CAMPAIGNS_SECTION)
            && secondTag.categoryType == CategoryType.FAVOURITE_CAMPAIGNS_SECTION
        ) {
            return -1
        } else{
            if ((firstTag.categoryType == CategoryType.DEFAULT_SECTION)
                && secondTag.categoryType != CategoryType.DEFAULT_SECTION
            ) {
                return 1
            } else if ((firstTag.categoryType != CategoryType.DEFAULT_SECTION)
                && secondTag.categoryType == CategoryType.DEFAULT_SECTION
            ) {
                return -1
            }
        }

        // A null name or key compares as an empty string, so it sorts before any non-empty value;
        // for example, null against "A" gives "".compareTo("A"), which is negative.
        val name1 = firstTag.name ?: ""
        val name2 = secondTag.name ?: ""
        val compare = name1.compareTo(name2)
        return if (compare == 0) {
            val key1 = firstTag.key ?: ""
            val key2 = secondTag.key ?: ""
            key1.compareTo(key2)
        } else {
            compare
        }
    }
}
