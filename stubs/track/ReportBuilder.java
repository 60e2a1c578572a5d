// Stand-in for the Athena analytics SDK's event builder (vendor SDK, not served), called as
// new ReportBuilder(event).params(bundle, null).send(): send() writes the event to Logcat and keeps it
// in memory (sent) instead of uploading it.
package track;

import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportBuilder {
    public static final List<ReportBuilder> sent = new CopyOnWriteArrayList<>();

    public final String event;
    public Bundle params;
    public Bundle extra;

    public ReportBuilder(String event) {
        this.event = event;
    }

    public ReportBuilder params(Bundle params, Bundle extra) {
        this.params = params;
        this.extra = extra;
        return this;
    }

    public void send() {
        Log.d("Athena", "send " + event + " " + params);
        sent.add(this);
    }
}
