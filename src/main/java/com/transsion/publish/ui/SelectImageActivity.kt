/*
 * Once read permission is granted, loads device image paths from MediaStore into paths and shows
 * them in a four-column grid where the user can tick up to max of them into picked. The activity
 * and its adapter share both lists, and each tap redraws that cell and the Done label. Done joins
 * the paths the caller passed in with picked, in that order, publishes them through
 * TempTransitData and an event, then closes.
 */
package com.transsion.publish.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galviza.flow.event.postEvent
import com.transsion.baseui.activity.BaseActivity
import com.transsion.baseui.image.ImageHelper
import com.transsion.publish.R
import com.transsion.publish.TempTransitData
import com.transsion.publish.api.PhotoEntity
import com.transsion.publish.databinding.ActivitySelectImageBinding
import publishevent.GroupSelectEvent

/**
 * Picks device images (MediaStore, newest first), up to the count it is opened with. Done hands the
 * photos chosen before and the picked ones back in TempTransitData, posts a GroupSelectEvent (count:
 * the photos now chosen, type 2) and closes.
 */
class SelectImageActivity : BaseActivity<ActivitySelectImageBinding>() {
    /**
     * Every device image path in newest-first order; grid position n shows paths[n].
     */
    private val paths = mutableListOf<String>()
    /**
     * Ticked paths in tap order; the click handler keeps its size at or below max.
     */
    private val picked = mutableListOf<String>()
    /**
     * From the launch extra, or 0 when it is missing, in which case no tap can add anything.
     */
    private var max = 0

    /**
     * Registered as a field so it exists before the activity starts; if the user refuses, the grid
     * stays empty.
     */
    private val askRead = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) loadImages() }

    override fun createViewBinding() = ActivitySelectImageBinding.inflate(layoutInflater)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        max = intent.getIntExtra(EXTRA_COUNT, 0)
        binding.rvImages.layoutManager = GridLayoutManager(this, 4)
        binding.rvImages.adapter = ImageAdapter()
        binding.btnDone.setOnClickListener { confirm() }
        showCount()
        // From API 33, image reads need READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
        val read = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, read) == PackageManager.PERMISSION_GRANTED) loadImages() else askRead.launch(read)
    }

    @Suppress("DEPRECATION") // DATA is the file's path, which the grid keeps as localPath
    private fun loadImages() {
        // A null cursor skips loading, and use closes the cursor after the loop.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { while (it.moveToNext()) paths += it.getString(0) }
        // A full refresh is needed because the whole list arrives at once.
        binding.rvImages.adapter?.notifyDataSetChanged()
    }

    private fun showCount() {
        binding.btnDone.text = getString(R.string.publish_select_done, picked.size, max)
    }

    private fun confirm() {
        // The paths chosen earlier, or an empty list if the extra is missing.
        val before = intent.getStringArrayListExtra(EXTRA_CHOSEN).orEmpty()
        // Example: two earlier paths and one picked path give three PhotoEntity objects, earlier
        // ones first, none flagged as the add tile.
        val chosen = (before + picked).map { PhotoEntity().apply { localPath = it } }
        TempTransitData.appProvider.setPhotoEntityData(chosen)
        // count is the size after the join, so 3 in the example.
        postEvent(GroupSelectEvent().apply { count = chosen.size; type = 2 })
        finish()
    }

    private inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = paths.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_select_image, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val path = paths[position]
            ImageHelper.loadImage(this@SelectImageActivity, holder.itemView.findViewById(R.id.iv_photo), path, R.drawable.upload_error_cover)
            // Views are recycled, so each bind restores the tick from picked.
            holder.itemView.findViewById<CheckBox>(R.id.cb_select).isChecked = path in picked
            holder.itemView.setOnClickListener {
                // remove returns true for a ticked path, which unticks it; otherwise the path is
                // added only below max. With max 3 and three ticked, tapping a fourth only
                // redraws.
                if (!picked.remove(path) && picked.size < max) picked += path
                // Uses the holder's current position because the holder may have moved since this
                // listener was set.
                notifyItemChanged(holder.bindingAdapterPosition)
                showCount()
            }
        }
    }

    companion object {
        private const val EXTRA_COUNT = "count"
        private const val EXTRA_CHOSEN = "chosen"

        /**
         * Opens the picker for up to [count] more images beside [photos] (the grid's list; its add
         * tile is left out). [type] (the grid gives 0) changes nothing here.
         */
        @JvmStatic
        fun launch(context: Context, type: Int, count: Int, photos: List<PhotoEntity>) {
            // Only real photo paths go into the intent, since the add tile has no path.
            val chosen = ArrayList(photos.filter { !it.isAdd() }.map { it.getLocalPath() })
            context.startActivity(
                Intent(context, SelectImageActivity::class.java).putExtra(EXTRA_COUNT, count).putStringArrayListExtra(EXTRA_CHOSEN, chosen)
            )
        }
    }
}
