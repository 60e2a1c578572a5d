/*
 * Checks that PostSubjectAdapter gives each of its items one row and that each row is a
 * FrameLayout. The adapter is hosted in a RecyclerView with a LinearLayoutManager inside an
 * activity.
 */
package postsubject

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.moviedetailapi.bean.PostSubjectItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostSubjectAdapterTest {

    @Test
    fun eachPostSubjectGetsARowOfTheTestLayout() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host)
            adapter = PostSubjectAdapter(mutableListOf(PostSubjectItem(postId = "1"), PostSubjectItem(postId = "2")))
        }
        host.setContentView(list)
        // Measuring and laying out by hand at 300x300 makes the RecyclerView create its rows now
        // rather than on a later frame. Both rows must fit in that height for the count of two to
        // hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 300)
        assertEquals(2, list.childCount)
        assertTrue((0 until 2).all { list.getChildAt(it) is FrameLayout })
    }
}
