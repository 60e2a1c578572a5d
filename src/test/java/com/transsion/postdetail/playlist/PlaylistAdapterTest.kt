/*
 * Binds two Staff entries through PlaylistAdapter in a RecyclerView laid out at a fixed size, then
 * reads each row's name, title count and role text.
 */
package com.transsion.postdetail.playlist

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.moviedetailapi.bean.Staff
import com.transsion.postdetail.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistAdapterTest {

    @Test
    fun castRowsShowNameTitleCountAndRoles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The director has two staff types, which tests how several roles are joined into one
        // line.
        val director = Staff().apply {
            name = "Ana Reyes"; subjectNum = 12
            staffTypes = listOf(Staff.StaffType("Director"), Staff.StaffType("Writer"))
        }
        val actor = Staff().apply { name = "Leo Cruz"; subjectNum = 3; staffTypes = listOf(Staff.StaffType("Actor")) }
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // The adapter gets a mutable list of both staff and null as its second argument.
        list.adapter = PlaylistAdapter(mutableListOf(director, actor), null)
        activity.setContentView(list)
        // Exact measure specs make sure that both rows get laid out and bound, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        fun text(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        // The subject count becomes "12 titles", and the roles are joined with "•" and no spaces.
        assertEquals(listOf("Ana Reyes", "12 titles", "Director•Writer"), listOf(text(0, R.id.tv_title), text(0, R.id.tv_subject_num), text(0, R.id.tv_desc)))
        assertEquals(listOf("Leo Cruz", "3 titles", "Actor"), listOf(text(1, R.id.tv_title), text(1, R.id.tv_subject_num), text(1, R.id.tv_desc)))
    }
}
