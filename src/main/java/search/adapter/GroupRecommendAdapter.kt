package search.adapter

import adapter.module.LoadMoreHelperFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.publish.api.GroupBean
import com.transsion.search.R

/** The groups to pick from: the name, and a mark on the one chosen before. */
class GroupRecommendAdapter : BaseQuickAdapter<GroupBean, BaseViewHolder>(R.layout.item_group_recommend), LoadMoreHelperFactory {

    override fun convert(holder: BaseViewHolder, item: GroupBean) {
        holder.setText(R.id.tv_title, item.name)
        holder.setGone(R.id.iv_select, !item.isSelect())
    }
}
