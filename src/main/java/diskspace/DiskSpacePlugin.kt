/*
 * Creates a Flutter method channel named disk_space_plus when the plugin attaches to an engine and
 * routes its calls to a DiskSpaceHandler; detaching removes the handler and drops the channel.
 */
package diskspace

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class DiskSpacePlugin: FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setupChannel(binding.binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    companion object {
        /**
         * The channel and handler live in the companion object, so every plugin instance shares
         * them.
         */
        private var channel: MethodChannel? = null

        private var handler = DiskSpaceHandler()

        private fun setupChannel(messenger: BinaryMessenger) {
            channel = MethodChannel(messenger, "disk_space_plus")
            channel!!.setMethodCallHandler(handler)
        }
    }
}
