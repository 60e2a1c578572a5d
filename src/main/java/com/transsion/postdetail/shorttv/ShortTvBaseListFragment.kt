package com.transsion.postdetail.shorttv

import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.transsion.moviedetailapi.bean.Subject

/**
 * The short-TV player pages' common part: the activity's play-list view model (shared with the
 * episode views and the episode sheet), fed from the route's extras that the activity hands on as
 * arguments (id, item_object, ep, ms, historyFist).
 */
abstract class ShortTvBaseListFragment<T : ViewBinding> : ShortTvBaseFragment<T>() {

    protected val viewModel: ShortTvPlayListViewModel by activityViewModels()

    protected fun loadEpisodes(forceRefresh: Boolean) {
        val args = arguments
        viewModel.loadEpisodes(
            args?.getString("id"),
            args?.getSerializable("item_object") as? Subject,
            args?.getInt("ep", -1) ?: -1,
            args?.getLong("ms") ?: 0L,
            args?.getBoolean("historyFist") ?: false,
            forceRefresh
        )
    }

    /** The episode sheet; the unlock dialog it opens reports back to this page (its parent). */
    fun showEpisodeListDialog() {
        ShortTvEpisodeListDialog().show(childFragmentManager, "ShortTvEpisodeListDialog")
    }
}
