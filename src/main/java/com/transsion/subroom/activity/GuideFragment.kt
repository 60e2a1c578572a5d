/*
 * Shows one of two onboarding guide pages and a banner that appears when the device has no
 * network. newInstance stores the step in the arguments bundle, and onCreate reads it back before
 * the view exists. initView uses the step to choose the texts and the overlay, shrinks the guide
 * image on short screens, and sets the banner's starting state. initData then registers a network
 * listener that hides or shows the same banner as connectivity changes.
 */
package com.transsion.subroom.activity

import android.content.Intent
import android.content.res.Resources
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.SizeUtils
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.subroom.R
import com.transsion.subroom.guide.GuideStepEnum
import databinding.FragmentGuideBinding
import logging.Logger2
import extensions.ViewUtils
import viewext.prepareRootView

/**
 * Bundle key that newInstance writes and onCreate reads, so both must use this same constant.
 */
private const val GUIDE_STEP = "guide_step"

class GuideFragment : BaseFragment<FragmentGuideBinding>() {
    /**
     * Only a value equal to GUIDE_STEP_1's ordinal gets the first page; any other value gets the
     * second.
     */
    private var guideStep: Int = 0

    companion object {
        /**
         * The step goes into arguments rather than a field, because the framework restores
         * arguments when it recreates the fragment.
         */
        fun newInstance(guideStep: Int): GuideFragment {
            val args = bundleOf(GUIDE_STEP to guideStep)
            val fragment = GuideFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * It takes a View so that it can be passed as a click-listener method reference.
     */
    private fun openSettings(view: View) {
        startActivity(Intent(Settings.ACTION_SETTINGS))

        LogViewWriter.reportClick(
            "guide", "click", mapOf(
                "module_name" to "setting"
            )
        )
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentGuideBinding {
        return FragmentGuideBinding.inflate(inflater)
    }

    override fun lazyLoadData() {

    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        // Safe calls on the binding skip the update when the binding is null.
        setNetListener(object : NetworkStateListener {
            override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
                mViewBinding?.llNoNetwork?.let {
                    ViewUtils.gone(it)
                }
            }

            override fun onDisconnected() {
                mViewBinding?.llNoNetwork?.let {
                    ViewUtils.visible(it)
                }
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.prepareRootView()
        mViewBinding?.let {
            val dm = Resources.getSystem().displayMetrics
            // The check uses system-wide metrics, not this app's Resources. For example, 1200 px
            // at density 2.0 is 600dp, so the image is set to 288dp; 1280 px at 2.0 is exactly
            // 640dp and keeps its layout height.
            if (dm.heightPixels / dm.density < 640) { // < 640dp
                it.ivGuide.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = SizeUtils.dp2px(288f)
                }
            }
            Logger2.log(
                "GuideFragment",
                "width=${dm.widthPixels} height=${dm.heightPixels} density=${dm.density}"
            )
            // 配置资源
            if (guideStep == GuideStepEnum.GUIDE_STEP_1.ordinal) {
                // The first step shows the transparent background overlay, while the second hides
                // it.
                ViewUtils.visible(it.bgTransparent)
                it.tvTitle.text = getString(R.string.guide_title1)
                it.tvDesc.text = getString(R.string.guide_desc1)
            } else {
                ViewUtils.gone(it.bgTransparent)
                it.tvTitle.text = getString(R.string.guide_title2)
                it.tvDesc.text = getString(R.string.guide_desc2)
            }

            it.btnSetting.setOnClickListener(this::openSettings)
            // This sets the banner's starting state, while the listener handles later changes;
            // here the banner can only be made visible, never hidden.
            if (!NetworkInfoUtil.isNetworkConnected()) {
                ViewUtils.visible(it.llNoNetwork)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the arguments or the key are missing, the step falls back to 0.
        guideStep = arguments?.getInt(GUIDE_STEP, 0) ?: 0
    }


}
