/*
 * Builds the list of app languages on an IO coroutine and publishes it through a LiveData that is
 * created lazily. LocaleManager supplies names and tags as parallel lists matched by index. If
 * there is no current locale, nothing is posted.
 */
package com.transsion.usercenter.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.transsion.baselib.locale.LocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LocaleLanguageItem

class LocaleLanguageViewModel(application: Application) : AndroidViewModel(application) {
    private val localeLanguageListLiveData: Lazy<MutableLiveData<List<LocaleLanguageItem>>> =
        lazy { MutableLiveData() }

    fun getLocaleLanguageListLiveData(): MutableLiveData<List<LocaleLanguageItem>> {
        return localeLanguageListLiveData.value
    }

    fun loadLocaleList() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentLocale = LocaleManager.getInstance().getCurrentLocale()
            if (currentLocale != null) {
                val followSystem = LocaleManager.getInstance().isFollowSystem(currentLocale)
                val languageTag = currentLocale.language
                val languageList = LocaleManager.getLanguageNames()
                val languageTagList = LocaleManager.getLanguageTags()
                val arrayList = ArrayList<LocaleLanguageItem>()
                for (index in languageList.indices) {
                    val item = LocaleLanguageItem().apply {
                        setName(languageList[index])
                        // The tag list must be at least as long as the name list, because both are
                        // read with the same index.
                        setLanguageTag(languageTagList[index])
                        // When following the system locale, the first entry is the selected one
                        setSelected(if (followSystem) index == 0 else languageTag == languageTagList[index])
                    }
                    arrayList.add(item)
                }
                // postValue is needed because this runs on an IO thread, where setValue would
                // throw.
                getLocaleLanguageListLiveData().postValue(arrayList)
            }
        }
    }
}
