/*
 * Extends Subject with novel fields and makes it Parcelable. writeToParcel writes the novel fields
 * first, then the inherited Subject fields as one fixed list, and CREATOR reads them back in that
 * same order into a new instance. The novel part uses typed writes, with flags for nulls, while
 * the Subject part goes through writeValue and readValue, so each of those values carries its own
 * type tag.
 */
package com.transsion.home.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.transsion.moviedetailapi.bean.Subject

@Keep
class NovelSubject(
    var novelId: String? = null,
    var novelType: Int? = null,
    var summary: String? = null,
    var score: String? = null,
    var totalViews: String? = null,
    var totalChapters: String? = null,
    var genres: List<String>? = null,
    var isSelect: Boolean = false
) : Subject(), Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NovelSubject> = object : Parcelable.Creator<NovelSubject> {
            override fun createFromParcel(parcel: Parcel): NovelSubject {
                return NovelSubject(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0
                ).apply {
                    // Subject's fields follow, in the order writeToParcel writes them.
                    fun <T> next(): T = parcel.readValue(NovelSubject::class.java.classLoader) as T
                    subjectId = next(); subjectType = next(); title = next(); description = next(); genre = next()
                    ops = next(); cover = next(); imdbRate = next(); releaseDate = next(); countryName = next()
                    tags = next(); corner = next(); hasResource = next(); builtIn = next(); seenStatus = next()
                    isSeries = next(); resourceDetector = next(); totalEpisode = next(); trailer = next()
                    shortTVFirstEp = next(); unlockedEps = next(); shortTVFavInfo = next(); coinPerEp = next()
                }
            }

            override fun newArray(size: Int): Array<NovelSubject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(novelId)
            // presence flag, then the value when present
            if (novelType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(novelType!!)
            }
            writeString(summary)
            writeString(score)
            writeString(totalViews)
            writeString(totalChapters)
            // writeStringList writes a null list as a null marker, so createStringArrayList gives
            // back null rather than an empty list.
            writeStringList(genres)
            writeInt(if (isSelect) 1 else 0)
            // Then the Subject fields it inherits, so that a novel read back keeps its title, cover
            // and the rest.
            listOf(
                subjectId, subjectType, title, description, genre, ops, cover, imdbRate, releaseDate, countryName,
                tags, corner, hasResource, builtIn, seenStatus, isSeries, resourceDetector, totalEpisode, trailer,
                shortTVFirstEp, unlockedEps, shortTVFavInfo, coinPerEp
            ).forEach { writeValue(it) }
        }
    }
}
