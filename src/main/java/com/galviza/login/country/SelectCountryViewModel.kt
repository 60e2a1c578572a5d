/*
 * Loads the country list on an IO coroutine at creation, sorts it and builds a first-letter index
 * for the side bar. Results from the background thread reach the UI through postValue on countries
 * and indexes. selectIndex and selectCountry, called from the UI thread, publish scrollPosition
 * and selectedCountry with value. letterPositions maps each index letter to the list position of
 * its first country, and selectIndex turns that into a scroll target.
 */
package com.galviza.login.country

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import aj.CountryEvent
import bj.CountryRepository
import com.galviza.loginapi.bean.Country
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectCountryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until buildIndex runs; a lookup before then returns null, which the activity ignores.
     */
    private var letterPositions: HashMap<String, Int>? = null  // 首字母出现的位置索引
    private val countries: MutableLiveData<List<Country>?> = MutableLiveData() // 国家列表
    private val indexes: MutableLiveData<List<String>?> = MutableLiveData()  // 索引
    private val scrollPosition: MutableLiveData<Int?> = MutableLiveData() // 滚动位置
    private val selectedCountry: MutableLiveData<CountryEvent?> = MutableLiveData()

    fun getCountries(): LiveData<List<Country>?> {
        return countries
    }

    fun getPositionForLetter(letter: String?): Int? {
        return letterPositions?.get(letter)
    }

    init {
        initData()
    }

    /**
     * Example: "brazil" gives "B" using the default locale; null or empty input gives null.
     */
    private fun firstLetter(source: String?): String? {
        return if (TextUtils.isEmpty(source)) {
            null
        } else source?.substring(0, 1)?.uppercase(Locale.getDefault())
    }

    fun getIndexes(): LiveData<List<String>?> {
        return indexes
    }

    fun getScrollPosition(): LiveData<Int?> {
        return scrollPosition
    }

    fun getSelectedCountry(): LiveData<CountryEvent?> {
        return selectedCountry
    }

    private fun initPccInfo() {
        val countryList: ArrayList<Country> = CountryRepository.getInstance()
            .getCountryArrayList(getApplication())
        // Order comes from Country's own compareTo; buildIndex records only the first position
        // where each letter appears.
        countryList.sortWith { obj: Country, country: Country ->
            obj.compareTo(country)
        }
        buildIndex(countryList)
    }

    private fun buildIndex(countryList: List<Country>?) {
        // An empty list posts null indexes and never posts countries, so the activity shows
        // nothing.
        if (countryList.isNullOrEmpty()) {
            indexes.postValue(null)
            return
        }
        if (letterPositions == null) {
            letterPositions = HashMap()
        }
        val indexes: ArrayList<String> = ArrayList()
        countryList.apply {
            this.forEachIndexed { index, country ->
                // 构建字母与位置映射
                val letter = firstLetter(country.country)
                // Example: sorted [Albania, Algeria, Brazil] maps A to 0 and B to 2; only the
                // first country of each letter gets its index field set.
                if (!TextUtils.isEmpty(letter) && !indexes.contains(letter)) {
                    country.index = letter
                    letter?.let {
                        indexes.add(it)
                        letterPositions!![letter] = index
                    }
                }
            }
            //  添加索引#，内容靠后
            indexes.add("#")
            // "#" is always the last index and points at the last item, e.g. a list of 3 maps it
            // to 2.
            letterPositions!!["#"] = (countryList.size - 1)
        }
        // postValue is needed because this runs on the IO dispatcher.
        countries.postValue(countryList)
        this.indexes.postValue(indexes)
    }


    fun selectIndex(index: String) {
        val position: Int? = getPositionForLetter(index)
        // Set with value on the UI thread; because setValue notifies even when the value is
        // unchanged, tapping the same letter again scrolls again.
        scrollPosition.value = position
    }

    fun selectCountry(country: Country?) {
        country?.apply {
            // Wrapped in a CountryEvent; the activity reacts by returning it and finishing.
            selectedCountry.value = CountryEvent(this)
        }
    }

    /**
     * 加载数据
     */
    private fun initData() {
        // Started from init, so loading begins as soon as ViewModelProvider creates the model;
        // LiveData keeps the last value for observers that attach later, and viewModelScope
        // cancels the job when the model is cleared.
        this.viewModelScope.launch(Dispatchers.IO) {
            initPccInfo()
        }
    }
}
