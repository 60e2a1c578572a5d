package process

import android.app.Application
import android.content.Context
import android.os.Build
import com.tn.lib.util.bean.ProcessType
import com.transsion.startup.WebViewProcessHelper

object ProcessUtil {

    /**
     * The main process is the one named after the package; the others are not told apart here
     * and come back as UNKNOWN.
     */
    @JvmStatic
    fun processType(context: Context): ProcessType {
        val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName()
        else WebViewProcessHelper.getProcessName(context)
        return if (name == context.packageName) ProcessType.MAIN_PROCESS else ProcessType.UNKNOWN
    }
}
