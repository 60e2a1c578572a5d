package login

import com.transsion.baselib.config.ab.ConfigManager

/**
 * Email login switch, read from the remote config each time it is asked.
 */
object LoginEmailApi {
    @JvmStatic
    fun isEnabled(): Boolean = ConfigManager.getInstance().getConfig("login_email_enable")?.value == "true"
}
