package subject

import com.transsion.moviedetailapi.SubjectType

/** The small icon shown before a subject's description, by its subject type. */
object SubjectTypeIconMapper {

    fun iconFor(subjectType: Int?): Int = when (subjectType) {
        SubjectType.TV.value, SubjectType.SHORT_TV.value -> android.R.drawable.ic_menu_slideshow
        SubjectType.MUSIC.value, SubjectType.AUDIO.value -> android.R.drawable.ic_lock_silent_mode_off
        else -> android.R.drawable.ic_media_play
    }
}
