/*
 * Hosts the subtitle options widget inside the parent dialog. newInstance stores the UI type,
 * option index, subtitle view and helper in fields. initView passes all four unchanged to the
 * widget's initOptions, so they must be set before the view is created. The widget's own close
 * button is bound separately and dismisses the parent dialog.
 */
package com.transsion.postdetail.subtitle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.raltezo.subtitle.widget.SimpleSubtitleView
import app.postdetail.binding.SubtitleOptionsBinding
import app.postdetail.binding.SubtitleOptionsBinding2
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper

class SubtitleOptionsFragment : BaseSubtitleFragment<SubtitleOptionsBinding2>() {

    private var uiType: LocalUiType? = null
    private var optionIndex: Int? = null
    private var subtitleView: SimpleSubtitleView? = null
    private var optionsHelper: SubtitleViewHelper? = null

    companion object {

        fun newInstance(
            uiType: LocalUiType?,
            optionIndex: Int?,
            subtitleView: SimpleSubtitleView?,
            optionsHelper: SubtitleViewHelper?
        ): SubtitleOptionsFragment {
            // Values go into fields rather than a fragment arguments Bundle. Any of them may be
            // null and is forwarded as it is.
            return SubtitleOptionsFragment().also { fragment ->
                fragment.storeArguments(uiType, optionIndex, subtitleView, optionsHelper)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater) = SubtitleOptionsBinding2.inflate(inflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mViewBinding?.options?.let {
            it.initOptions(uiType, optionIndex, subtitleView, optionsHelper)
            // SubtitleOptionsBinding binds the close button inside the options widget, separately
            // from this fragment's own binding.
            SubtitleOptionsBinding.bind(it).close.setOnClickListener { dismissParentDialog() }
        }
    }

    private fun storeArguments(
        uiType: LocalUiType?,
        optionIndex: Int?,
        subtitleView: SimpleSubtitleView?,
        optionsHelper: SubtitleViewHelper?
    ) {
        this.uiType = uiType
        this.optionIndex = optionIndex
        this.subtitleView = subtitleView
        this.optionsHelper = optionsHelper
    }

    override fun lazyLoadData() {
    }
}
