package app.postdetail.player

import android.content.res.Configuration
import android.view.View
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.PostSubjectItem
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.layer.local.LocalVideoLandSubtitleControl

/**
 * Provides hooks for media UI to reflect playback events.
 */
interface PlayerCallback {

    // Lifecycle Callbacks
    // --------------------------------------------------------------------------------------------

    /**
     * Called when video size is determined.
     *
     * @param width Video width.
     * @param height Video height.
     */
    fun onSizeChanged(width: Int, height: Int)

    /**
     * Called when the media player is reset.
     */
    fun onReset()

    /**
     * Called when playback reaches the end.
     */
    fun onPlaybackComplete() {}

    /**
     * Called when the player is detached from the UI.
     */
    fun onDetached() {}

    // UI Management Callbacks
    // --------------------------------------------------------------------------------------------

    /**
     * Binds a player control layer to the specified root view.
     *
     * @param rootView Root view of the player.
     * @param uiType UI type of the layer.
     */
    fun attachUiLayer(rootView: View, uiType: LocalUiType) {}

    /**
     * Sets the UI type for player controls.
     *
     * @param uiType Target UI type.
     */
    fun setUiType(uiType: LocalUiType) {}

    /**
     * Shows or hides the subtitles.
     *
     * @param visible True to make them visible.
     */
    fun setSubtitleVisible(visible: Boolean) {}

    /**
     * Displays the player control layer.
     */
    fun showControls() {}

    /**
     * Hides the player control layer.
     */
    fun hideControls() {}

    /**
     * Returns true if the player control layer is visible.
     *
     * @return Visibility state.
     */
    fun isVisible(): Boolean { return false }

    /**
     * Notifies the view to switch to full-screen mode.
     *
     * @param subjectId Subject identifier.
     * @param resourceId Resource identifier.
     */
    fun animationFullscreenSwitch(subjectId: String, resourceId: String) {}

    /**
     * Shows a toast message.
     *
     * @param content Message to display.
     * @param duration Display duration.
     */
    fun showToast(content: String, duration: Long = 3000) {}

    /**
     * Binds subject information to the player UI.
     *
     * @param item Subject metadata for display, may be null.
     */
    fun bindSubjectItem(item: PostSubjectItem?) {}

    // User Interaction Callbacks
    // --------------------------------------------------------------------------------------------

    /**
     * Called when the back button is pressed.
     */
    fun onBackPressed() {}

    /**
     * Called when a download button is clicked.
     *
     * @param bean Download data, may be null.
     * @param pageFrom Page the click came from.
     */
    fun onDownloadClicked(bean: DownloadBean?, pageFrom: String) {}

    /**
     * Updates the download progress for an item.
     *
     * @param progress Progress information for display.
     */
    fun updateProgress(progress: MutableMap<String, Any>) {}

    /**
     * Called when a download item is updated.
     *
     * @param bean The download item.
     */
    fun onDownloadUpdated(bean: DownloadBean) {}

    /**
     * Called with subject and resource IDs.
     *
     * @param subjectId Subject identifier.
     * @param resourceId Resource identifier.
     */
    fun onSubjectSelected(subjectId: String, resourceId: String) {}

    /**
     * Called when the playback speed changes.
     *
     * @param speed The new speed.
     */
    fun onSpeedChanged(speed: String) {}

    /**
     * Called when configuration changes (e.g., orientation).
     *
     * @param newConfig The new configuration.
     */
    fun onConfigurationChanged(newConfig: Configuration) {}

    /**
     * Hands the landscape subtitle control to the implementer once it exists. Like nearly every
     * member here, it defaults to a no-op, so only implementers that drive subtitles in landscape
     * need to override it. onSizeChanged and onReset are the only members without a default body,
     * so every implementer must provide them. The rest can be skipped, and calls to them are
     * silently ignored.
     */
    fun attachSubtitleControl(control: LocalVideoLandSubtitleControl){}

    // Player State Callbacks
    // --------------------------------------------------------------------------------------------

    /**
     * Updates the player title.
     *
     * @param title Updated title.
     */
    fun onTitleChanged(title: String) {}

    /**
     * Handles player errors.
     *
     * @param showRetryButton True to show a retry button.
     * @param requestKey Key of the request concerned.
     */
    fun showErrorMessage(showRetryButton: Boolean, requestKey: String) {}

    /**
     * Sets whether the player is in full-screen mode.
     *
     * @param rootView Root view of the player.
     * @param isFullscreen True if in full-screen mode.
     */
    fun setFullscreen(rootView: View, isFullscreen: Boolean) {}

    /**
     * Called when playback is requested with optional flags.
     *
     * @param resourceId Resource identifier.
     * @param subjectId Subject identifier.
     * @param postId Post identifier.
     * @param autoPlay True if playback should start automatically.
     * @param autoPip True if picture-in-picture should be enabled.
     */
    fun onPlayRequested(
        resourceId: String,
        subjectId: String,
        postId: String,
        autoPlay: Boolean,
        autoPip: Boolean
    ) {
    }

    // Network Callbacks
    // --------------------------------------------------------------------------------------------

    /**
     * Handles network connectivity changes.
     *
     * @param isConnected True if connected.
     * @param isWifi True if connected to Wi-Fi.
     */
    fun onNetworkChanged(isConnected: Boolean, isWifi: Boolean) {}

    // Utility Callbacks
    // --------------------------------------------------------------------------------------------

    /**
     * Reloads the current player content.
     */
    fun onRetry() {}

    /**
     * Handles player event callbacks.
     *
     * @param event Event data.
     */
    fun onPlayerEvent(event: PlayerEvent) {}

    /**
     * Handles player message callbacks.
     *
     * @param event Message payload emitted by the player.
     */
    fun onEventReceived(event: PlayerMessage) {
    }
}
