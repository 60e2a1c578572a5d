/*
 * Pins EpisodeFormat's strings: season and episode padded to two digits, the EP form picked by the
 * last flag, and a three-digit number kept whole.
 */
package app.episode

import org.junit.Assert.assertEquals
import org.junit.Test

class EpisodeFormatTest {

    @Test
    fun seasonAndEpisodeArePaddedToTwoDigits() {
        assertEquals("S02 Ch12", EpisodeFormat.formatSeasonEpisode(12, 2, false))
        assertEquals("EP03", EpisodeFormat.formatSeasonEpisode(3, 0, true))
        assertEquals(" EP123", EpisodeFormat.formatEpisode(123, true))
    }
}
