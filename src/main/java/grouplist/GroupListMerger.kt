package grouplist

import com.transsion.publish.api.GroupBean

/** Puts the user's own groups before a page of recommended ones, each group once. */
object GroupListMerger {

    fun localOnly(groups: List<GroupBean>?): MutableList<GroupBean> = groups.orEmpty().toMutableList()

    fun merge(local: List<GroupBean>, items: List<GroupBean>): List<GroupBean> {
        val ids = local.map { it.groupId }.toSet()
        return local + items.filter { it.groupId !in ids }
    }
}
