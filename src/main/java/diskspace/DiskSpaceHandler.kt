/*
 * Serves a Flutter method channel. Each known method name reads block counts through StatFs and
 * replies with megabytes as a Double; unknown names get notImplemented.
 */
package diskspace

import android.os.Environment
import android.os.StatFs
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the disk_space_plus channel: free and total space in MB, of the shared storage or of a path.
 */
class DiskSpaceHandler : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getFreeDiskSpace" -> result.success(freeMb(Environment.getExternalStorageDirectory().path))
            "getTotalDiskSpace" -> result.success(totalMb(Environment.getExternalStorageDirectory().path))
            "getFreeDiskSpaceForPath" -> {
                // Only the per-path call takes an argument. A missing path replies with error code
                // no_path instead of throwing.
                val path = call.argument<String>("path")
                if (path == null) result.error("no_path", "path is required", null) else result.success(freeMb(path))
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Block size times available blocks, divided by 1024*1024. For example, 4096-byte blocks ×
     * 2560 available = 10485760 bytes = 10.0 MB.
     */
    private fun freeMb(path: String): Double = StatFs(path).let { it.blockSizeLong * it.availableBlocksLong } / MB

    /**
     * Uses the same arithmetic as freeMb, but over all blocks, free or not.
     */
    private fun totalMb(path: String): Double = StatFs(path).let { it.blockSizeLong * it.blockCountLong } / MB

    private companion object {
        const val MB = 1024.0 * 1024.0
    }
}
