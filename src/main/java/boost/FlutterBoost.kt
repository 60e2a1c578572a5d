package boost

import android.app.Activity
import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import io.flutter.embedding.engine.FlutterEngine

/**
 * Creates the Flutter engine once and opens pages through the app's [FlutterBoostNavigator].
 */
class FlutterBoost private constructor() {
    private var navigator: FlutterBoostNavigator? = null

    var engine: FlutterEngine? = null
        private set

    /** The activity on top, which starts the next page. */
    val currentActivity: Activity
        get() = ActivityUtils.getTopActivity()

    fun init(app: Application, navigator: FlutterBoostNavigator, onEngineCreated: (FlutterEngine) -> Unit) {
        this.navigator = navigator
        if (engine == null) {
            engine = FlutterEngine(app).also(onEngineCreated)
        }
    }

    fun open(options: OpenOptions) {
        val navigator = navigator ?: return
        if (navigator.accept(options)) navigator.openFlutter(options) else navigator.openNative(options)
    }

    companion object {
        private val INSTANCE = FlutterBoost()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
