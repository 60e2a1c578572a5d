package toast

/**
 * What ToastFacade shows its toasts through.
 */
interface ToastUtil {
    fun showResource(resource: Int)

    fun showText(text: CharSequence?)

    /**
     * @param toastTime Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    fun showTextWithDuration(text: CharSequence?, toastTime: Int)
}
