package publish.imagegrid

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.publish.R

/**
 * A tile of the publish grid: a photo (item_publish_image) or the add tile (item_publish_add_image).
 * Each getter gives null on the layout that lacks its view. [itemView] is never null here: the
 * adapter has only these two view types.
 */
class PhotoViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    fun getImageView(): ImageView? = itemView.findViewById(R.id.iv_photo)

    fun getDeleteView(): View? = itemView.findViewById(R.id.iv_delete)

    fun getCountView(): TextView? = itemView.findViewById(R.id.tv_count)

    fun getAddView(): View? = itemView.findViewById(R.id.ll_add)
}
