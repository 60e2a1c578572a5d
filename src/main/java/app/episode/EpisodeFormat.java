/*
 * Builds labels for an episode number, zero-padded to at least two digits by DecimalFormat "00".
 * The tag is "EP" when isDrama is true and "Ch" otherwise, and formatSeasonEpisode can add an "S"
 * season prefix.
 */
package app.episode;

import java.text.DecimalFormat;

public abstract class EpisodeFormat {
    public static final String formatSeasonEpisode(int episode, int season, boolean isDrama) {
        DecimalFormat doubleFormat = new DecimalFormat("00");
        // A season of zero or below drops both the prefix and the leading space: (3, 0, true)
        // gives "EP03", while (3, 2, true) gives "S02 EP03".
        if (season <= 0) {
            String contentId = isDrama ? "EP" : "Ch";
            return contentId + doubleFormat.format(episode);
        }
        String contentId = isDrama ? " EP" : " Ch";
        return "S" + doubleFormat.format(season) + contentId + doubleFormat.format(episode);
    }

    public static final String formatEpisode(int episode, boolean isDrama) {
        DecimalFormat doubleFormat = new DecimalFormat("00");
        // Unlike the no-season case above, this result always starts with a space: (7, false)
        // gives " Ch07".
        return (isDrama ? " EP" : " Ch") + doubleFormat.format(episode);
    }
}
