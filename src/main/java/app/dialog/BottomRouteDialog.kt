/*
 * Shows a route page in a full-width, dimmed bottom-sheet dialog. newInstance stores the route,
 * height and cancel flag in the arguments. onCreate reads them back, builds the page fragment on a
 * cached engine, attaches it to the child container and passes it to the show callback. The cancel
 * flag governs outside touches, the back key and swipe-hiding, and onViewCreated sizes the
 * container from the height. Dismissals reach the showWithCallback callback, except during a
 * configuration change.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.flutter.ui.FlutterRouterAltBinding
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.transsion.fluttersupport.R

class BottomRouteDialog : BaseDialog(R.layout.bottom_dialog_container) {

    private var height: Float? = null
    private var route: String? = null
    private var cancelable = false
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Set by newInstance rather than kept in the arguments; onCreate invokes it with the new page
     * fragment.
     */
    private var showCallback: ((FlutterBoostFragment) -> Unit)? = null
    /**
     * Non-null once onCreate has added a page, which stops a second one being added.
     */
    private var engineFragment: FlutterBoostFragment? = null
    private var binding: FlutterRouterAltBinding? = null

    companion object {
        fun newInstance(
            route: String,
            height: Float,
            cancelable: Boolean,
            showCallback: (FlutterBoostFragment) -> Unit
        ): BottomRouteDialog {
            return BottomRouteDialog().apply {
                // In the arguments, so that a dialog restored after a configuration change keeps them.
                arguments = bundleOf("route" to route, "height" to height, "cancelable" to cancelable)
                this.showCallback = showCallback
            }
        }

        /**
         * Runs from the show listener. The sheet's frame is found by its material id; if it is
         * missing, the behavior is left untouched.
         */
        private fun onDialogShow(fragment: BottomRouteDialog, di: DialogInterface) {
            val bottomSheet =
                (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(bottomSheet)
                behavior.isHideable = fragment.cancelable
            }
        }
    }

    /**
     * showDialog comes from BaseDialog; the callback is stored after it and fired only from
     * onDismiss.
     */
    fun showWithCallback(context: Context?, tag: String?, callback: () -> Unit) {
        showDialog(context, tag)
        this.dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getFloat yields 0f for a missing key, so height stays null only when there are no
        // arguments at all.
        arguments?.run { route = getString("route"); height = getFloat("height"); cancelable = getBoolean("cancelable") }
        setStyle(STYLE_NORMAL, com.transsion.baseui.R.style.BottomDialogTheme)
        // A restored dialog gets its page back from its own saved state.
        if (engineFragment == null && savedInstanceState == null) {
            val fragment: FlutterBoostFragment =
                FlutterBoostFragment.CachedEngineFragmentBuilder().url(route).build()
            // Committing now attaches the fragment before showCallback receives it, and does not
            // throw if state was already saved.
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitNowAllowingStateLoss()
            engineFragment = fragment
            showCallback?.invoke(fragment)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = BottomSheetDialog(context, theme)
        // 设置弹出动画
        dialog.window?.setWindowAnimations(com.transsion.baseui.R.style.BaseBottomDialogAnimation)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            // 背景变暗
            setDimAmount(0.5f)
            // attributes is read, changed and written back through setAttributes so the width
            // takes effect; e.g. a 1080 px screen gives a 1080 px window.
            val attr = (attributes ?: WindowManager.LayoutParams()).apply {
                // 使用最大屏宽
                width = DisplayUtil.getScreenWidth(context)
            }
            //取消默认背景
            setBackgroundDrawable(null)
            setAttributes(attr)
        }
        // Outside touches and the back key follow cancelable; the hideable flag is set later, in
        // onDialogShow.
        dialog.setCanceledOnTouchOutside(cancelable)
        isCancelable = cancelable
        // 底部面板能否下滑隐藏与 cancelable 一致
        dialog.setOnShowListener { dialog1: DialogInterface ->
            onDialogShow(
                this,
                dialog1
            )
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A configuration change passes here too, and the dialog comes back: only a real close is reported.
        if (activity?.isChangingConfigurations != true) dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FlutterRouterAltBinding.bind(view)
        this.binding = binding
        val height = this.height
        binding?.fragmentContainer?.run {
            val params = layoutParams
            if (height != null) {
                // dp2px scales by display density, e.g. 200f at density 2.0 gives 400 px; with no
                // height, the layout's own value is kept.
                params.height = SizeUtils.dp2px(height)
            }
            layoutParams = params
        }
    }
}
