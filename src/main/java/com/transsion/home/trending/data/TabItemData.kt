/*
 * Parcelable tab description with a nullable numeric id and five nullable strings. The id is
 * written first using a flag scheme, then the strings in declaration order. CREATOR reads them in
 * the same order, and PageTabData relies on each entry consuming exactly its own data.
 */
package com.transsion.home.trending.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @Description: tab页
 */
@Keep
data class TabItemData(
    val tabId: Int? = null,
    val name: String? = null,
    val tabCode: String? = null,
    val type: String? = null,
    val url: String? = null,
    val ops: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // a null id is written as the single 0 flag
        val nonNullTabId: Int
        if (tabId == null) {
            nonNullTabId = 0
        } else {
            // A non-null id writes 1 and then the value, so id 5 becomes 1, 5. A null id becomes
            // the single 0, which the reader turns back into null.
            writeInt(1)
            nonNullTabId = tabId
        }
        writeInt(nonNullTabId)
        // Parcel.writeString accepts null and readString returns it as null, so the nullable
        // strings need no flags.
        writeString(name)
        writeString(tabCode)
        writeString(type)
        writeString(url)
        writeString(ops)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TabItemData> = object : Parcelable.Creator<TabItemData> {

            override fun createFromParcel(parcel: Parcel): TabItemData = with(parcel) {
                // Named arguments are evaluated top to bottom, so the reads follow the write
                // order: the id flag (and value), then name, tabCode, type, url and ops.
                return TabItemData(
                    tabId = if (readInt() == 0) null else readInt(),
                    name=readString(),
                    tabCode = readString(),
                    type=readString(),
                    url = readString(),
                    ops = readString()
                )
            }

            override fun newArray(size: Int): Array<TabItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
