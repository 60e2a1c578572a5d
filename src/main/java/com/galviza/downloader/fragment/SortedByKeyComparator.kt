/*
 * Orders map entries by their integer key in ascending order and ignores the values.
 */
package com.galviza.downloader.fragment

import kotlin.comparisons.compareValues

class SortedByKeyComparator<T> : Comparator<Map.Entry<Int, T>> {
    override fun compare(o1: Map.Entry<Int, T>, o2: Map.Entry<Int, T>): Int {
        return compareValues(o1.key, o2.key)
    }
}
