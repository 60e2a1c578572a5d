/*
 * Base for dialog fragments that builds a frameless styled dialog, inflates a subclass layout and
 * guards against showing twice. Subclasses supply getLayoutId and bindView, which onCreateView
 * calls after applying the window animation and the outside-touch cancel rule. The showing flag is
 * set before show, and cleared on dismiss or when show throws IllegalStateException. Together with
 * isAdded, it blocks a second show while one is pending or visible.
 */
package com.tn.lib.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tn.lib.widget.R

abstract class BaseDialogFragment : DialogFragment() {
    private var animated = true
    var showing: Boolean = false
    protected val enabled: Boolean = true
    var animationStyle: Int = R.style.TNDialogAnimation

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before calling super, so the dialog is built with it.
        setStyle(STYLE_NO_FRAME, R.style.TNDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        val window = dialog?.window
        // Read only here, so setAnimated and animationStyle take effect only if changed before the
        // view is created.
        if (window != null && animated) {
            window.setWindowAnimations(animationStyle)
        }
        // enabled is always true, so outside touches cancel exactly when the fragment is
        // cancelable.
        if (enabled) {
            dialog?.setCanceledOnTouchOutside(isCancelable)
        }
        bindView(view)
        return view
    }

    abstract fun bindView(view: View?)

    abstract fun getLayoutId(): Int

    /**
     * The state-loss variant avoids a throw when dismissing after state is saved; other exceptions
     * are only printed.
     */
    fun dismissSafely() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isDialogShowing(): Boolean {
        return dialog?.isShowing == true
    }

    fun setDimAmount(dimAmount: Float) {
        dialog?.window?.setDimAmount(dimAmount)
    }

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
    }

    /** 显示一个DialogFragment */
    fun showDialog(context: Context?, tag: String?) {
        if (context is FragmentActivity) {
            // Nothing is shown for a finishing or destroyed activity, or for a context that is not
            // a FragmentActivity.
            if (!context.isFinishing && !context.isDestroyed) {
                try {
                    //判断DialogFragment 是否已经添加到 FragmentManager 中
                    if (!isAdded && !showing) {
                        showing = true
                        show(context.supportFragmentManager, tag)
                    }
                } catch (e: IllegalStateException) {
                    // Only IllegalStateException resets the flag; other exceptions leave showing
                    // true.
                    showing = false
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** 显示一个DialogFragment */
    fun showDialog(fragment: Fragment, tag: String?) {
        try {
            //判断DialogFragment 是否已经添加到 FragmentManager 中
            if (!isAdded && !showing) {
                showing = true
                // Uses the fragment's child manager, which ties this dialog to that fragment.
                show(fragment.childFragmentManager, tag)
            }
        } catch (e: IllegalStateException) {
            showing = false
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

}
