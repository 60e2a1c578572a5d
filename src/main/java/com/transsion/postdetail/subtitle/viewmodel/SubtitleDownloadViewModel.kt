/*
 * Loads the subtitle language list from the local database and runs subtitle searches, handing
 * results to the UI through LiveData. A search first sends one HTTP GET per language to the host
 * from HostProvider.getOpenSubtitlesUrl() and merges the JSON results. If that yields no items, it
 * falls back to the paged LoginEmailApi search. The final result, or null, is posted to
 * searchResult. The languages to query are passed in by the caller of searchSubtitleList rather
 * than read from languageList.
 */
package com.transsion.postdetail.subtitle.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.LoginEmailApi
import com.blankj.utilcode.util.GsonUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.tn.lib.net.manager.NetServiceGenerator
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleLanguageMapBean
import com.transsion.baselib.report.LogTag
import com.transsion.moviedetailapi.bean.SubtitleItem
import com.transsion.postdetail.subtitle.bean.VlSubtitleBean
import com.transsion.postdetail.subtitle.fragment.SubtitleSearchKeyword
import com.transsion.postdetail.subtitle.helper.SubtitleSearchHelper
import com.galviza.downloader.bean.SubtitleSearchListBean
import dao.SubtitleLanguageMapDao
import hostconfig.HostProvider
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class SubtitleDownloadViewModel : ViewModel() {

    /**
     * Lazy and nullable: when Utils.getApp() returns null no DAO is built, and getLanguageAllList
     * then posts only the English default.
     */
    private val subtitleLanguageMapDao: SubtitleLanguageMapDao? by lazy {
        Utils.getApp()?.let {
            AppDatabase.getInstance(it).subtitleLanguageMapDao()
        }
    }

    private val downloadState: MutableLiveData<Any> = MutableLiveData()
    val subtitleItems = MutableLiveData<List<SubtitleItem>>()
    /** The page the subtitle dialog moves to: "SUBTITLE_OPTIONS" or "DOWNLOAD_SUBTITLE". */
    val navigation = MutableLiveData<String>()
    val searchError: MutableLiveData<Any?> = MutableLiveData()
    val languageList: MutableLiveData<List<SubtitleLanguageMapBean>> = MutableLiveData()
    private val searchProgress: MutableLiveData<Any> = MutableLiveData()
    private val episodeState: MutableLiveData<Any> = MutableLiveData()
    /**
     * Receives the merged per-language results, the paged fallback data, or null when neither
     * produced anything or the fallback threw.
     */
    val searchResult: MutableLiveData<SubtitleSearchListBean?> = MutableLiveData()


    /**
     * Runs in its own IO CoroutineScope rather than viewModelScope, so it uses postValue from the
     * background thread.
     */
    fun getLanguageAllList() {
        CoroutineScope(Dispatchers.IO).launch {
            val tempList = subtitleLanguageMapDao?.getAll()
            val languageMapList = ArrayList<SubtitleLanguageMapBean>()
            // A null DAO, a null result or an empty table all end in a one-item list holding the
            // built-in English entry.
            if (!tempList.isNullOrEmpty()) {
                languageMapList.addAll(tempList)
            } else {
                languageMapList.add(
                    SubtitleLanguageMapBean("en", "eng", "English", true)
                )
            }
            languageList.postValue(languageMapList)
        }
    }

    /**
     * Decodes the stream as UTF-8 in 512-char chunks and returns the whole text. It returns null
     * after an encoding or I/O error and closes the stream on every path.
     */
    private fun readStreamToString(inputStream: InputStream): String? {
        try {
            val reader: Reader = InputStreamReader(inputStream, "UTF-8")
            val rawBuffer = CharArray(512)
            val output = StringBuffer()
            var readSize: Int
            // read returns the count of chars filled, or -1 at end of stream; also stores that
            // count so only the filled part of the buffer is appended.
            while (reader.read(rawBuffer).also { readSize = it } != -1) {
                output.append(rawBuffer, 0, readSize)
            }
            return output.toString()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (ex: Exception) {
                // do nothing
            }
        }
        // Reached only when one of the catches above ran.
        return null
    }

    /**
     * Episode search for one language on the IO dispatcher; every failure is logged and turned
     * into an empty list, so callers never see an exception from here.
     */
    suspend fun searchEpisodeSubtitle(keyword: String, episode: Int, season: Int, languages: String): List<SubtitleItem> =
        withContext(Dispatchers.IO) {
            try {
                // Parts go straight into path segments, e.g. keyword "Mr++Robot", episode 3,
                // season 1, languages "eng" gives
                // ".../search/episode-3/query-Mr++Robot/season-1/sublanguageid-eng".
                val url = "${HostProvider.getOpenSubtitlesUrl()}/search/episode-${episode}/query-${keyword}/season-$season/sublanguageid-${languages}"
                val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                connection.requestMethod = "GET"
                connection.setRequestProperty("User-Agent", "VLSub 0.9")
                connection.connect()
                // HttpURLConnection throws here for error statuses, so those end in the catch
                // below; the else branch only sees other non-200 codes.
                val inputStream = connection.inputStream
                val content = if (connection.responseCode == 200) {
                    Logger2.info(
                        LogTag.getTag(),
                        "searchEpisodeSubtitle success url:$url", true
                    )
                    readStreamToString(inputStream)
                } else {
                    Logger2.warn(
                        LogTag.getTag(),
                        "searchEpisodeSubtitle fail url:$url", true
                    )
                    null
                }

                // Parses a JSON array of VlSubtitleBean and converts each to a SubtitleItem; a
                // null parse result becomes an empty list.
                return@withContext GsonUtils.fromJson<List<VlSubtitleBean>>(
                    content,
                    GsonUtils.getListType(VlSubtitleBean::class.java)
                )?.map { bean ->
                    bean.toSubtitleBean()
                } ?: emptyList()
            } catch (e: Exception) {
                Logger2.error(
                    LogTag.getTag(),
                    "searchEpisodeSubtitle error:$e", true
                )
                e.printStackTrace()
                return@withContext emptyList()
            }
        }

    /**
     * Same flow as searchEpisodeSubtitle, but the path carries only the keyword and language, with
     * no episode or season.
     */
    suspend fun searchSubtitle(keyword: String, languages: String): List<SubtitleItem> =
        withContext(Dispatchers.IO) {
            try {
                val url =
                    "${HostProvider.getOpenSubtitlesUrl()}/search/query-${keyword}/sublanguageid-${languages}"
                val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                connection.requestMethod = "GET"
                connection.setRequestProperty("User-Agent", "VLSub 0.9")
                connection.connect()
                val inputStream = connection.inputStream
                val content = if (connection.responseCode == 200) {
                    Logger2.info(
                        LogTag.getTag(),
                        "searchSingleResSubtitle success url:$url", true
                    )
                    readStreamToString(inputStream)
                } else {
                    Logger2.warn(
                        LogTag.getTag(),
                        "searchSingleResSubtitle fail url:$url", true
                    )
                    null
                }
                return@withContext GsonUtils.fromJson<List<VlSubtitleBean>>(
                    content,
                    GsonUtils.getListType(VlSubtitleBean::class.java)
                )?.map { bean ->
                    bean.toSubtitleBean()
                } ?: emptyList()
            } catch (e: Exception) {
                Logger2.error(
                    LogTag.getTag(),
                    "searchSingleResSubtitle error:$e", true
                )

                e.printStackTrace()
                return@withContext emptyList()
            }
        }


    /**
     * Built on first use from NetServiceGenerator, so no service instance exists until a fallback
     * search runs.
     */
    private val service: LoginEmailApi by lazy {
        NetServiceGenerator.getInstance().getService(LoginEmailApi::class.java)
    }

    /**
     * Needs a non-empty keyword name, otherwise returns null without a request. Any code other
     * than "0" also gives null. Exceptions from service.search are not caught here and reach the
     * flow's catch in searchSubtitleList.
     */
    private suspend fun searchFromMovieBox(
        keyword: SubtitleSearchKeyword?,
        languages: String,
        bean: DownloadBean?, nextPage: String,
        perPage: Int
    ): SubtitleSearchListBean? {
        if (keyword != null && keyword.name.isNotEmpty()) {
            Logger2.debug(
                "ORSubtitle_dl_res",
                "222 searchFromMovieBox name:${keyword.name},ep:${keyword.episode},se:${keyword.season}"
            )
            // With no DownloadBean, or no subjectId on it, an empty string is sent.
            val subjectId = bean?.subjectId ?: ""
            val response = service.search(
                name = keyword.name,
                languages = languages,
                subjectId = subjectId,
                season = keyword.season,
                episode = keyword.episode,
                page = nextPage,
                perPage = perPage
            )
            if (response.code == "0") {
                return response.data
            }

        }
        return null
    }

    /**
     * Returns null when the search switch is off or the keyword name is missing. Otherwise it
     * queries each language one after another and concatenates the lists.
     */
    private suspend fun searchFromOpenSubtitle(
        downloadBean: DownloadBean?,
        keyword: SubtitleSearchKeyword?, languageList: List<SubtitleLanguageMapBean>
    ): SubtitleSearchListBean? {
        if (!SubtitleSearchHelper.getInstanceLazy().isSearchSwitchOn()) {
            return null
        }
        // Iterates over a copy, so later changes to the caller's list do not affect this loop.
        val tempList = ArrayList(languageList)
        if (keyword == null || keyword.name.isEmpty()) {
            return null
        }
        Logger2.verbose(
            LogTag.getTag(),
            "searchFromOpenSubtitle name:${keyword.name},ep:${keyword.episode},se:${keyword.season}",
            true
        )

        val totalList = ArrayList<SubtitleItem>()
        // Trim, then turn spaces, slashes and dots into '+' so the name stays one URL path
        // segment. For example, " Mr. Robot " becomes "Mr++Robot". Other reserved and non-ASCII
        // characters are percent-encoded as UTF-8.
        val keywordNamePs =
            keyword.name.trim()
                .replace(' ', '+')
                .replace("/", "+")
                .replace(".", "+")
                .let { URLEncoder.encode(it, "UTF-8").replace("%2B", "+") }

        tempList.forEach {
            // A language without lanIOS3 puts an empty sublanguageid segment in the URL.
            val lang = it.lanIOS3 ?: ""
            // Only a DownloadBean marked as a series uses the episode/season endpoint; a null bean
            // takes the plain query.
            val temp = if (downloadBean?.isSeries == true) {
                searchEpisodeSubtitle(
                    keywordNamePs, keyword.episode, keyword.season, lang
                )
            } else {
                searchSubtitle(keywordNamePs, lang)
            }
            totalList.addAll(temp)
        }

        Logger2.verbose(
            LogTag.getTag(),
            "searchFromOpenSubtitle result ,size:${totalList.size}",
            true
        )
        // The first field is left null; only the merged items are filled in.
        return SubtitleSearchListBean(null, totalList)
    }

    /**
     * nextPage and perPage (defaults "1" and 20) only reach the fallback search.
     */
    fun searchSubtitleList(
        keyword: SubtitleSearchKeyword?,
        languages: String,
        languageList: List<SubtitleLanguageMapBean>,
        downloadBean: DownloadBean?, nextPage: String = "1", perPage: Int = 20
    ) {
        viewModelScope.launch {
            val result = searchFromOpenSubtitle(downloadBean, keyword, languageList)
            // Fall back to the MovieBox search when OpenSubtitle found nothing
            flowOf(result).map {
                // A null result or an empty item list both trigger the fallback; e.g. with the
                // switch off the result is null, so the paged search runs.
                if (it?.items.isNullOrEmpty()) {
                    searchFromMovieBox(keyword, languages, downloadBean, nextPage, perPage)
                } else {
                    it
                }
            }.catch {
                // Turns an exception from the fallback into a null result, so the UI still gets a
                // value.
                emit(null)
            }.collect {
                // postValue keeps only the latest value if several are posted before the main
                // thread runs.
                searchResult.postValue(it)
            }
        }
    }

}
