package storage

import com.blankj.utilcode.util.Utils
import java.io.File

/** Where downloads are kept: the app's external files dir (its files dir when there is none); videos go under "d". */
object DownloadStorage {
    @JvmStatic
    fun getDownloadDir(): File? = Utils.getApp().getExternalFilesDir(null) ?: Utils.getApp().filesDir
}
