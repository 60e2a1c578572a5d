package com.transsion.publish

import com.transsion.publish.api.PhotoEntity

/** Hands the photo list between the publish screens: to the gallery, and back from the picker. */
object TempTransitData {
    val appProvider = PhotoData()

    class PhotoData {
        private var photos: List<PhotoEntity> = emptyList()

        fun setPhotoEntityData(list: List<PhotoEntity>) {
            photos = list.toList()
        }

        fun getPhotoEntityData(): List<PhotoEntity> = photos
    }
}
