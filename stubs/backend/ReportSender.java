// Stand-in for the app's analytics back end (outside code, not in these sources): send() writes the
// page event to Logcat and keeps it in memory (sent) instead of uploading it.
package backend;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportSender {
    public static final List<Object[]> sent = new CopyOnWriteArrayList<>();

    private ReportSender() {
    }

    public static void send(String pageName, String event, Map<String, String> map) {
        Log.d("ReportSender", "send " + pageName + " " + event + " " + map);
        sent.add(new Object[]{pageName, event, map});
    }
}
