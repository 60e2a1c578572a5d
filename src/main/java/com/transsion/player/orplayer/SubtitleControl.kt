/*
 * Bridges an AliPlayer's subtitle callbacks to two views: tracks with an ASS header are drawn by
 * an AssSubtitleView, and all other tracks are drawn as cues on an ORSubtitleView. addExtSubtitle
 * registers a URL under a language with a placeholder track index. When the player reports that
 * track, the listener stores the real index, maps the track back to its language and selects it.
 * Show callbacks cache the latest text per language for every mapped track but draw only the one
 * for currentLanguage. That cache lets selectExtSubtitle2 clear the old language's cue and redraw
 * the new language's cue right away.
 */
package com.transsion.player.orplayer

import android.graphics.Color
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.blankj.utilcode.util.SizeUtils
import com.cicada.player.utils.ass.AssHeader
import com.cicada.player.utils.ass.AssSubtitleView
import com.transsion.player.ui.subtitle.ORSubtitleView
import logging.Logger2

class SubtitleControl(val player: AliPlayer?) {
    private val tag: String = "SubtitleControl"
    /**
     * Tracks absent from this map are drawn as plain cues; only onSubtitleHeader adds entries.
     */
    private val subtitleTypeByTrack = mutableMapOf<Int, AssHeader.SubtitleType>()
    private var subtitleView: ORSubtitleView? = null
    private var assSubtitleView: AssSubtitleView? = null
    private val languageByTrack = mutableMapOf<Int, String>()
    /**
     * Holds the last shown cue id and text per language, filled for every mapped track, so
     * switching languages can redraw without waiting for the next show callback.
     */
    private val contentByLanguage = mutableMapOf<String, Pair<Long, String>>()
    private val extSubtitles = mutableMapOf<String, Pair<Int, String>>() // key为language, value：first是trackIndex; second是url
    /**
     * Null until setCurrentLanguage or a successful selectExtSubtitle2; while null or unmatched,
     * show and hide callbacks only update the cache.
     */
    private var currentLanguage: String? = null

    init {
        player?.setOnSubtitleDisplayListener(object : IPlayer.OnSubtitleDisplayListener {
            override fun onSubtitleExtAdded(trackIndex: Int, url: String?) {
                // 只看第一个url相同的字幕，且它还没有trackIndex
                val subtitle = extSubtitles.entries.firstOrNull { it.value.second == url }
                var newData: Pair<Int, String>? = null
                var language = ""
                // The placeholder -9527 marks an entry still waiting for its track index, so a
                // later callback with the same URL cannot overwrite an index already assigned.
                if (subtitle != null && subtitle.value.first == -9527) {
                    newData = subtitle.value
                    language = subtitle.key
                }
                if (newData != null) {
                    extSubtitles[language] = Pair(trackIndex, newData!!.second)
                    languageByTrack[trackIndex] = language
                    // Each added track is selected as soon as it is known, so its show callbacks
                    // start filling contentByLanguage even before the user picks that language.
                    player?.selectExtSubtitle(trackIndex, true)
                }
                Logger2.log(tag, "onSubtitleExtAdded  trackIndex = $trackIndex, url = $url, subtitleMap = $extSubtitles")
            }

            override fun onSubtitleHeader(trackIndex: Int, header: String?) {
                Logger2.log(tag, "onSubtitleHeader  trackIndex = $trackIndex, header = $header")

                // An empty or null header leaves the track on the plain cue view.
                if (!header.isNullOrEmpty()) {
                    subtitleTypeByTrack[trackIndex] = AssHeader.SubtitleType.SubtitleTypeAss
                    assSubtitleView?.setAssHeader(header)
                }
            }

            override fun onSubtitleHide(trackIndex: Int, id: Long) {
                // Hide events for tracks that are not the current language are ignored; their
                // cached content stays as it was.
                if (languageByTrack.isNotEmpty() && languageByTrack[trackIndex] == currentLanguage) {
                    Logger2.log(tag, "onSubtitleHide id = $id, trackIndex = $trackIndex")
                    if (subtitleTypeByTrack.isNotEmpty() && subtitleTypeByTrack[trackIndex] == AssHeader.SubtitleType.SubtitleTypeAss) {
                        assSubtitleView?.dismiss(id)
                    } else {
                        subtitleView?.dismiss(id.toString() + currentLanguage)
                    }
                }
            }

            override fun onSubtitleShow(trackIndex: Int, id: Long, data: String?) {
                // Caching happens before the language check, so non-current tracks still record
                // their latest cue.
                languageByTrack[trackIndex]?.let {
                    if (data != null) {
                        contentByLanguage[it] = Pair(id, data)
                        Logger2.log(tag, "onSubtitleShow save content id = $id, language = $it, trackIndex = $trackIndex, data = $data")
                    }
                }
                if (languageByTrack.isNotEmpty() && languageByTrack[trackIndex] == currentLanguage) {
                    Logger2.log(tag, "onSubtitleShow id = $id, trackIndex = $trackIndex, data = $data")
                    if (subtitleTypeByTrack.isNotEmpty() && subtitleTypeByTrack[trackIndex] == AssHeader.SubtitleType.SubtitleTypeAss) {
                        assSubtitleView?.show(id, data)
                    } else {
                        if (subtitleView != null) {
                            val cue = ORSubtitleView.SubtitleCue()
                            // Plain cue ids append the language, for example id 5 and "en" give
                            // "5en"; onSubtitleHide and selectExtSubtitle2 must build the same
                            // string to dismiss it.
                            cue.setId(id.toString() + currentLanguage)
                            cue.setContent(data)
                            subtitleView?.show(cue)
                        }
                    }
                }
            }
        })
    }

    /**
     * 添加外挂字幕
     *
     * @param url          字幕url
     * @param language     字幕对应的language
     */
    fun addExtSubtitle(url: String, language: String) {
        Logger2.log(tag, "addExtSubtitle language = $language,  url = $url")
        //保存language到extSubtitles，-9527表示还没有trackIndex
        val pair = Pair(-9527, url)
        // Adding a language again replaces its entry and resets it to the placeholder, so
        // selection of that language is blocked until the new track arrives.
        extSubtitles[language] = pair
        player?.addExtSubtitle(url)
    }

    /**
     * 选择对应的语言的字幕
     */
    fun selectExtSubtitle2(language: String) {
        Logger2.log(tag, "--- selectExtSubtitle language = $language")
        val newExtSubtitle = extSubtitles[language]
        // Selecting a language whose track index has not arrived yet does nothing, and
        // currentLanguage keeps its old value.
        if (newExtSubtitle != null && newExtSubtitle.first != -9527) {
            val oldExtSubtitle = extSubtitles[currentLanguage]
            // The old cue is dismissed by its cached id so it does not stay on screen after the
            // switch.
            val oldContent = contentByLanguage[currentLanguage]
            if (oldExtSubtitle != null && oldExtSubtitle.first != -9527) {
                Logger2.log(tag, "---- unselectExtSubtitle language = $currentLanguage, trackIndex = ${oldExtSubtitle.first}")
                if (subtitleTypeByTrack.isNotEmpty() && subtitleTypeByTrack[oldExtSubtitle.first] == AssHeader.SubtitleType.SubtitleTypeAss) {
                    if (oldContent != null) {
                        assSubtitleView?.dismiss(oldContent.first)
                    }
                } else {
                    if (oldContent != null) {
                        subtitleView?.dismiss(oldContent.first.toString() + currentLanguage)
                    }
                }
            }

            val newContent = contentByLanguage[language]

            Logger2.log(tag, "--- selectExtSubtitle language = $language, trackIndex = ${newExtSubtitle.first}")
            if (newContent != null) {
                val content = newContent.second
                Logger2.log(tag, "selectExtSubtitle show, id = ${newContent.first}, content = $content")
                if (subtitleTypeByTrack.isNotEmpty() && subtitleTypeByTrack[newExtSubtitle.first] == AssHeader.SubtitleType.SubtitleTypeAss) {
                    assSubtitleView?.show(newContent.first, newContent.second)
                } else {
                    if (subtitleView != null) {
                        val cue = ORSubtitleView.SubtitleCue()
                        cue.setId(newContent.first.toString() + language)
                        cue.setContent(newContent.second)
                        subtitleView?.show(cue)
                    }
                }
            }
            // Updated only after the views are changed, so the dismiss calls above still build
            // keys with the previous language.
            currentLanguage = language
        }
    }

    /**
     * 设置当前字幕
     */
    fun setCurrentLanguage(language: String) {
        // Only changes which tracks future callbacks draw; nothing on screen is cleared or
        // redrawn.
        this.currentLanguage = language
    }

    /**
     * 设置subtitle view
     */
    fun setSubtitleView(view: ORSubtitleView?) {
        Logger2.log(tag, "setSubtitleView  ")
        val value = ORSubtitleView.SubtitleStyle()
        // Sizes are in dp converted to pixels: 18dp text and a 1dp outline with a 3f radius.
        value.setTextSize(SizeUtils.dp2px(18f))
        val outline = ORSubtitleView.OutlineStyle()
        outline.setRadius(3f)
        outline.setWidth(SizeUtils.dp2px(1f))
        outline.setColor(Color.parseColor("#80000000"))
        value.setOutline(outline)
        view?.setDefaultValue(value)
        // The style is applied before the view is stored, so the first cue shown already uses it.
        subtitleView = view
    }
}
