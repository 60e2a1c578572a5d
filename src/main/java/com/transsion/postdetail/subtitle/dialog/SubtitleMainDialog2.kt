/*
 * Shows the local player's subtitle chooser in one FrameLayout whose child fragment is swapped in
 * place: first the list of an "Off" row plus the given subtitles, then the style page when the
 * view model posts "SUBTITLE_OPTIONS". A "DOWNLOAD_SUBTITLE" event starts a chain: language list,
 * then search, then a result that showSearchResult lays over the container. Picks go back to the
 * host through onSelect for the Off row and onSelectById for any real or downloaded subtitle. All
 * inputs are plain fields set by the companion factories and the listener setters before the
 * dialog is shown, not fragment arguments.
 */
package com.transsion.postdetail.subtitle.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.postdetail.R
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.subtitle.fragment.SubtitleListFragment
import com.transsion.postdetail.subtitle.fragment.SubtitleOptionsFragment
import com.transsion.postdetail.subtitle.viewmodel.SubtitleDownloadViewModel
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper
import com.transsion.postdetail.subtitle.fragment.SubtitleSearchKeyword
import com.transsion.postdetail.ui.dialog.SubtitleSelectView
import com.transsion.moviedetailapi.bean.SubtitleItem
import com.galviza.downloader.manager.DownloadManagerProvider
import toast.ToastFacade

/**
 * The subtitle chooser of the local player: [SubtitleListFragment] with "Off" and the video's
 * subtitles; its options button opens the style page ([SubtitleOptionsFragment]) in its place, its
 * download button searches subtitles for the video and lists them in a [SubtitleSelectView].
 */
class SubtitleMainDialog2 : DialogFragment() {
    private var isLand = false
    /**
     * True when subtitles are hidden; it becomes the Off row's selected state in onViewCreated.
     */
    private var isOff = false
    private var subtitles: List<SubtitleBean> = emptyList()
    private var downloadBean: DownloadBean? = null
    private var uiType: LocalUiType? = null
    /**
     * The text size in sp, passed through to the style page.
     */
    private var settings: Int? = null
    private var subtitleView: SimpleSubtitleView? = null
    private var helper: SubtitleViewHelper? = null
    /**
     * Invoked only with the Off row built in onViewCreated.
     */
    private var onSelect: ((SubtitleBean?) -> Unit)? = null
    /**
     * Invoked with a listed subtitle, or with a search result once its download succeeds.
     */
    private var onSelectById: ((SubtitleBean) -> Unit)? = null
    /**
     * Invoked just before the style page replaces the list.
     */
    private var onRefresh: (() -> Unit)? = null

    companion object {
        const val NAME_OFF = "Off"

        /**
         * show is inverted into isOff, so newInstance(true, false, bean) gives a landscape dialog
         * with the Off row selected and an empty subtitle list.
         */
        fun newInstance(isLand: Boolean, show: Boolean, downloadBean: DownloadBean?) =
            SubtitleMainDialog2().also { it.isLand = isLand; it.isOff = !show; it.downloadBean = downloadBean }

        fun newSelectInstance(
            isLand: Boolean, isOff: Boolean, list: List<SubtitleBean>, downloadBean: DownloadBean?, uiType: LocalUiType,
            settings: Int, simpleView: SimpleSubtitleView?, helper: SubtitleViewHelper?
        ) = newInstance(isLand, true, downloadBean).also {
            // This overwrites the isOff that newInstance derived from show = true, so the caller's
            // isOff argument is what counts.
            it.isOff = isOff; it.subtitles = list; it.uiType = uiType; it.settings = settings
            it.subtitleView = simpleView; it.helper = helper
        }
    }

    fun setOnSelectListener(listener: (SubtitleBean?) -> Unit) { onSelect = listener }

    fun setOnSelectByIdListener(listener: (SubtitleBean) -> Unit) { onSelectById = listener }

    fun setOnRefreshListener(listener: () -> Unit) { onRefresh = listener }

    /**
     * Does nothing when the context is not a FragmentActivity.
     */
    fun showDialog(context: Context, tag: String) {
        (context as? FragmentActivity)?.supportFragmentManager?.let { show(it, tag) }
    }

    /**
     * The fixed id is the target of every childFragmentManager replace below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fl_subtitle_dialog }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Its empty path and "Off" name mark it as the no-subtitle row; it is always first in the
        // list.
        val off = SubtitleBean(lanName = NAME_OFF, path = "").apply { isSelect = isOff }
        val list = SubtitleListFragment.newInstance(listOf(off) + subtitles, subtitleView != null, true, downloadBean).apply {
            // The check is by reference (===), so only this instance counts as Off, even if
            // another bean carries the name "Off".
            setOnSelectListener { if (it === off) onSelect?.invoke(off) else onSelectById?.invoke(it) }
        }
        // commitNow applies the swap synchronously, before the view model observers are attached.
        childFragmentManager.beginTransaction().replace(R.id.fl_subtitle_dialog, list).commitNow()
        // Scoped to this dialog through ViewModelProvider(this), so it lives as long as the dialog
        // does.
        val viewModel = ViewModelProvider(this)[SubtitleDownloadViewModel::class.java]
        viewModel.navigation.observe(viewLifecycleOwner) {
            if (it == "SUBTITLE_OPTIONS") {
                // The sync panel opens in the player too, with the style page here.
                onRefresh?.invoke()
                childFragmentManager.beginTransaction()
                    .replace(R.id.fl_subtitle_dialog, SubtitleOptionsFragment.newInstance(uiType, settings, subtitleView, helper))
                    .commitNow()
            }
            // The download button: the video's title (searchError) is searched in the languages chosen for search.
            if (it == "DOWNLOAD_SUBTITLE") viewModel.getLanguageAllList()
        }
        // Only languages flagged inSearch are sent, their codes joined with commas: with two such
        // languages "en" and "fr", the string is "en,fr".
        viewModel.languageList.observe(viewLifecycleOwner) { all ->
            val languages = all.filter { it.inSearch }
            // Expects searchError to hold a String when the list arrives; with no downloadBean,
            // season and episode go out as 0.
            val keyword = SubtitleSearchKeyword(viewModel.searchError.value as String, downloadBean?.se ?: 0, downloadBean?.ep ?: 0)
            viewModel.searchSubtitleList(keyword, languages.joinToString(",") { it.lan }, languages, downloadBean)
        }
        // A null result is treated as an empty list, which ends in the "none found" toast.
        viewModel.searchResult.observe(viewLifecycleOwner) { showSearchResult(view as FrameLayout, it?.items.orEmpty()) }
    }

    /** The found subtitles in a [SubtitleSelectView] in place of the list; a pick is downloaded beside the video and selected. */
    private fun showSearchResult(root: FrameLayout, items: List<SubtitleItem>) {
        // On an empty result the list stays as it is; only the toast is shown.
        if (items.isEmpty()) return ToastFacade.showTextRes(R.string.subtitle_search_none)
        // The url doubles as the path, and it is the key the callback uses to find the picked bean
        // again.
        val found = items.map { SubtitleBean(resourceId = it.subtitleId, url = it.url, lan = it.lan, lanName = it.lanName, name = it.name, path = it.url) }
        SubtitleSelectView(isLand, root.context).apply {
            setData(found, false)
            // Without a downloadBean a pick does nothing; a failed download reports nothing back.
            setCallback { _, url ->
                DownloadManagerProvider.getDownloadManager(root.context).downloadSubtitle(downloadBean ?: return@setCallback, found.first { it.url == url }) { subtitle, success ->
                    if (success) onSelectById?.invoke(subtitle)
                }
            }
            // Closing the result view closes the whole dialog, not just the result view.
            setDismissCallback { dismissAllowingStateLoss() }
            show(this@SubtitleMainDialog2, null, root)
        }
    }
}
