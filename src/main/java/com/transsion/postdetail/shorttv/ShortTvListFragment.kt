package com.transsion.postdetail.shorttv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.postdetail.binding.ShortTvDetailBinding
import extensions.gone
import extensions.visible

/**
 * The short-TV player page (route /shorts/detail): loads the series' episodes into the activity's
 * play-list view model and shows the series title, with a loading bar until the episodes are in.
 */
open class ShortTvListFragment : ShortTvBaseListFragment<ShortTvDetailBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): ShortTvDetailBinding =
        ShortTvDetailBinding.inflate(inflater)

    override fun initData(view: View, savedInstanceState: Bundle?) {
        viewModel.subjectLiveData.observe(viewLifecycleOwner) { subject ->
            mViewBinding?.title?.setTitleText(subject?.title.orEmpty())
        }
        viewModel.episodeListLiveData.observe(viewLifecycleOwner) { episodes ->
            if (!episodes.isNullOrEmpty()) hideLoading()
        }
        startLoading()
        loadEpisodes(false)
    }

    override fun startLoading() {
        mViewBinding?.pbLoading?.visible()
    }

    override fun hideLoading() {
        mViewBinding?.pbLoading?.gone()
    }

    override fun onRefreshData() {
        loadEpisodes(true)
    }

    /** A new intent for the same series: go to its episode. */
    override fun onPositionChanged(position: Int) {
        viewModel.scrollToEp(position)
    }
}
