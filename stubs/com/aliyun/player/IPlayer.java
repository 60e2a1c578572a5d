// Stand-in for the Aliyun player SDK's com.aliyun.player.IPlayer (a vendor SDK, not served): only the
// external-subtitle part the app's SubtitleControl uses.
package com.aliyun.player;

public interface IPlayer {

    /** Subtitle events, as the SDK reports them while it reads external subtitle tracks. */
    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);

        void onSubtitleShow(int trackIndex, long id, String data);

        void onSubtitleHide(int trackIndex, long id);

        void onSubtitleHeader(int trackIndex, String header);
    }

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener);

    void addExtSubtitle(String url);

    void selectExtSubtitle(int trackIndex, boolean select);
}
