/*
 * List adapter that inflates R.layout.adapter_test for each PostSubjectItem in the given list;
 * convert binds no item data to the row views.
 */
package postsubject

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.PostSubjectItem
import com.transsion.postdetail.R

class PostSubjectAdapter(datas: MutableList<PostSubjectItem>) :
    BaseQuickAdapter<PostSubjectItem, BaseViewHolder>(
        R.layout.adapter_test,
        datas
    ) {
    override fun convert(holder: BaseViewHolder, item: PostSubjectItem) {
    }
}
