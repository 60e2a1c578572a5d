// Stand-in for the Aliyun SDK's ASS subtitle header type (com.cicada.player.utils.ass, not served): the
// subtitle kinds a track can have.
package com.cicada.player.utils.ass;

public class AssHeader {
    public enum SubtitleType {
        SubtitleTypeUnknown, SubtitleTypeAss, SubtitleTypeSsa
    }
}
