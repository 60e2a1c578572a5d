/*
 * Carries one house-ad plan between components as a Parcelable. writeToParcel and CREATOR must use
 * the same field order: six strings, two nullable Ints, showDate, six string lists, three strings,
 * and finally the material list. The material list travels as a JSON string written by GsonUtils
 * and is rebuilt with a TypeToken, so AdMaterialList does not itself need to be Parcelable.
 */
package com.transsion.wrapperad.non

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

/**
 * One house-ad (non-standard) plan: who advertises, where and when it may show, how often, and
 * its materials. Built from the stored row by AdPlansTransform.transformPlanDb2Bean.
 */
class AdPlans(
    val id: String?,
    val version: String?,
    val name: String?,
    val advertiserName: String?,
    val advertiserAvatar: String?,
    val advertiserAvatarPath: String?,
    val displayTimes: Int?,
    val showedTimes: Int?,
    val showDate: String?,
    val scenes: List<String>?,
    val country: List<String>?,
    val brand: List<String>?,
    val denyBrand: List<String>?,
    val model: List<String>?,
    val denyModel: List<String>?,
    val startTime: String?,
    val endTime: String?,
    val extraConfig: String?,
    val adMaterialList: List<AdMaterialList>?
) : Parcelable {

    /**
     * This order is the parcel format. Adding or moving a field needs the same change in
     * createFromParcel, or every later field reads shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, version, name, advertiserName, advertiserAvatar, advertiserAvatarPath)
            .forEach { parcel.writeString(it) }
        // writeValue records a type tag, so a null count stays null after reading instead of
        // turning into 0 as it would with writeInt.
        parcel.writeValue(displayTimes)
        parcel.writeValue(showedTimes)
        parcel.writeString(showDate)
        // Each list is written with writeValue, so a null list comes back as null and a list comes
        // back with its elements.
        listOf(scenes, country, brand, denyBrand, model, denyModel).forEach { parcel.writeValue(it) }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(extraConfig)
        // A null list writes a null string and is restored as null, while an empty list becomes
        // "[]" and is restored as an empty list.
        parcel.writeString(adMaterialList?.let { GsonUtils.toJson(it) })
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdPlans> = object : Parcelable.Creator<AdPlans> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AdPlans {
                // readValue needs a class loader to rebuild the tagged values, and the boxed Ints
                // and String lists here are read with this class's loader.
                val loader = AdPlans::class.java.classLoader
                // This helper is called six times, in the order scenes, country, brand, denyBrand,
                // model, denyModel. The cast does not check element types at runtime.
                fun list() = parcel.readValue(loader) as List<String>?
                return AdPlans(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readValue(loader) as Int?, parcel.readValue(loader) as Int?, parcel.readString(),
                    list(), list(), list(), list(), list(), list(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString()?.let {
                        // The TypeToken keeps the generic List<AdMaterialList> type, so Gson
                        // builds AdMaterialList objects rather than plain maps.
                        GsonUtils.fromJson<List<AdMaterialList>>(it, object : TypeToken<List<AdMaterialList>>() {}.type)
                    }
                )
            }

            // Parcelable.Creator needs this to build typed arrays of plans.
            override fun newArray(size: Int): Array<AdPlans?> = arrayOfNulls(size)
        }
    }
}

/**
 * One material of a plan: a text ad shows an image, any other type a video; path is the local
 * file once downloaded.
 */
class AdMaterialList(val type: String?, val image: Material?, val video: Material?) {
    /**
     * showNonFullScreenAd decodes the path of the first material whose image has a path.
     */
    class Material(val url: String?, val path: String?)
}
