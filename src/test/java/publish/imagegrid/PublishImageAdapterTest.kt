/*
 * Drives PublishImageAdapter in a 4-column grid hosted by a ComponentActivity and checks what its
 * tiles start, hand over and post. Photos are PhotoEntity objects with made-up paths, and an add
 * tile is one with isAdd set. The names helper turns a list into file names, with "add" for the
 * add tile. GroupSelectEvent posts are collected from the flow event bus, which is set up before
 * observing. The tile helper lays the grid out before each lookup, so positions follow the
 * adapter's latest change.
 */
package publish.imagegrid

import android.app.Application
import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galviza.flow.event.FlowEventConfig
import com.galviza.flow.event.observeEvent
import com.transsion.publish.R
import com.transsion.publish.TempTransitData
import com.transsion.publish.api.PhotoEntity
import com.transsion.publish.ui.GalleryActivity
import com.transsion.publish.ui.SelectImageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import publishevent.GroupSelectEvent
import standin.layOut

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublishImageAdapterTest {
    /**
     * Property initialisers run before init, so the activity, adapter and list already exist when
     * init wires them together.
     */
    private val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val grid = PublishImageAdapter()
    private val list = RecyclerView(host).apply { layoutManager = GridLayoutManager(host, 4); adapter = grid }
    private val posted = mutableListOf<GroupSelectEvent>()

    init {
        FlowEventConfig.init(host.application)
        host.setContentView(list)
        host.observeEvent<GroupSelectEvent> { posted += it }
    }

    private fun photos(n: Int) = List(n) { i -> PhotoEntity().apply { localPath = "/sdcard/DCIM/p$i.jpg" } }

    private fun tile(position: Int) = layOut(list).findViewHolderForAdapterPosition(position) as PhotoViewHolder

    private fun names(photos: List<PhotoEntity>) = photos.map { if (it.isAdd) "add" else it.localPath.substringAfterLast('/') }

    @Test
    fun aPhotoOpensTheGalleryAtItAndTheAddTileOpensThePickerWhoseDoneHandsThePhotosBack() {
        grid.addPhotos(photos(3) + PhotoEntity().apply { isAdd = true })
        // With three photos and the add tile, the add tile's count reads 3/9, nine being the limit
        // the picker's free places also follow.
        assertEquals("3/9", tile(3).getCountView()!!.text)

        tile(1).itemView.performClick()
        val gallery = shadowOf(host.application).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        // Opening the gallery puts only the real photos into TempTransitData, leaving out the add
        // tile. The pager then opens at the tapped index 1.
        assertEquals(listOf("p0.jpg", "p1.jpg", "p2.jpg"), names(TempTransitData.appProvider.getPhotoEntityData()))
        val pager = Robolectric.buildActivity(GalleryActivity::class.java, gallery).setup().get().findViewById<ViewPager2>(R.id.vp_gallery)
        assertEquals(1, pager.currentItem)

        // Clearing the shared list means the check after Done proves that the picker wrote the
        // photos back.
        TempTransitData.appProvider.setPhotoEntityData(emptyList())
        tile(3).getAddView()!!.performClick()
        val picker = shadowOf(host.application).nextStartedActivity
        assertEquals(SelectImageActivity::class.java.name, picker.component!!.className)
        // six free places: the add tile takes none
        assertEquals(6, picker.getIntExtra("count", -1))
        // The JVM has no MediaStore images, so nothing is picked: Done hands back the three photos.
        Robolectric.buildActivity(SelectImageActivity::class.java, picker).setup().get().findViewById<View>(R.id.btn_done).performClick()
        layOut(list)
        // The single event with count 3 and type 2 shows up only after layOut has run the main
        // looper.
        assertEquals(listOf(3 to 2), posted.map { it.count to it.type })
        assertEquals(listOf("p0.jpg", "p1.jpg", "p2.jpg"), names(TempTransitData.appProvider.getPhotoEntityData()))
    }

    @Test
    fun deletingFromAFullGridAddsOneAddTileAndDeletingTheLastPhotoEmptiesItAndPostsCountZero() {
        grid.addPhotos(photos(9))
        // Deleting one of nine photos frees a place, so an add tile is appended after the eight
        // that remain.
        tile(0).getDeleteView()!!.performClick()
        assertEquals(listOf("p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg", "p5.jpg", "p6.jpg", "p7.jpg", "p8.jpg", "add"), names(grid.getPhotos()))
        assertEquals("8/9", tile(8).getCountView()!!.text)

        tile(0).getDeleteView()!!.performClick()
        assertEquals("7/9", tile(7).getCountView()!!.text)

        repeat(6) { tile(0).getDeleteView()!!.performClick() }
        assertEquals(listOf("p8.jpg", "add"), names(grid.getPhotos()))
        // Deleting down to one photo posts nothing. Only emptying the grid posts count 0, and it
        // also drops the add tile, leaving zero items.
        assertEquals(emptyList<Any>(), posted)
        tile(0).getDeleteView()!!.performClick()
        layOut(list)
        assertEquals(0, grid.itemCount)
        assertEquals(listOf(0 to 2), posted.map { it.count to it.type })
    }
}
