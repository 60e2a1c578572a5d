package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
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
    private var showCallback: ((FlutterBoostFragment) -> Unit)? = null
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
                this.route = route
                this.height = height
                this.cancelable = cancelable
                this.showCallback = showCallback
            }
        }
    }

    fun showWithCallback(context: Context?, tag: String?, callback: () -> Unit) {
        showDialog(context, tag)
        this.dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (engineFragment == null) {
            val fragment: FlutterBoostFragment =
                FlutterBoostFragment.CachedEngineFragmentBuilder().url(route).build()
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
            val attr = (attributes ?: WindowManager.LayoutParams()).apply {
                // 使用最大屏宽
                width = DisplayUtil.getScreenWidth(context)
            }

            //取消默认背景
            setBackgroundDrawable(null)
            setAttributes(attr)
        }
        dialog.setCancelable(cancelable)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FlutterRouterContainerBinding.bind(view)
        this.binding = binding
        val height = this.height
        binding?.fragmentContainer?.run {
            val params = layoutParams
            if (height != null) {
                params.height = SizeUtils.dp2px(height)
            }
            layoutParams = params
        }
    }
}
