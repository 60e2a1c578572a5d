package subtitle

import com.raltezo.subtitle.util.SubtitleParseEntity

/** The cues parsed from one subtitle file (empty when it could not be read). */
class SubtitleResult(val path: String, val subtitles: List<SubtitleParseEntity>)
