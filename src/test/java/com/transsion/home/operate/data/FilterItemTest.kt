/*
 * Writes a FilterItem with every field set into a Parcel, rewinds it and reads it back through
 * CREATOR, expecting an equal item.
 */
package com.transsion.home.operate.data

import android.app.Application
import android.os.Parcel
import com.transsion.moviedetailapi.bean.Cover
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterItemTest {

    @Test
    fun aParceledFilterItemComesBackWithEveryField() {
        val item = FilterItem("Romance", "/home/movie?genre=romance", Cover(url = "https://img.example/r.png", width = 90), isAll = false, builtIn = true)
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // The position is reset to 0 so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)

        assertEquals(item, FilterItem.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
