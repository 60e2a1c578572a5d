/*
 * Binds each DownloadBean to an episode card that shows its name, size and duration, uploader line
 * and a state icon. On every bind the adapter sets the card's width and calls
 * curPlayingBeanCallback to get the bean now playing. The row whose resourceId matches that bean
 * shows the animated indicator; the other rows show a play or a download icon, chosen by canPlay.
 */
package app.postdetail.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baseui.util.formatMillisToClock
import com.transsion.postdetail.R
import extensions.hide
import extensions.show
import adapter.module.LoadMoreHelperFactory
import util.FileSizeFormat
import com.transsion.baseui.R as BaseUiR

class LocalVideoEpAdapter(
    dataList: MutableList<DownloadBean>,
    private val curPlayingBeanCallback: (() -> DownloadBean?),
) : BaseQuickAdapter<DownloadBean, BaseViewHolder>(
    R.layout.item_local_video_middle_ep,
    dataList
), LoadMoreHelperFactory {

    private val screenWidth = ScreenUtils.getScreenWidth()
    private val spacing = SizeUtils.dp2px(40f)

    override fun convert(holder: BaseViewHolder, item: DownloadBean) {
        // Two cards fit side by side: on a 1080px-wide screen, where 40dp comes to 120px, each
        // card is (1080 - 120) / 2 = 480px.
        holder.itemView.layoutParams.width = (screenWidth - spacing) / 2
        holder.getView<TextView>(R.id.tv_title).text = item.epName

        // A non-empty sizeFormat is used as is; otherwise the raw size goes through
        // FileSizeFormat. If both are missing, sizeText is null.
        val sizeText =
            if (TextUtils.isEmpty(item.sizeFormat)) item.size?.let {
                FileSizeFormat.format(it.toLong(), 1)
            } else item.sizeFormat

        // A null or zero duration gives an empty string, so zero is treated the same as having no
        // duration.
        val durationText = item.duration?.takeIf { it != 0L }?.let { formatMillisToClock(it) } ?: ""
        // The middle dot is added only when both parts exist. With no duration the text may be
        // null, which leaves the size view empty.
        val sizeAndDurationText = if (durationText.isNotEmpty()) {
            if (sizeText == null) durationText else "$sizeText · $durationText"
        } else {
            sizeText
        }
        holder.getView<TextView>(R.id.tv_size).text = sizeAndDurationText

        holder.getView<TextView>(R.id.tv_upload_by).text =
            "${Utils.getApp().getString(BaseUiR.string.movie_uploaded_by)} ${item.uploadBy ?: ""}"

        val playView = holder.getView<LottieAnimationView>(R.id.lav_state_bg)
        val stateView = holder.getView<ImageView>(R.id.iv_state_bg)
        // The playing bean is read on each bind, so the indicator moves only when rows are
        // rebound.
        val playingBean = curPlayingBeanCallback.invoke()
        if (item.resourceId == playingBean?.resourceId) {
            playView.show()
            stateView.hide()
            playView.playAnimation()
        } else if (item.canPlay) {
            // Stopping the animation on non-playing rows keeps a recycled view from carrying on
            // the previous row's animation.
            playView.hide()
            playView.cancelAnimation()
            stateView.show()
            stateView.setImageResource(R.mipmap.ic_post_download_play)
        } else {
            playView.hide()
            playView.cancelAnimation()
            stateView.show()
            stateView.setImageResource(R.drawable.ic_post_download)
        }
    }
}
