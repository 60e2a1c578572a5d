package publishevent

import com.transsion.publish.api.GroupBean

/** The group chosen for a post (null: none); type tells what changed, count the photos left. */
class GroupSelectEvent {
    var type = 0
    var sourceType = 0
    var count = 0
    var group: GroupBean? = null
}
