// Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayer (a vendor SDK, not served). It plays
// nothing: an added external subtitle gets the next track index, reported at once through
// onSubtitleExtAdded as the SDK does once the file is opened, and selections are kept. Cues are not
// parsed; a caller (or test) gives them to the listener from getOnSubtitleDisplayListener().
package com.aliyun.player;

import java.util.HashSet;
import java.util.Set;

public class AliPlayer implements IPlayer {
    private OnSubtitleDisplayListener listener;
    private int nextTrackIndex = 0;
    private final Set<Integer> selected = new HashSet<>();

    @Override
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
        this.listener = listener;
    }

    public OnSubtitleDisplayListener getOnSubtitleDisplayListener() {
        return listener;
    }

    @Override
    public void addExtSubtitle(String url) {
        int trackIndex = nextTrackIndex++;
        if (listener != null) listener.onSubtitleExtAdded(trackIndex, url);
    }

    @Override
    public void selectExtSubtitle(int trackIndex, boolean select) {
        if (select) selected.add(trackIndex); else selected.remove(trackIndex);
    }

    public boolean isExtSubtitleSelected(int trackIndex) {
        return selected.contains(trackIndex);
    }
}
