/*
 * Builds and keeps up to date one foreground media-playback notification for MediaService.
 * notifyNotification stores the service, item, play state and session in shared fields, starts a
 * cover load, then posts; every later post reads those fields, so they must be set first. A cover
 * is either decoded from a file at once or loaded by Glide, whose callback posts again when the
 * bitmap arrives. The first post puts the service in the foreground under a fixed id, later posts
 * replace it through NotificationManager, and cancelNotification resets that so the next post goes
 * to the foreground again. On API 26+ createNotificationChannel has to run before posting, since
 * the builder names that channel id.
 */
package com.transsion.player.orplayer.media

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.transsion.baseui.image.ImageHelper
import com.transsion.player.orplayer.R
import com.transsion.player.orplayer.global.ORGlobalPlayerType
import com.transsion.push.api.IPushProvider

import app.episode.FeatureGate
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A singleton, so every field below is shared by all callers; a later notifyNotification changes
 * what an earlier, still pending cover callback will render.
 */
object MusicNotifier {
    /**
     * Changes only when a non-empty URL differs from it, which dedupes cover loads;
     * cancelNotification does not reset it, so showing the same item again keeps the old
     * coverBitmap.
     */
    private var lastCoverUrl: String? = ""
    private var currentItem: MediaItem? = null
    /**
     * Set right after the startForeground call and cleared only in cancelNotification.
     */
    private var notificationShown: Boolean = false
    private var mediaService: MediaService? = null
    /**
     * applyMediaStyle compares this with STATE_PLAYING, while createContentView compares it with
     * the literal 2 to pick the pause icon.
     */
    private var playState: Int? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Last decoded cover; both notification styles use it only while it is not recycled.
     */
    private var coverBitmap: Bitmap? = null
    /**
     * Reusing one target means each new into() clears any earlier pending request, so only the
     * latest remote cover arrives.
     */
    private val coverLoadTarget = CoverLoadTarget()
    private val tag: String
        get() = this::class.java.simpleName


    /**
     * 刷新通知 1️⃣
     */
    fun notifyNotification(
        service: MediaService,
        item: MediaItem?,
        playState: Int,
        mediaSession: MediaSessionCompat?
    ) {
        // On API 24 and lower the call returns before storing anything, so no notification is
        // posted from here on those versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            MediaService.warn("${tag} --> notifyNotification --> 7.0及以下不展示播放通知")
            return
        }
        this.mediaService = service
        this.currentItem = item
        this.playState = playState
        this.mediaSession = mediaSession
        MediaService.info("${tag} --> notifyNotification --> 展示通知 -- mediaItem = ${item}")
        // A null item is still stored, so a later cover callback would post with empty title and
        // text; nothing is posted now.
        if (null == item) return
        // A local cover is decoded and posted inside updateCover, so that case posts twice in a
        // row. A remote cover first posts with the previous bitmap, and the Glide callback posts
        // again.
        updateCover()
        innerNotify2()
    }


    /**
     * 初始化通知的渠道 3️⃣
     */
    fun createNotificationChannel() {
        MediaService.info("$tag --> initNotificationChannel() --> 初始化 通知的 渠道")
        val notificationManager =
            Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; on older versions the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "MUSIC_NOTIFICATION_ID",
                Utils.getApp().getString(R.string.player_notification_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // A null sound keeps this default-importance channel silent on every update.
            channel.setSound(null, null)
            channel.description = "playing media"
            notificationManager.createNotificationChannel(channel)
        }
    }


    /**
     * Any Throwable is logged and swallowed. If startForeground throws, notificationShown stays
     * false, so the next call tries the foreground path again.
     */
    private fun innerNotify2() {
        try {
            val notification =
                createNotificationBuilder().build()

            // The first call after a show or a cancel puts the service in the foreground with the
            // notification. Later calls post under the fixed id, which replaces it.
            if (notificationShown) {
                (mediaService?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    getNotificationId(), notification
                )
            } else {
                mediaService?.startForeground(getNotificationId(), notification)
                notificationShown = true
            }
        } catch (e: Throwable) {
            MediaService.info("$tag --> innerNotify() --> e = $e")
        }
    }

    /**
     * 创建 消息通知栏
     */
    private fun createNotificationBuilder(): NotificationCompat.Builder {
        // Title, text and content intent are read from currentItem at build time. The delete
        // intent sends a media-button ACTION_STOP through MediaButtonReceiver if the notification
        // is dismissed.
        val builder = NotificationCompat.Builder(
            Utils.getApp(), "MUSIC_NOTIFICATION_ID"
        ).apply {
            setContentTitle(currentItem?.title)
            setContentText(currentItem?.subTitle)
            setAutoCancel(false)
            setOngoing(true)
            setContentIntent(createContentIntent(currentItem))
            setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    Utils.getApp(), PlaybackStateCompat.ACTION_STOP
                )
            )
            setOnlyAlertOnce(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }

        // API 24+ uses MediaStyle with system controls; older versions get the custom layout from
        // createContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applyMediaStyle(builder)
        } else {
            applyCustomViews(builder)
        }

        // From API 23 the small icon is a bitmap decoded from the drawable on every build; in the
        // custom-view branch this replaces the resource id set by applyCustomViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(
                IconCompat.createWithBitmap(
                    BitmapFactory.decodeResource(
                        Utils.getApp().resources,
                        com.tn.lib.widget.R.drawable.push_small_logo
                    )
                )
            )
        }

        return builder
    }

    /**
     *   更新 封面 信息
     */
    private fun updateCover() {
        // A null or empty URL returns without touching coverBitmap, so the previous cover stays
        // shown.
        val currentCoverUrl = currentItem?.coverUrl
        if (TextUtils.isEmpty(currentCoverUrl)) {
            return
        }
        if (TextUtils.equals(lastCoverUrl, currentCoverUrl)) {
            // 上次的 URL 和 本次 相同 则 不刷新  - 防重
            return
        }
        // Recorded before the load finishes, so a failed remote load is not retried for the same
        // URL; onLoadFailed shows the launcher icon instead.
        lastCoverUrl = currentCoverUrl
        // Any URL containing "http" (https included) goes to Glide; everything else is treated as
        // a file path.
        if (currentCoverUrl?.contains("http") == true) {
            //  远程 图片 要 延迟 加载
            Glide.with(Utils.getApp())
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(transformCover(currentItem?.coverUrl ?: ""))
                .into(coverLoadTarget)
        } else {
            // Only a thrown error falls back to push_small_logo. BitmapFactory.decodeFile returns
            // null for an undecodable file without throwing, so coverBitmap can end up null.
            try {
                //  本地 的 图片可以 直接加载
                coverBitmap = loadBitmap(lastCoverUrl)
            } catch (e: Throwable) {
                coverBitmap = BitmapFactory.decodeResource(
                    Utils.getApp().resources,
                    com.tn.lib.widget.R.drawable.push_small_logo
                )
            }
            innerNotify2()
        }
    }


    private fun transformCover(url: String?): String {
        // Asks for a 48dp square, for example 144 px at density 3.0, through ImageHelper's resized
        // URL.
        val size = SizeUtils.dp2px(48.0f)
        return ImageHelper.getResizedUrl(url, size, size, true)
    }

    /**
     * Two separate RemoteViews built from the same layout serve the collapsed and the expanded
     * view.
     */
    private fun applyCustomViews(builder: NotificationCompat.Builder) {
        builder.setCustomContentView(createContentView())
        builder.setCustomBigContentView(createContentView())
        builder.setSmallIcon(com.tn.lib.widget.R.drawable.push_small_logo)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun applyMediaStyle(builder: NotificationCompat.Builder) {
        // A recycled bitmap cannot be drawn, so in that case the large icon is left unset.
        if ((coverBitmap != null) && !coverBitmap!!.isRecycled) {
            builder.setLargeIcon(coverBitmap)
        }
        // Any state other than STATE_PLAYING, such as paused or buffering, shows a play button.
        if (playState != PlaybackStateCompat.STATE_PLAYING) {
            // For a local video, play opens the video detail page through createLocalVideoIntent
            // instead of sending a media-button play.
            val isLocalVideo = currentItem?.type == ORGlobalPlayerType.LOCAL_VIDEO
            val action = if (isLocalVideo) {
                createLocalVideoIntent(currentItem)
            } else {
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    Utils.getApp(),
                    PlaybackStateCompat.ACTION_PLAY,
                )
            }
            builder.addAction(
                NotificationCompat.Action.Builder(
                    R.mipmap.play,
                    "play", action
                ).build()
            )
        } else {
            builder.addAction(
                NotificationCompat.Action.Builder(
                    R.mipmap.pause, "pause",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        Utils.getApp(),
                        PlaybackStateCompat.ACTION_PAUSE
                    )
                ).build()
            )
        }
        // Index 0 is the single action added above, so the compact view shows just play or pause.
        val mediaStyle = MediaStyle().setShowActionsInCompactView(0)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mediaStyle.setMediaSession(mediaSession?.sessionToken)
        }
        builder.setStyle(mediaStyle)
    }

    /**
     * Fills the custom layout with the title, a play or pause icon whose variant depends on
     * FeatureGate, the cover when usable, and a button broadcast.
     */
    fun createContentView(): RemoteViews {
        val remoteViews = RemoteViews(Utils.getApp().packageName, R.layout.player_music_notification_layout)
        remoteViews.setTextViewText(R.id.tvTitle,currentItem?.title)
        if (playState != 2) {
            remoteViews.setImageViewResource(
                R.id.ivPlayPause,
                if (FeatureGate.INSTANCE.isEnabled()) R.mipmap.player_music_notification_play_1 else R.mipmap.player_music_notification_play_2
            )
        } else {
            remoteViews.setImageViewResource(
                R.id.ivPlayPause,
                if (FeatureGate.INSTANCE.isEnabled()) R.mipmap.player_music_notification_pause_1 else R.mipmap.player_music_notification_pause_2
            )
        }

        if (coverBitmap != null && !coverBitmap!!.isRecycled) {
            remoteViews.setImageViewBitmap(R.id.ivCover, coverBitmap)
        }

        // The button sends one fixed action in both states, so the broadcast itself says nothing
        // about the current play state.
        val playIntent = Intent(Utils.getApp(), MusicIntentReceiver::class.java)
        playIntent.setAction("com.transsion.player.orplayer.media.NotificationUtil.play")
        val playPendingIntent = PendingIntent.getBroadcast(
            Utils.getApp(), 1, playIntent, getPendingIntentFlags()
        )
        remoteViews.setOnClickPendingIntent(R.id.ivPlayPause, playPendingIntent)
        return remoteViews
    }

    /**
     * On API 31+ FLAG_UPDATE_CURRENT is replaced by FLAG_IMMUTABLE alone rather than combined with
     * it.
     */
    private fun getPendingIntentFlags(): Int {
        var flags = PendingIntent.FLAG_UPDATE_CURRENT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE
        }
        return flags
    }

    /**
     * Leaves the foreground, cancels the fixed id and clears notificationShown, so the next
     * innerNotify2 calls startForeground again. The cover fields are kept.
     */
    fun cancelNotification() {
        mediaService?.let {
            ServiceCompat.stopForeground(it, ServiceCompat.STOP_FOREGROUND_REMOVE)
        }
        val notificationManager =
            Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(getNotificationId())
        notificationShown = false
    }

    /**
     * Local music and local video both open the video detail route. Other types open movie detail
     * with subjectId, which appends as the text "null" when item or subjectId is null.
     */
    private fun createContentIntent(item: MediaItem?): PendingIntent? {
        val type = item?.type
        if (type == ORGlobalPlayerType.LOCAL_MUSIC || type == ORGlobalPlayerType.LOCAL_VIDEO) {
            return createLocalVideoIntent(item);
        }

        val iPushProvider =
            ARouter.getInstance().navigation(IPushProvider::class.java)

        val uriStr: java.lang.StringBuilder = StringBuilder("oneroom://com.community.oneroom?type=")
            .append("/movie/detail")
            .append("&").append("id").append("=").append(item?.subjectId)

        // The launch intent comes from IPushProvider via ARouter. CLEAR_TOP with SINGLE_TOP reuses
        // the target activity if it is already in the task rather than stacking a copy.
        val intent = iPushProvider.getLaunchIntent(Utils.getApp())
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        intent.setData(Uri.parse(uriStr.toString()))

        return PendingIntent.getActivity(
            Utils.getApp(), 0, intent, getPendingIntentFlags()
        )
    }

    private fun createLocalVideoIntent(item: MediaItem?): PendingIntent {
        val iPushProvider = ARouter.getInstance().navigation(IPushProvider::class.java)

        // extra_completed is false when there is no downloadBean.
        val isCompleted = item?.downloadBean?.isCompleted() ?: false
        // Path and url are passed through Uri.encode so their slashes and query characters don't
        // break this query; resourceId is appended as is.
        val uriStr: java.lang.StringBuilder = StringBuilder("oneroom://com.community.oneroom?type=")
            .append("/video/detail")

            .append("&").append("extra_resource_id").append("=")
            .append(item?.downloadBean?.resourceId)

            .append("&").append("extra_local_path").append("=")
            .append(Uri.encode(item?.downloadBean?.path))

            .append("&").append("extra_url").append("=")
            .append(Uri.encode(item?.downloadBean?.url))

            .append("&").append("extra_page_from").append("=")
            .append("media_notification")
            .append("&").append("extra_completed").append("=").append(isCompleted)

        val intent = iPushProvider.getLaunchIntent(Utils.getApp())
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(flags)
        intent.setData(Uri.parse(uriStr.toString()))
        return PendingIntent.getActivity(
            Utils.getApp(), 0, intent, getPendingIntentFlags()
        )
    }


    /**
     * The same fixed id is used by startForeground, notify and cancel, so each call replaces or
     * removes the same entry.
     */
    fun getNotificationId(): Int {
        return 89757
    }

    /**
     * A null or empty path returns null before the file system is touched.
     */
    fun loadBitmap(url: String?): Bitmap? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        return BitmapFactory.decodeFile(url)
    }


    /**
     * 封面图片延迟加载 目标
     */
    private class CoverLoadTarget : CustomTarget<Bitmap>() {
        /**
         * Writes straight into MusicNotifier's fields and posts again, so the cover is shown with
         * whatever currentItem holds at callback time.
         */
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            coverBitmap = resource
            MediaService.info("${MusicNotifier.tag} --> onResourceReady --> 图片加载完成 --> 刷新通知 -- lastCoverUrl = $lastCoverUrl --- coverUrl = ${currentItem?.coverUrl}")
            innerNotify2()
        }

        /**
         * Glide calls this when it clears the request, for instance when the target is reused; the
         * bitmap is dropped because Glide may recycle it, and no post follows.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            coverBitmap = null
            MediaService.info("${MusicNotifier.tag} --> loadAlbum --> onLoadCleared() ---> 加载失败")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            MediaService.info("${MusicNotifier.tag} --> loadAlbum --> onLoadFailed() ---> 加载失败")
            // A failed remote load shows the launcher icon, unlike the local-file fallback, which
            // uses push_small_logo.
            coverBitmap = BitmapFactory.decodeResource(
                Utils.getApp().resources, com.transsion.baseui.R.mipmap.ic_launcher
            )
            innerNotify2()
        }
    }


}
