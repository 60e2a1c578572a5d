package publish.imagegrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.transsion.baseui.image.ImageHelper
import com.transsion.baseui.util.DisplayUtil
import com.transsion.publish.R
import com.transsion.publish.TempTransitData
import com.transsion.publish.api.PhotoEntity
import com.transsion.publish.ui.GalleryActivity
import com.transsion.publish.ui.SelectImageActivity
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import publishevent.GroupSelectEvent

class PublishImageAdapter : RecyclerView.Adapter<PhotoViewHolder>() {
    private var photos: MutableList<PhotoEntity> = mutableListOf()

    /**
     * Four columns share SPAN_COUNT + 1 gaps of SizeUtils.dp2px(3f); with 1080 from ScreenUtils.getAppScreenWidth() and 9 per gap,
     * (1080 - 45) / 4 = 258.
     */
    private var itemSize: Int = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(3f) * (SPAN_COUNT + 1)) / SPAN_COUNT
    private var itemLayoutParams = FrameLayout.LayoutParams(itemSize, itemSize)

    private var busy = false
    companion object {
        private const val SPAN_COUNT = 4
        private const val TYPE_PHOTO = 1
        private const val TYPE_ADD = 2
    }

    override fun getItemViewType(position: Int): Int {
        // The view type follows isAdd, so the add tile may sit at any position.
        return if (photos[position].isAdd()) {
            TYPE_ADD
        } else {
            TYPE_PHOTO
        }
    }


    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(viewHolder: PhotoViewHolder, position: Int) {
        val entity: PhotoEntity = photos[position]
        if (entity.isAdd()) {
            bindAddItem(viewHolder, entity)
        } else {
            bindPhotoItem(viewHolder, entity, position)
        }
    }

    private fun bindPhotoItem(
        viewHolder: PhotoViewHolder,
        entity: PhotoEntity,
        position: Int
    ) {
        viewHolder.getImageView()?.let {
            ImageHelper.loadImage(
                viewHolder.itemView.context,
                it,
                entity.getLocalPath(),
                R.drawable.upload_error_cover,
                DisplayUtil.dpToPx(viewHolder.itemView.context, 4F).toInt()
            )
        }

        // Listeners are set again on every bind because holders are recycled, and each one
        // captures the position of this bind.
        viewHolder.itemView.setOnClickListener {
            onItemClicked(viewHolder, position, it)
        }

        viewHolder.getDeleteView()?.setOnClickListener {
            onDeleteClicked(entity, it)
        }
    }

    private fun onItemClicked(
        viewHolder: PhotoViewHolder,
        position: Int,
        it: View
    ) {
        // The gallery receives only real photos, and the same list is stored in TempTransitData
        // before launching.
        val list = getPhotosWithoutAdd()
        TempTransitData.appProvider.setPhotoEntityData(list)
        list.let {
            GalleryActivity.launch(viewHolder.itemView.context, list, position, 2)
        }
    }

    private fun bindAddItem(viewHolder: PhotoViewHolder, entity: PhotoEntity) {
        if (itemCount == 0) {
            viewHolder.getCountView()?.text = "0/9"
        } else {
            var deletes  = false
            for (photo in photos) {
                if (photo.isAdd()) {
                    deletes  = true
                }
            }
            // The add tile is itself counted by itemCount, so it is subtracted: five photos plus
            // the add tile give six items and the text "5/9".
            if (deletes) {
                viewHolder.getCountView()?.text = "${itemCount - 1}/9"
            } else {
                viewHolder.getCountView()?.text = "$itemCount/9"
            }
        }

        viewHolder.getAddView()?.setOnClickListener {
            onAddClicked(viewHolder, it)
        }
    }

    private fun onDeleteClicked(entity: PhotoEntity, it: android.view.View) {
        if (busy) return
        busy = false
        removePhoto(entity)
        busy = false
    }

    private fun onAddClicked(viewHolder: PhotoViewHolder, it: View) {
        val count = 9 - getPhotosWithoutAdd().size
        val context =  viewHolder.getAddView()?.context
        context?.let { SelectImageActivity.launch(it, 0, count, photos) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        if (viewType == TYPE_PHOTO) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_publish_image,
                null
            )
            return PhotoViewHolder(itemView)
        }
        if (viewType == TYPE_ADD) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_publish_add_image,
                null
            )
            return PhotoViewHolder(itemView)
        }
        return PhotoViewHolder(null)
    }

// Method to add photos to the adapter
    fun addPhotos(list: List<PhotoEntity>) {
        // Store the current count of photos before adding new ones
        val insertPos = photos.size

// Add all new photos to the list
        photos.addAll(list)

// Notify the adapter about the inserted range of items
        notifyItemRangeInserted(insertPos, list.size)
    }

// Method to remove a specific photo
    fun removePhoto(photoPre: PhotoEntity) {
// Remove the photo from the list
        photos.remove(photoPre)

        // When only the add tile would remain, the list is emptied entirely so no lone add tile is
        // shown, and a GroupSelectEvent with count 0 and type 2 is posted before the full refresh.
        if (photos.size == 0 || (photos.size == 1 && photos[0].isAdd())) {
            photos.clear()

            val event = GroupSelectEvent()
            event.setCount(0)
            event.setType(2)
            AppScopeVMlProvider.getApplicationScopeViewModel(
            FlowEventBus::class.java
        ).postEvent(GroupSelectEvent::class.java.name, event, 0L)

            notifyDataSetChanged()
            return
        }


// Check if the list was full (9 items) before removing
        if (photos.size == 8) {
            // At size 8 a slot has been freed, so an add tile is appended at the end unless one is
            // already present; the flag keeps two add tiles from ever appearing.
            var existAdd = false
            for (photo in photos) {
                if (photo.isAdd()) {
                    existAdd = true
                    break
                }
            }

// If the list doesn't contain an "add" item, add one
            if (!existAdd) {
                val entity = PhotoEntity().apply {
                    setAdd(true)
                }
                photos.add(entity)
            }
        }
// Notify the adapter of changes to the entire dataset
        notifyDataSetChanged()
    }

// Method to get a list of photos excluding the "add" item
    fun getPhotosWithoutAdd(): MutableList<PhotoEntity> {
        // A new list is built on each call, so callers may change it without touching the adapter.
        val list: MutableList<PhotoEntity> = ArrayList()
        for (photo in photos) {
            if (!photo.isAdd()) {
                list.add(photo)
            }
        }

        return list
    }

    /**
     * This returns the backing list itself, so changes made through it reach the adapter without
     * any notify call.
     */
    fun getPhotos(): MutableList<PhotoEntity> {
        return photos
    }

// Method to check if the adapter has no photos (or only "add" item)
    fun hasNoPhotos(): Boolean {
        // This uses the same test as removePhoto: an empty list, or one holding only the add tile.
        return photos.isEmpty() || (photos.size == 1 && photos[0].isAdd())
    }

// Method to clear all photos from the adapter
    fun clearPhotos() {
        photos.clear()
        notifyDataSetChanged()
    }

//  Method to replace the entire list of photos
    fun replacePhotos(list: List<PhotoEntity>) {
        photos.clear() // Clear existing photos
        photos.addAll(list) // Add new photos
        notifyDataSetChanged() // Notify the adapter about the changes
    }
}
