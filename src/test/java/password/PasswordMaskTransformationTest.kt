/*
 * Checks that the mask shows each of the six characters of s3cret as an asterisk. The test reads
 * the shown sequence char by char, so the check does not depend on its toString.
 */
package password

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordMaskTransformationTest {

    @Test
    fun everyCharacterShowsAsAnAsterisk() {
        val field = EditText(ApplicationProvider.getApplicationContext())
        val shown = PasswordMaskTransformation().getTransformation("s3cret", field)

        assertEquals("******", (0 until shown.length).map { shown[it] }.joinToString(""))
    }
}
