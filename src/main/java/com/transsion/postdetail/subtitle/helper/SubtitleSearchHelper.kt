/*
 * Prepares subtitle search: it cleans a download's title into a query, copies the subtitle
 * language list from the "subtitle_language" config into the local database, and reads the
 * "subtitle_search_opensub" switch. One shared instance comes from the companion, so the updating
 * flag and the cached switch exist once. updateLanguageList runs the copy on an IO coroutine,
 * which reads the cloud JSON and the stored rows, decides which languages are searched, and writes
 * the cloud rows back.
 */
package com.transsion.postdetail.subtitle.helper

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleLanguageMapBean
import com.transsion.baselib.report.LogTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class SubtitleSearchHelper {
    /**
     * Set before database work and cleared in the catch block; while it is set, a new sync returns
     * at once.
     */
    var isUpdatingLanguages=false
    companion object {
        val TAG = LogTag.getTag()

        /**
         * Built on the first getInstanceLazy call; lazy's default synchronized mode hands every
         * caller the same object.
         */
        private val instance by lazy { SubtitleSearchHelper() }

        fun getInstanceLazy() = instance
    }

    /**
     * Falls back to name, then to an empty string. Example: name "Movie 1080P_x" with resolution
     * 1080 becomes "Movie _x" and then "Movie  x".
     */
    fun buildSearchTitle(download: DownloadBean?): String {
        val name = download?.totalTitleName ?: download?.name ?: ""
        // A null download or resolution yields "nullP", which is removed only if the title
        // contains it.
        val resolution = "${download?.resolution}P"
        val filter = if (name.contains(resolution)) {
            name.replace(resolution, "")
        } else name
        return filter.replace(Regex("[\\\\/:#*?\"<>|&_-]"), " ")
    }

    fun updateLanguageList() {
        // The scope is not kept, so callers can neither await nor cancel the sync.
        CoroutineScope(Dispatchers.IO).launch {
            innerUpdateLanguageList()
        }

    }

    private suspend fun innerUpdateLanguageList() {
        if (isUpdatingLanguages){
            return
        }
        try {
            val cloud = ConfigManager.getInstance().getConfig("subtitle_language")?.value
            // A missing or empty config leaves the database untouched.
            if (cloud!=null&&cloud.length>0){
                val listType= object : TypeToken<MutableList<SubtitleLanguageMapBean>>(){}.type
                val cloudList: MutableList<SubtitleLanguageMapBean>? = GsonUtils.fromJson(cloud,listType)
                isUpdatingLanguages=true
                val dao= AppDatabase.getInstance(Utils.getApp()).subtitleLanguageMapDao()
                val locList: MutableList<SubtitleLanguageMapBean>? = dao.getAll()
                if (cloudList!=null&& !cloudList.isEmpty()){
                    Logger.log(TAG, "get language , list = $cloudList")
                    // hasEn means some language is already searched, hasLoc means the device
                    // language is known, and foundEn means English exists.
                    var hasEn=false
                    var hasLoc=false
                    var foundEn=false
                    val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Utils.getApp().resources.configuration.locales[0]
                    } else {
                        @Suppress("DEPRECATION")
                        Utils.getApp().resources.configuration.locale
                    }
                    if (locList!=null){
                        for (loc in locList) {
                            val language = if (loc.lan=="in_id") "in" else loc.lan
                            if (loc.inSearch){
                                hasEn=true
                            }
                            if (language==currentLocale.language){
                                hasEn=true
                                hasLoc=true
                            }
                            if (language == "en"){
                                foundEn=true
                            }
                        }
                    }
                    // The cloud list decides whether the device language is present only when the
                    // table is empty.
                    if (locList==null||locList.isEmpty()){
                        for (loc in cloudList) {
                            val language = if (loc.lan=="in_id") "in" else loc.lan
                            if (language==currentLocale.language){
                                hasEn=true
                                hasLoc=true
                            }
                            if (language == "en"){
                                foundEn=true
                            }
                        }
                    }
                    if (!hasEn && foundEn) {
                        dao.updateInSearch("en", true)
                    }
                    Logger.log(TAG, "get language new,locale =${currentLocale.language} list = $cloudList")
                    // English is searched by default when nothing else is, the device language when it was found
                    for ((lan, local, name) in cloudList) {
                        val language = if (lan=="in_id") "in" else lan
                        // Example: device "in", empty table, cloud [in_id, en]: hasLoc and hasEn
                        // are true, so in_id is inserted as searched and en is not.
                        val b = (!hasEn&&language=="en")
                        val c = (hasLoc&&language==currentLocale.language)
                        dao.insert(SubtitleLanguageMapBean(lan, local, name, b||c))
                    }
                }else{
                    // An empty or unparsed cloud list seeds English as searched only when the
                    // table is empty.
                    if (locList==null||locList.isEmpty()){
                        dao.insert(SubtitleLanguageMapBean("en","eng","English",true))
                    }
                }
            }
        }catch (t:Throwable){
            isUpdatingLanguages=false
            Logger.log(TAG, "get language list error:$t")
        }
    }


    private var switchLoaded = false
    private var isSubtitleSearchEnabled = true

    fun isSearchSwitchOn(): Boolean {
        if (switchLoaded) {
            return isSubtitleSearchEnabled
        }
        try {
            // A missing config means on, and any value other than "true" means off. On an
            // exception switchLoaded stays false, so the next call reads again and this call
            // returns the previous value.
            val s = ConfigManager.getInstance().getConfig("subtitle_search_opensub")?.value
            isSubtitleSearchEnabled = s==null||s=="true"
            switchLoaded = true
        } catch (t: Throwable) {
            Logger.log(TAG, "get subtitle search switch error:$t")
        }
        return isSubtitleSearchEnabled
    }

}
