/*
 * Forwards toast requests to a ToastUtil that is read from ToastUtilImpl.instance and cached in
 * the companion. Every show variant calls ensureToast first, then forwards through a safe call, so
 * nothing is shown while the instance is null. The show and showToast overloads only route to
 * showTextRes or showText.
 */
package toast

import android.app.Application
import com.tn.lib.widget.toast.impl.ToastUtilImpl

abstract class ToastFacade {

    companion object {

        // Created on first use
        private var toast: ToastUtil? = null

        fun ensureToast() {
            // A null result leaves the cache empty, so the lookup repeats on the next call.
            if (toast == null) {
                toast = createToast()
            }
        }

        fun createToast(): ToastUtil? {
            return ToastUtilImpl.instance
        }

        fun init(application: Application) {
            ToastUtilImpl.init(application)
        }

        fun showTextRes(resource: Int) {
            ensureToast()
            toast?.showResource(resource)
        }

        fun showText(text: CharSequence?) {
            ensureToast()
            toast?.showText(text)
        }

        fun showTextWithDuration(text: CharSequence?, toastTime: Int) {
            ensureToast()
            toast?.showTextWithDuration(text, toastTime)
        }

        fun show(resource: Int) = showTextRes(resource)

        fun show(text: CharSequence?) = showText(text)

        fun showToast(resource: Int) = showTextRes(resource)

        fun showToast(text: CharSequence?) = showText(text)
    }

}
