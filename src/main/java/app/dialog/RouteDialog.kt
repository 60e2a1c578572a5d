/*
 * Shows a route page in a centered, full-width dialog. newInstance saves the route, height and
 * cancel flag in the arguments. onCreate reads them, builds the page fragment on a cached engine,
 * adds it at once to the child container and passes it to the show callback. onCreateDialog
 * applies the cancel flag and window settings, and onViewCreated sizes the container. The
 * showWithCallback callback runs on dismissal unless the activity is only changing configuration.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import app.flutter.ui.FlutterRouterContainerBinding
import com.blankj.utilcode.util.SizeUtils
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.transsion.fluttersupport.R

class RouteDialog : BaseDialog(R.layout.app_dialog_container) {

    private var height: Float? = null
    private var route: String? = null
    private var cancelable = false
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Set by newInstance outside the arguments; run from onCreate with the new page fragment.
     */
    private var showCallback: ((FlutterBoostFragment) -> Unit)? = null
    /**
     * Non-null after onCreate adds a page, which keeps a second one from being added.
     */
    private var engineFragment: FlutterBoostFragment? = null
    private var binding: FlutterRouterContainerBinding? = null

    companion object {
        fun newInstance(
            route: String,
            height: Float,
            cancelable: Boolean,
            showCallback: (FlutterBoostFragment) -> Unit
        ): RouteDialog {
            return RouteDialog().apply {
                // In the arguments, so that a dialog restored after a configuration change keeps them.
                arguments = bundleOf("route" to route, "height" to height, "cancelable" to cancelable)
                this.showCallback = showCallback
            }
        }
    }

    /**
     * The dismiss callback is stored after BaseDialog's showDialog and fired only by onDismiss.
     */
    fun showWithCallback(context: Context?, tag: String?, callback: () -> Unit) {
        showDialog(context, tag)
        this.dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getFloat gives 0f when the key is absent, so height is null only without arguments.
        arguments?.run { route = getString("route"); height = getFloat("height"); cancelable = getBoolean("cancelable") }
        // A restored dialog gets its page back from its own saved state.
        if (engineFragment == null && savedInstanceState == null) {
            val fragment: FlutterBoostFragment =
                FlutterBoostFragment.CachedEngineFragmentBuilder().url(route).build()
            // Committed synchronously, so the fragment is attached before showCallback sees it.
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitNowAllowingStateLoss()
            engineFragment = fragment
            showCallback?.invoke(fragment)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = AppCompatDialog(context, theme)
        dialog.window?.apply {
            // dialog居中
            setGravity(Gravity.CENTER)
            // 背景变暗
            setDimAmount(0.5f)
            // For example, a 1080 px wide screen gives a 1080 px wide window, while the height is
            // left as the attributes had it.
            val attr = (attributes ?: WindowManager.LayoutParams()).apply {
                // 使用最大屏宽
                width = DisplayUtil.getScreenWidth(context)
            }

            //取消默认背景
            setBackgroundDrawable(null)
            setAttributes(attr)
        }
        // Set on both the dialog and the fragment; with false, neither the back key nor an outside
        // touch closes it.
        dialog.setCancelable(cancelable)
        isCancelable = cancelable
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A configuration change passes here too, and the dialog comes back: only a real close is reported.
        if (activity?.isChangingConfigurations != true) dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FlutterRouterContainerBinding.bind(view)
        this.binding = binding
        val height = this.height
        binding?.fragmentContainer?.run {
            val params = layoutParams
            if (height != null) {
                // 200f dp at density 3.0 becomes 600 px; with no height, the layout's value stays.
                params.height = SizeUtils.dp2px(height)
            }
            layoutParams = params
        }
    }
}
