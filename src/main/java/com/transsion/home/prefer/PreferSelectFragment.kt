/*
 * Shows a three-column grid of genres the user can pick, then saves the picks or skips, and in
 * both cases marks the preference step as done. lazyLoadData asks the view model for the genre
 * list, or for a built-in list when offline. The userGenres observer fills the adapter and
 * pre-selects items, taps and select-all edit selectedList, and save sends the genre ids through
 * batchManage, whose result leads to completeSelection. The change_prefer argument, read in
 * onCreate, switches between an onboarding layout with skip and a title bar with back. The loading
 * dialog is shown before each network request and hidden by each observer.
 */
package com.transsion.home.prefer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import com.tn.lib.widget.R
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.baseui.dialog.LoadingDialog
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.baseui.util.ClickUtil
import com.transsion.home.prefer.data.PreferSelect
import app.home.binding.FragmentSelectPreferBinding
import toast.ToastFacade
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PreferSelectFragment : BaseFragment<FragmentSelectPreferBinding>() {
    /**
     * Set from the change_prefer argument in onCreate, and read by initView and completeSelection
     * to choose the layout and the exit path.
     */
    private var changePrefer = false
    private var viewModel: PreferSelectViewModel? = null
    private var adapter: PreferSelectAdapter? = null
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog.newInstance() }

    companion object {
        /**
         * Stores the flag in the arguments bundle under the same key that onCreate reads, so the
         * flag is kept when the fragment is re-created.
         */
        fun newInstance(changePrefer: Boolean): PreferSelectFragment {
            val bundle = bundleOf("change_prefer" to changePrefer)
            val fragment = PreferSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the same objects that the adapter shows, so a toggle in the grid and removal by
     * remove(model) act on shared items. The save button's enabled state follows whether this list
     * is non-empty.
     */
    private val selectedList = mutableListOf<PreferSelect>()
    override fun getLogViewConfig(): LogViewConfig {
        return LogViewConfig("prefer_select", false)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        mViewBinding?.btnSelectAll?.setOnClickListener {
            // Ignores a repeat tap on the same view id within 2000 ms, so one burst of taps does
            // not run selectAll or a save twice.
            if (ClickUtil.isFastClick(it.id, 2000L)) {
                return@setOnClickListener
            }
            selectAll()
        }
        mViewBinding?.btnSave?.setOnClickListener {
            if (ClickUtil.isFastClick(it.id, 2000L)) {
                return@setOnClickListener
            }
            submitSelection()
        }
        if (changePrefer) {
            mViewBinding?.tvTitle?.visibility = View.GONE
            mViewBinding?.tvSkip?.visibility = View.GONE
            mViewBinding?.titleLayout?.visibility = View.VISIBLE
            (mViewBinding?.tvDesc?.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.topMargin = SizeUtils.dp2px(16f)
                this.topToBottom = mViewBinding!!.titleLayout.id
            }
            mViewBinding?.rankingTitleBack?.setOnClickListener {
                if (ClickUtil.isFastClick(it.id, 2000L)) {
                    return@setOnClickListener
                }
                activity?.finish()
            }
        } else {
            mViewBinding?.tvSkip?.visibility = View.VISIBLE
            mViewBinding?.tvTitle?.visibility = View.VISIBLE
            mViewBinding?.titleLayout?.visibility = View.GONE
            mViewBinding?.tvSkip?.setOnClickListener {
                if (ClickUtil.isFastClick(it.id, 2000L)) {
                    return@setOnClickListener
                }
                completeSelection()
                LogViewWriter.reportClick("prefer_select", "click", HashMap<String, Any>().apply {
                    put("module_name", "skip")
                })
            }
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[PreferSelectViewModel::class.java]

        viewModel?.userGenres?.observe(this) {
            hideLoadingDialog()
            // The dialog is hidden before the null check, so a failed load never leaves it on
            // screen, though the grid stays empty.
            if (it == null) return@observe
            val list = it.list
            val newList = mutableListOf<PreferSelect>()
            // Throws if the response carries a null list.
            newList.addAll(list!!)
            adapter?.setList(newList)

            // Items the server marks as interested, and the built-in ones (all picked), start in
            // selectedList, so save is enabled without any tap.
            newList.forEach {
                if (it.selected || it.isInterested()) {
                    it.selected = true
                    selectedList.add(it)
                    mViewBinding?.btnSave?.isEnabled = true
                }
            }
        }
        viewModel?.batchResult?.observe(this) {
            hideLoadingDialog()
            // On a null result the page stays open, so the user can tap save again.
            if (it == null) return@observe
            completeSelection()
        }
    }

    override fun lazyLoadData() {
        // When offline, the built-in interests are loaded from local resources without showing the
        // loading dialog.
        if (!NetworkInfoUtil.isNetworkConnected()) {
            ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
            viewModel?.loadBuiltUserInterest(requireContext())
        } else {
            showLoadingDialog()
            viewModel?.getUserGenreList()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentSelectPreferBinding {
        return FragmentSelectPreferBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changePrefer = arguments?.getBoolean("change_prefer", false)?:false
    }

    private fun initRecyclerView() {
        adapter = PreferSelectAdapter(pageName = "prefer_select")
        mViewBinding?.rvPrefer?.adapter = adapter
        val layoutManager = NpaGridLayoutManager(requireContext(), 3)
        mViewBinding?.rvPrefer?.let {
            it.layoutManager = layoutManager
            val space = SizeUtils.dp2px(4f)
            it.addItemDecoration(GridSpacingItemDecoration(space, space, space * 2, space * 2, SizeUtils.dp2px(88f)))
            // With no item animator, notifyItemChanged redraws the tile without a change
            // animation.
            it.itemAnimator = null
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            val model = adapter.getItem(position) as PreferSelect?
            // Toggle the selection
            model?.selected = model?.selected != true
            if (model?.selected == true) {
                selectedList.add(model)
            } else if (model != null) {
                selectedList.remove(model)
            }
            // With two items picked, untapping one leaves size 1 and save stays enabled. Untapping
            // the last one sets size 0 and disables save.
            mViewBinding?.btnSave?.isEnabled = (selectedList.size > 0)
            adapter.notifyItemChanged(position)
        }
    }

    private fun selectAll() {
        // The contains check keeps an item that is already picked from being added a second time.
        adapter?.data?.forEach { item ->
            item.selected = true
            if (!selectedList.contains(item)) {
                selectedList.add(item)
            }
        }
        mViewBinding?.btnSave?.isEnabled = (selectedList.size > 0)
        // Every tile may have changed, so the whole grid is rebound.
        adapter?.notifyDataSetChanged()
    }

    private fun submitSelection() {
        // Returns early as well, even though the button is disabled when the list is empty.
        if (selectedList.isEmpty()) {
            return
        }

        if (!NetworkInfoUtil.isNetworkConnected()) {
            ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
            return
        }
        showLoadingDialog()
        // Sends the genre ids in the order they were picked.
        viewModel?.batchManage(ArrayList<String>().apply {
            selectedList.forEach {
                add(it.genreId)
            }
        })
    }

    private fun completeSelection() {
        // Records in MMKV that the preference step is complete, whether the user saved or skipped.
        RoomAppMMKV.getMMKV().putBoolean("prefer_select", true)
        if (!changePrefer) {
            // Only the onboarding flow opens the main tab. In change mode, finishing the activity
            // returns the user to the previous screen.
            ARouter.getInstance().build("/main/tab")
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation()
        }
        lifecycleScope.launch {
            // finish runs 100 ms later inside lifecycleScope, so it is dropped if the fragment is
            // destroyed first.
            delay(100)
            activity?.finish()
        }
    }

    private fun showLoadingDialog() {
        // The isAdded check keeps the same dialog from being shown twice.
        if (getLoadingDialog().isAdded) {
            return
        }
        getLoadingDialog().showDialog(activity, "prefer_select")
    }

    private fun hideLoadingDialog(){
        if (getLoadingDialog().isAdded) {
            getLoadingDialog().dismiss()
        }
    }
    @JvmName("obtainLoadingDialog")
    private fun getLoadingDialog(): LoadingDialog {
        return loadingDialog
    }
}
