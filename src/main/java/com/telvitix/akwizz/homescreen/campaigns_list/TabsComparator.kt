package com.telvitix.akwizz.homescreen.campaigns_list

import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import java.util.Comparator

class TabsComparator : Comparator<CategoryTag> {
    /**
     * Default tabs sort after all others, and the rest sort by name, with a null name treated as
     * empty. Equal names fall back to comparing keys, so two tabs that share a name stay apart.
     */
    override fun compare(firstTag: CategoryTag, secondTag: CategoryTag): Int {
        if ((firstTag.categoryType == CategoryType.DEFAULT_TAB)
            && secondTag.categoryType != CategoryType.DEFAULT_TAB
        ) {
            return 1
        } else if (firstTag.categoryType != CategoryType.DEFAULT_TAB
            && secondTag.categoryType == CategoryType.DEFAULT_TAB
        ) {
            return -1
        }

        val name1 = firstTag.name ?: ""
        val name2 = secondTag.name ?: ""
        return name1.compareTo(name2).takeIf { it != 0 } ?: firstTag.key.compareTo(secondTag.key)
    }
}
