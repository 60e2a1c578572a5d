package com.transsion.publish.ui

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.transsion.baseui.activity.BaseActivity
import com.transsion.baseui.image.ImageHelper
import com.transsion.publish.R
import com.transsion.publish.TempTransitData
import com.transsion.publish.api.PhotoEntity
import com.transsion.publish.databinding.ActivityGalleryBinding

/** Full-screen viewer of the photos in TempTransitData, one per page, opened at the tapped one. */
class GalleryActivity : BaseActivity<ActivityGalleryBinding>() {

    override fun createViewBinding() = ActivityGalleryBinding.inflate(layoutInflater)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val photos = TempTransitData.appProvider.getPhotoEntityData()
        binding.vpGallery.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = photos.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                ImageHelper.loadImage(
                    this@GalleryActivity, holder.itemView as ImageView, photos[position].getLocalPath(), R.drawable.upload_error_cover
                )
            }
        }
        binding.vpGallery.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
    }

    companion object {
        private const val EXTRA_POSITION = "position"

        /**
         * Shows the photos the caller has put in TempTransitData ([list] is that list) at [position].
         * [type] says who opens it (2: the publish grid) and changes nothing here.
         */
        @JvmStatic
        fun launch(context: Context, list: List<PhotoEntity>, position: Int, type: Int) {
            context.startActivity(Intent(context, GalleryActivity::class.java).putExtra(EXTRA_POSITION, position))
        }
    }
}
