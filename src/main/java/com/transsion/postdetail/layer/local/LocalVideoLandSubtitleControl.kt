/*
 * Keeps subtitle state for a local video that can be shown in several layouts, with views,
 * controllers and callbacks stored in maps keyed by LocalUiType. initSubtitleView registers each
 * layout. setSubtitleDataList de-duplicates and sorts the list, picks a default through
 * initDefaultSubtitle, and hands the subtitle paths to the subtitle views. Clicks go through
 * onSubtitleClick or onSettingClick, which either toggle subtitles or open SubtitleMainDialog2;
 * the dialog's listeners feed selectSubtitle, which updates the controllers, saves the choice and
 * loads the file into the subtitle views. selectedDiffId, selectedSubtitle and uiType are shared
 * by all layouts. destroy releases the views and removes the download listener that init added.
 */
package com.transsion.postdetail.layer.local

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.baselib.report.LogTag
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.postdetail.R
import com.transsion.postdetail.subtitle.dialog.SubtitleMainDialog2
import com.transsion.postdetail.subtitle.helper.SubtitleController
import com.transsion.postdetail.subtitle.helper.SubtitleLocaleHelper
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper
import com.transsion.postdetail.subtitle.view.SubtitleOptionsView
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerProvider
import callbacks.SubtitleListListener
import downloads.SubtitleUpdateListener
import logging.Logger2
import playback.PlayerStateProvider
import player.settings.SubtitleUtils
import extensions.gone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loadingCallback gets true when a selection starts loading and false from onSubtitleLoadingDone.
 * controlCallback is called with (false, true) before the select dialog opens outside the MIDDLE
 * layout. subtitleSelected gets lanName, lan and type, or "Off", "Off", 0 when subtitles are
 * switched off.
 */
class LocalVideoLandSubtitleControl(
    private val fragment: Fragment,
    private val loadingCallback: (Boolean) -> Unit,
    private val controlCallback: (Boolean, Boolean) -> Unit,
    private val subtitleSelected: (String, String, Int) -> Unit
) {
    private val TAG = "ORSubtitle"

    /**
     * Values are nullable because initSubtitleView stores whatever views it is given, and readers
     * skip the null ones.
     */
    private val imageViewMap = mutableMapOf<LocalUiType, ImageView?>()
    private val textViewMap = mutableMapOf<LocalUiType, TextView?>()

    private val optionImageMap = mutableMapOf<LocalUiType, ImageView?>()
    private var player: VideoPlayer? = null
    /**
     * There is one controller per layout, and the sync listener of any controller calls sync on
     * all of them.
     */
    private val controllerMap = mutableMapOf<LocalUiType, SubtitleController>()
    private var subtitleList: MutableList<SubtitleBean> = mutableListOf()


    /**
     * An empty string means nothing is chosen yet, and onSubtitleClick then opens the dialog
     * instead of toggling. "Off" means the user turned subtitles off. Any other value is the
     * diffId of selectedSubtitle.
     */
    private var selectedDiffId = ""
    private var selectedSubtitle: SubtitleBean? = null
    private var subtitleReady: Boolean = false

    private var uiType: LocalUiType = LocalUiType.MIDDLE
    private var optionsView: SubtitleOptionsView? = null

    private val subtitleViewMap = mutableMapOf<LocalUiType, SimpleSubtitleView?>()
    private val callbackMap = mutableMapOf<LocalUiType, (Boolean) -> Unit>()

    private val switchCallbacks = mutableMapOf<LocalUiType, (View, Boolean) -> Unit>()
    private val settingCallbacks = mutableMapOf<LocalUiType, (View) -> Unit>()

    /**
     * This is pushed in by setCurrentPosition and read by the PlayerStateProvider given to each
     * subtitle view, so subtitle timing follows the caller's updates rather than querying the
     * player.
     */
    private var currentPosition: Long = 0

    private var downloadBean: DownloadBean? = null

    private var subtitleGroup: Group? = null
    private var userSelected: Boolean = false
    /**
     * This works as a set keyed by resourceId; the stored value is never read. reset does not
     * clear it, so each resource is reported at most once while this object lives.
     */
    private val reportedIds = mutableMapOf<String?, String>()

    private var subtitleHelper: SubtitleViewHelper? = null
    private var stateCallback: ((Boolean) -> Unit)? = null
    private var subtitleListener: SubtitleListListener? = null

    /**
     * It is registered in init and removed in destroy, so the download manager holds this object
     * only between those calls.
     */
    private val reportListener: SubtitleUpdateListener = object : SubtitleUpdateListener {
    }

    init {
        // subtitleHelper stays null if the fragment has no context yet; later uses are null-safe,
        // and the select dialog then falls back to the screen height.
        fragment.context?.let {
            subtitleHelper = SubtitleViewHelper(it)
        }
        DownloadManagerProvider.getDownloadManager(Utils.getApp()).addListener(reportListener)
    }

    private fun onSubtitleViewClick(v: View) {
        onSubtitleClick(v)
    }

    private fun onSubtitleIconClick(v: View) {
        onSubtitleClick(v)
    }

    private fun onSettingViewClick(v: View) {
        onSettingClick(v)
    }

    private fun onSettingIconClick(v: View) {
        onSettingClick(v)
    }

    /**
     * The success flag is ignored: loading ends and userSelected is cleared whether or not the
     * file loaded.
     */
    private fun onSubtitleLoadingDone(success: Boolean) {
        userSelected = false
        loadingCallback(false)
    }

    /**
     * Only the active layout's view is resumed; every other view is paused, so just one renders.
     */
    fun resumeCurrent() {
        subtitleViewMap.forEach { (key, value) ->
            if (key == uiType) {
                value?.resume()
            } else {
                value?.pause()
            }
        }
    }

    fun refreshCurrentView() {
        subtitleViewMap[uiType]?.refreshImmediately()
    }

    fun reportSubtitleSync(subtitle: SubtitleBean) {
        // 按照resourceId去重
        if (reportedIds.containsKey(subtitle.resourceId)) {
            return
        }
        // The empty value is only a marker. A null resourceId is a valid key, so all subtitles
        // without a resourceId share a single report.
        reportedIds[subtitle.resourceId] = ""
        val map = mutableMapOf<String, String?>()
        // The subject and resource ids come from the current downloadBean, while "id" is the
        // subtitle's own resourceId.
        map["subject_id"] = downloadBean?.subjectId ?: ""
        map["resource_id"] = downloadBean?.resourceId ?: ""
        map["lan"] = subtitle.lan ?: ""
        map["lan_name"] = subtitle.lanName
        map["id"] = subtitle.resourceId
        map["type"] = subtitle.type.toString()
        LogViewWriter.reportClick("local_video_detail", "subtitle_sync", map)
    }

    /**
     * The selection and the list are cleared and every view is hidden, but the per-layout maps and
     * reportedIds are kept, so earlier initSubtitleView registrations still apply.
     */
    fun reset() {
        selectedSubtitle = null
        selectedDiffId = ""
        subtitleList.clear()
        subtitleViewMap.forEach { (_, value) ->
            value?.reset()
            value?.gone()
        }
    }

    fun saveSelectedFlag(selected: SubtitleBean?) {
        // Only subtitles with isInner set store their lanName globally; initDefaultSubtitle
        // matches that name only when the download has no saved diffId.
        if (selected != null && selected.isInner) {
            RoomAppMMKV.getMMKV().putString("k_subtitle_language", selected.lanName)
        }
        downloadBean?.subtitleSelectId = selected?.diffId
        // The database write runs on the IO dispatcher. A null selection stores an empty id for
        // the resource.
        CoroutineScope(Dispatchers.IO).launch {
            DownloadEsHelper.getInstance()
                .saveSubtitleSelectId(downloadBean?.resourceId ?: "", selected?.diffId ?: "")
        }
    }

    fun applySubtitlePaths() {
        // Each subtitle that has a path is set on every layout's view in list order, so with 3
        // subtitles each view gets 3 setSubtitlePath calls; entries with a null path are skipped.
        subtitleList.forEach { subtitle ->
            val path = subtitle.path
            if (path != null) {
                subtitleViewMap.forEach { (_, value) ->
                    value?.setSubtitlePath(
                        path,
                        SubtitleUtils.getFileCharset(subtitle)
                    )
                }
            }
        }
    }

    fun initSubtitleView(
        uiType: LocalUiType,
        subtitleView: ImageView?,
        subtitleIcon: TextView?,
        settingView: ImageView?,
        settingIcon: TextView?,
        simpleView: SimpleSubtitleView?,
        orSubtitleView: LinearLayoutCompat?,
        subtitleGroup: Group?,
        dialogPlayCallback: (Boolean) -> Unit,
    ) {
        // Calling this again for the same uiType replaces that layout's entries. subtitleGroup is
        // a single field, so the last call wins.
        imageViewMap[uiType] = subtitleView
        textViewMap[uiType] = subtitleIcon
        optionImageMap[uiType] = settingView
        subtitleViewMap[uiType] = simpleView
        callbackMap[uiType] = dialogPlayCallback

        this.subtitleGroup = subtitleGroup
        controllerMap[uiType] = SubtitleController(orSubtitleView).apply {
            // A delay change reports a sync once per resourceId, pushes the whole list to the
            // listener, and applies the delay only to this layout's view.
            setDelayListener { subtitleData, delayDuration ->
                subtitleData?.let { reportSubtitleSync(it) }
                Logger2.log(LogTag.getTag(), "subtitleDelay, duration = $delayDuration", true)
                subtitleListener?.onSubtitleListUpdated(subtitleList)
                simpleView?.subtitleDelay(delayDuration)
            }
            // The fan-out also reaches the controller that fired, so every layout is re-synced
            // together.
            setSyncListener {
                for ((_, value) in controllerMap) {
                    value.sync()
                }
            }
        }

        Logger2.debug(TAG, "--------initSubtitle")

        // The icon starts in the selected state before any list arrives; setSubtitleDataList
        // corrects it later.
        subtitleView?.isSelected = true

        subtitleView?.setOnClickListener { onSubtitleViewClick(it) }

        subtitleIcon?.setOnClickListener { onSubtitleIconClick(it) }

        settingView?.setOnClickListener { onSettingViewClick(it) }

        settingIcon?.setOnClickListener { onSettingIconClick(it) }

        simpleView?.initSubtitle(object : PlayerStateProvider {
            override fun getCurrentPosition() = currentPosition

            override fun isPlaying() = player?.isPlaying() == true
        }, false)
    }

    fun setPlayer(videoPlayer: VideoPlayer?) {
        player = videoPlayer
    }

    fun setSubtitleDataList(subtitleList: MutableList<SubtitleBean>?) {
        subtitleGroup?.isVisible = true
        // An empty or null input is ignored when a list is already loaded, so a later empty result
        // does not wipe the subtitles. Only with no previous list does it show the off state and
        // clear the selection.
        if (subtitleList.isNullOrEmpty()) {
            if (this.subtitleList.isNotEmpty()) {
                return
            }
            // 刷新按钮状态
            updateSelectionViews(false)
            selectedSubtitle = null
            selectedDiffId = ""
            Logger2.warn(TAG, "setSubtitleDataList, 无字幕", true)
            return
        }
        updateSelectionViews(true)
        Logger2.info(TAG, "-------- setSubtitleDataList, size = ${subtitleList.size}")
        val list = mutableMapOf<String?, String?>()
        val iterator = subtitleList.listIterator()
        while (iterator.hasNext()) {
            val sb = iterator.next()
            sb.isSelect = false
            // Both tests look at the whole map rather than at one pair. With {r1:"A", r2:"B"}, the
            // item (r1,"B") is removed, (r3,"A") is kept, and a kept (r1,"C") overwrites r1's
            // value.
            if (list.containsKey(sb.resourceId) && list.containsValue(sb.name)) {
                Logger2.debug(TAG, "Repeated，remove~  name = ${sb.name}")
                iterator.remove()
            } else {
                list[sb.resourceId] = sb.name
            }
        }
        if (subtitleList.size > 1) {
            subtitleList.sortBy { it.name }
        }
        // The caller's list has already been changed in place (entries removed, isSelect cleared,
        // sorted) before it is copied here.
        this.subtitleList.clear()
        this.subtitleList.addAll(subtitleList)
        // The default is chosen before the paths are applied, so the views get setDefaultSubtitle
        // first and then every path.
        initDefaultSubtitle()
        applySubtitlePaths()
    }

    fun setSubtitleListener(callback: SubtitleListListener) {
        this.subtitleListener = callback
    }

    fun setDownloadBean(downloadBean: DownloadBean?) {
        this.downloadBean = downloadBean
    }

    fun setStateCallback(callback: (Boolean) -> Unit) {
        this.stateCallback = callback
    }

    fun showSubtitleListDialog(show: Boolean) {
        fragment.context?.let {
            // This opens the dialog without a subtitle list, with only a by-id listener; the
            // landscape flag comes from the current uiType.
            SubtitleMainDialog2.newInstance(uiType == LocalUiType.LAND, show, downloadBean).apply { setOnSelectByIdListener { selectSubtitleById(it) } }.showDialog(it, "fragment_subtitle_main_dialog")

            Logger2.debug(TAG, "show subtitle select list")
        }

    }

    fun showSubtitle() {
        Logger2.debug(TAG, "1--------showSubtitle")
        subtitleViewMap.forEach { (_, value) ->
            value?.turnOff(false)
        }
        refreshCurrentView()
    }

    fun showSubtitleSelectDialog() {
        if (uiType != LocalUiType.MIDDLE) {
            controlCallback.invoke(false, true)
        }
        // With no subtitles, it falls back to the list dialog with show set to false.
        if (subtitleList.isEmpty()) {
            showSubtitleListDialog(false)
            return
        }
        fragment.context?.let {
            SubtitleMainDialog2.newSelectInstance(
                uiType == LocalUiType.LAND,
                selectedDiffId == "Off",
                subtitleList,
                downloadBean,
                uiType,
                subtitleHelper?.getSettings(uiType) ?: ScreenUtils.getScreenHeight(),
                subtitleViewMap[uiType],
                subtitleHelper
            ).apply {
                setOnSelectListener {
                    selectSubtitle(it)
                }
                setOnSelectByIdListener {
                    selectSubtitleById(it)
                }
                // A refresh from the dialog refreshes the controllers of all layouts, not only the
                // active one.
                setOnRefreshListener {
                    controllerMap.forEach { (_, value) ->
                        value.refresh()
                    }
                }
            }
                .showDialog(it, "fragment_subtitle_main_dialog")

            Logger2.debug(TAG, "show subtitle select list")
        }

    }

    /**
     * A null argument clears the selection: selectedDiffId becomes empty and the views get an
     * empty path. Steps run in order: flags and controllers, saving the choice, loading on, notify
     * the caller, load into each view (whose completion calls onSubtitleLoadingDone), apply the
     * delay, tell the download manager, and finally showSubtitle turns all views on.
     */
    fun selectSubtitle(i: SubtitleBean?) {
        Logger2.log(LogTag.getTag(), "subtitleSelect name = ${i?.name}, path =  ${i?.path}", true)
        selectedSubtitle?.isSelect = false
        this.selectedSubtitle = i
        selectedSubtitle?.isSelect = true
        updateSelectionViews(true)
        controllerMap.forEach { (_, value) ->
            value.setSubtitle(selectedSubtitle)
        }
        this.selectedDiffId = i?.diffId ?: ""

        stateCallback?.invoke(false)
        saveSelectedFlag(i)
        loadingCallback(true)
        userSelected = true
        subtitleSelected.invoke(i?.lanName ?: "", i?.lan ?: "", i?.type ?: 0)
        subtitleViewMap.forEach { (_, value) ->
            value?.selectSubtitle(
                i?.path ?: "", SubtitleUtils.getFileCharset(i)
            ) { success ->
                onSubtitleLoadingDone(success)
            }
        }
        i?.delayDuration?.let {
            subtitleViewMap.forEach { (_, value) ->
                value?.subtitleDelay(it.toLong())
            }
        }
        i?.let {
            DownloadManagerProvider.getDownloadManager(Utils.getApp()).onSubtitleSelected(it)
        }

        showSubtitle()
    }

    fun selectSubtitleById(bean: SubtitleBean) {
        // It prefers the list's own instance, the last one with the same resourceId, so the
        // isSelect flags land on list entries; the passed bean is used only when nothing matches.
        val item = subtitleList.lastOrNull { it.resourceId == bean.resourceId }
        selectSubtitle(item ?: bean)
    }

    fun onSettingClick(v: View) {
        // Setting callbacks for every registered layout run, not just the active one, before the
        // dialog opens.
        settingCallbacks.forEach { (_, value) ->
            value.invoke(v)
        }
        showSubtitleSelectDialog()
    }

    fun onSubtitleClick(v: View) {
        if (selectedDiffId.isEmpty() || subtitleList.isEmpty()) {
            showSubtitleSelectDialog()
            return
        }
        // "Off" means the click turns subtitles on, and any chosen id means it turns them off. For
        // example, "Off" gives turnOn true, and the current selectedSubtitle is selected again.
        val turnOn = selectedDiffId == "Off"
        switchCallbacks.forEach { (_, value) ->
            value.invoke(v, turnOn)
        }

        onSubtitleSwitchClick(turnOn)
    }

    fun setCurrentPosition(position: Long) {
        currentPosition = position
    }

    fun updateSelectionViews(selected: Boolean) {
        // Null views are skipped; when selected, the text shows turn_on_short, otherwise
        // turn_off_short.
        imageViewMap.forEach { (_, value) ->
            value ?: return@forEach
            value.isSelected = selected
        }
        textViewMap.forEach { (_, value) ->
            value ?: return@forEach
            value.text = Utils.getApp()
                .getString(if (selected) R.string.turn_on_short else R.string.turn_off_short)
        }
    }

    fun registerCallbacks(
        uitType: LocalUiType,
        switchCallback: (View, Boolean) -> Unit,
        settingCallback: (View) -> Unit
    ) {
        switchCallbacks[uitType] = switchCallback
        settingCallbacks[uitType] = settingCallback
    }

    fun dismissOptions(): Boolean {
        // Returns true only when an options view existed and its options were removed.
        val shown = (optionsView?.let {
            it.removeSubtitleOptions()
            true
        } ?: false)

        return shown
    }

    fun hideSubtitle() {
        Logger2.debug(TAG, "2--------hideSubtitle")
        // turnOff(true) hides the views here, while showSubtitle calls turnOff(false) on them.
        subtitleViewMap.forEach { (_, value) ->
            value?.turnOff(true)
        }
    }

    // 读磁盘，保存的语言
    // 设置手机语言，没保存里面的语言
    // 没保存本地的语言
    // 设置手机语言，获取字幕的语言
    // 设置英语

    fun initDefaultSubtitle() {
        // The loop keeps the last match, because later matches overwrite defDiffId. With no saved
        // diffId, a match on phone language or saved lanName counts; with a saved diffId, only
        // diffId equality counts. Example: for [en, es, fr] with nothing saved and phone language
        // "es", es wins; with no match, en; with no en, the first item.
        val curLanguage = SubtitleLocaleHelper.getLocale()
        Logger2.verbose(LogTag.getTag(), "------------------cur  language = ${curLanguage.language}， country = ${curLanguage.country}", true)
        val savedLan = RoomAppMMKV.getMMKV().getString("k_subtitle_language", "")
        val savedDiffId = downloadBean?.subtitleSelectId
        Logger2.debug(TAG, "initDefaultSubtitle savedDiffId = $savedDiffId， savedLan = $savedLan")
        var engSubtitle: SubtitleBean? = null
        var defSubtitle: SubtitleBean? = null
        var defDiffId = ""
        for (item in subtitleList) {
            if (item.lan == "en") {
                engSubtitle = item // 英语
            }
            val itemLan = item.lan.let {
                // Java's Locale reports Indonesian with the legacy code "in", so "in_id" is mapped
                // to match it.
                if (it == "in_id") "in" else it
            }
            if (savedDiffId.isNullOrEmpty() && itemLan == curLanguage.language) {
                // 本地的和设置的都没有，按手机语言设置
                defDiffId = item.diffId
                Logger2.debug(TAG, "111 phone set def language = $defDiffId")
            } else if (item.diffId == savedDiffId) {
                defDiffId = item.diffId
                Logger2.debug(TAG, "222 saved flag = $defDiffId")
            } else if (savedDiffId.isNullOrEmpty() && item.lanName == savedLan) {
                defDiffId = item.diffId
                Logger2.debug(TAG, "555 local set savedLan = $savedLan")
            } else {
                continue
            }
            defSubtitle = item
        }
        if (defDiffId.isEmpty()) {
            if (engSubtitle != null) {
                defDiffId = engSubtitle.diffId
                defSubtitle = engSubtitle
                Logger2.debug(TAG, "333 english set def language = $defDiffId")
            } else if (subtitleList.isNotEmpty()) {
                defDiffId = subtitleList[0].diffId
                defSubtitle = subtitleList[0]
                Logger2.debug(TAG, "444 list0 set def language = $defDiffId")
            }
        }
        selectedDiffId = defDiffId
        this.selectedSubtitle = defSubtitle
        selectedSubtitle?.isSelect = true
        controllerMap.forEach { (_, value) ->
            value.setSubtitle(selectedSubtitle)
        }
        // The type falls back to 1 here, while selectSubtitle falls back to 0.
        subtitleSelected.invoke(selectedSubtitle?.lanName ?: "", selectedSubtitle?.lan ?: "", selectedSubtitle?.type ?: 1)
        // The default goes through setDefaultSubtitle rather than selectSubtitle, so no loading
        // callback fires and the choice is not saved.
        defSubtitle?.path?.let { path ->
            subtitleViewMap.forEach { (_, value) ->
                value?.setDefaultSubtitle(path)
            }
        }
        defSubtitle?.delayDuration?.let {
            val defValue = it.toLong()
            Logger2.log(LogTag.getTag(), "default delayDuration = $defValue", true)
            subtitleViewMap.forEach { (_, value) ->
                value?.subtitleDelay(defValue)
            }
        }
        stateCallback?.invoke(false)
        Logger2.log(LogTag.getTag(), "default select subtitle defDiffId = $defDiffId, name= ${selectedSubtitle?.name}", true)
    }

    fun hasExternalSubtitles(): Boolean {
        // This is true only with at least two subtitles lacking isInner; one inner and two others
        // gives true.
        return subtitleList.count { !it.isInner } > 1
    }
    fun isSubtitleReady(): Boolean {
        return subtitleReady
    }

    fun destroy() {
        Logger2.debug(TAG, "onDestroy")
        // Views are stopped and destroyed before the maps are cleared. callbackMap and
        // subtitleList are left as they are.
        subtitleViewMap.forEach { (_, value) ->
            value?.stop()
            value?.destroy()
        }

        imageViewMap.clear()
        textViewMap.clear()

        optionImageMap.clear()
        controllerMap.clear()
        subtitleViewMap.clear()
        switchCallbacks.clear()
        settingCallbacks.clear()
        DownloadManagerProvider.getDownloadManager(Utils.getApp())
            .removeListener(reportListener)
    }

    fun onUiTypeChanged(type: LocalUiType) {
        val subtitleView = subtitleViewMap[type]
        if (subtitleView != null) {
            // The settings are posted to the view's message queue, so they apply after the current
            // UI work rather than immediately.
            subtitleView.post {
                subtitleHelper?.applySettings(subtitleView, type)
            }
        }
        // uiType must change before the loop, because the loop compares each key against it to
        // pick the one view to resume.
        uiType = type
        subtitleViewMap.forEach { (key, value) ->
            if (key == uiType) {
                value?.resume()
            } else {
                value?.pause()
            }
        }
    }

    fun onSubtitleSwitchClick(turnOn: Boolean) {
        Logger2.log(LogTag.getTag(), "onSubtitleSwitchClick turnOn = $turnOn", true)
        // Turning on runs selectSubtitle again with the current selection, which also calls
        // showSubtitle; if nothing is selected, that clears the id instead. Turning off sets the
        // "Off" marker and hides all views.
        selectedSubtitle?.isSelect = turnOn
        if (turnOn) {
            updateSelectionViews(true)
            selectSubtitle(selectedSubtitle)
        } else {
            updateSelectionViews(false)
            selectedDiffId = "Off"
            hideSubtitle()
        }
        // 开关
        if (!turnOn) {
            // 关闭字幕，每一个关闭
            subtitleSelected.invoke(
                "Off", "Off",
                0
            )
        }

        // After turning on, the select dialog opens only when hasExternalSubtitles sees more than
        // one such subtitle.
        if (turnOn && hasExternalSubtitles()) {
            showSubtitleSelectDialog()
        }
    }

    fun pauseAll() {
        // This pauses every layout regardless of uiType; resumeCurrent or onUiTypeChanged resumes
        // the active one.
        for ((_, value) in subtitleViewMap) {
            value?.pause()
        }
    }
}
