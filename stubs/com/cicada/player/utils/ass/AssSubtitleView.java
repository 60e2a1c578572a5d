// Stand-in for the Aliyun SDK's ASS subtitle view (com.cicada.player.utils.ass, not served): keeps the
// header it is given and shows the text of the cue last shown until that cue is dismissed; no ASS
// styling is drawn.
package com.cicada.player.utils.ass;

import android.content.Context;
import android.widget.TextView;

public class AssSubtitleView extends TextView {
    private String header;
    private long shownId = -1;

    public AssSubtitleView(Context context) {
        super(context);
    }

    public void setAssHeader(String header) {
        this.header = header;
    }

    public String getAssHeader() {
        return header;
    }

    public void show(long id, String content) {
        shownId = id;
        setText(content);
    }

    public void dismiss(long id) {
        if (id == shownId) {
            shownId = -1;
            setText(null);
        }
    }
}
