package cache

import io.flutter.embedding.engine.FlutterEngine

/**
 * The cached Flutter engines, by id, that FlutterBoost pages attach to.
 */
class EnginePool private constructor() {
    private val engines = HashMap<String, FlutterEngine>()

    fun put(id: String, engine: FlutterEngine) {
        engines[id] = engine
    }

    fun get(id: String): FlutterEngine? = engines[id]

    companion object {
        private val INSTANCE = EnginePool()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
