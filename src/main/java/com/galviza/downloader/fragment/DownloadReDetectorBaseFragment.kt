package com.galviza.downloader.fragment

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.StatFs
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.galviza.downloader.adapter.DownloadAdapter
import com.galviza.downloader.viewmodel.DownloadReDetectorViewModel
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.transsion.baselib.report.LogViewConfig
import com.galviza.downloader.viewmodel.DownloadResourcesDetectorViewModel
import toast.ToastFacade

/**
 * Common base of the re-detector panels (episode unlock, resolution groups and their host): the
 * view binding, the order in which the panel's hooks run, lazy loading on first resume, a reload
 * when the network comes back, and the download folder: its access (the system folder picker,
 * all-files access) and free space.
 *
 * View created: initViewModel, initViewsAndPermission, onViewCreated(), initData, initListener,
 * then (unless lazy) observeViewModel and lazyLoadData, then onPostCreate.
 */
abstract class DownloadReDetectorBaseFragment<T : ViewBinding> : Fragment() {

    var mViewBinding: T? = null

    /** The detector state shared by the panels; a panel without one creates its own. */
    var detectorViewModel: DownloadResourcesDetectorViewModel? = null

    /** The picker's page and folders, shared with the panels of the same host. */
    var viewModel: DownloadReDetectorViewModel? = null

    /** Rows of the resources this panel started. */
    val downloadAdapter by lazy { DownloadAdapter(mutableListOf(), null, null, null) }

    /** The folder downloads go to; the app's own storage until one is chosen. */
    private var rootPath: String? = null
    private var firstRootPathRequest: Boolean? = null

    /** The system folder picker: a granted folder is kept for later starts. */
    val rootPathLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                requireContext().contentResolver.takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                onPermissionGranted()
            } else {
                onPermissionDenied()
            }
        }

    private val allFilesLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPermissionRefresh() }

    val logViewConfig: LogViewConfig? by lazy {
        getPageName().takeIf { it.isNotEmpty() }?.let { LogViewConfig(it) }
    }

    private var loaded = false
    private var netListener: NetworkStateListener? = null

    abstract fun getViewBinding(inflater: LayoutInflater): T

    open fun getPageName(): String = ""

    open fun getPageTag(): String = ""

    open fun logTag(): String = getPageTag().ifEmpty { javaClass.simpleName }

    protected val TAG: String get() = logTag()

    open fun initViewModel() {}

    open fun initViewsAndPermission() {}

    open fun onViewCreated() {}

    open fun initData() {}

    open fun initListener() {}

    open fun observeViewModel() {}

    open fun lazyLoadData() {}

    open fun onPostCreate() {}

    /** A lazy panel loads on its first resume instead of when its view is created. */
    open fun isLazyLoad(): Boolean = true

    /** Loads with the view even when lazy. */
    open fun needLoadOnCreate(): Boolean = false

    /** Runs on each later resume, on the first one offline and when the network comes back, to load what is still empty. */
    open fun reloadIfEmpty() {}

    /** Runs when a lazily loaded view goes away. */
    open fun onLazyUnload() {}

    /** Reloads an empty panel when the network comes back. */
    open fun isMonitorNetwork(): Boolean = true

    /** Called by the dialog that hosts this panel when the user cancels it. */
    open fun onDialogCancel() {}

    open fun onEmptyHook() {}

    open fun isPathEntranceShown(): Boolean = true

    open fun isExtraOptionEnabled(): Boolean = false

    /** Folder access hooks: granted or refused in the folder picker, to check, or back from the settings. */
    open fun onPermissionGranted() {}

    open fun onPermissionDenied() {}

    open fun onPermissionCheck() {}

    open fun onPermissionRefresh() {}

    /**
     * True while the app may not yet manage all files (its app op; never before Android 11): every
     * caller asks for access when this is true.
     */
    fun hasAllFilesPermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        val appOps = requireContext().getSystemService(AppOpsManager::class.java) ?: return true
        return appOps.unsafeCheckOpNoThrow(
            "android:manage_external_storage", Process.myUid(), requireContext().packageName
        ) != AppOpsManager.MODE_ALLOWED
    }

    /** The system page where the user allows the app to manage all files. */
    fun requestAllFilesPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        allFilesLauncher.launch(
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    fun isFirstRootPathRequest(): Boolean =
        firstRootPathRequest ?: RoomAppMMKV.getMMKV().getBoolean("download_root_path_permission_first", true)

    fun setFirstRootPathRequest(first: Boolean) {
        firstRootPathRequest = first
    }

    fun setRootPath(data: DownloadReDetectorViewModel.DownloadPathItem) {
        rootPath = data.rootPath
    }

    /** True, with a toast, when the download folder has less than [size] bytes free. */
    fun isStorageInsufficient(size: Long): Boolean {
        val path = rootPath ?: requireContext().getExternalFilesDir(null)?.absolutePath ?: return false
        val free = runCatching { StatFs(path).availableBytes }.getOrDefault(Long.MAX_VALUE)
        if (free < size) {
            ToastFacade.show(com.transsion.baseui.R.string.insufficient_storage_available)
            return true
        }
        return false
    }

    fun attachedActivity(): FragmentActivity? = if (isAdded) activity else null

    /** Half the screen: the height of the panel's list. */
    fun getContentHeight(): Int = resources.displayMetrics.heightPixels / 2

    /** Closes the dialog that hosts this panel, else removes the panel. */
    fun closePage() {
        val dialog = parentFragment as? DialogFragment
        if (dialog != null) {
            dialog.dismissAllowingStateLoss()
        } else if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getViewBinding(inflater).also { mViewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel == null) {
            viewModel = ViewModelProvider(parentFragment ?: requireActivity())[DownloadReDetectorViewModel::class.java]
        }
        initViewModel()
        initViewsAndPermission()
        onViewCreated()
        initData()
        initListener()
        if (!isLazyLoad() || needLoadOnCreate()) {
            load()
        }
        if (isMonitorNetwork() && netListener == null) {
            netListener = object : NetworkStateListener {
                override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
                    mViewBinding?.root?.post { if (mViewBinding != null) reloadIfEmpty() }
                }

                override fun onDisconnected() {}
            }.also { NetworkInfoUtil.register(it) }
        }
        onPostCreate()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            load()
            // Offline, an empty panel shows at once what its reload shows offline.
            if (!NetworkInfoUtil.isNetworkConnected()) reloadIfEmpty()
        } else {
            reloadIfEmpty()
        }
    }

    private fun load() {
        loaded = true
        observeViewModel()
        lazyLoadData()
    }

    override fun onDestroyView() {
        if (loaded && isLazyLoad()) {
            onLazyUnload()
        }
        loaded = false
        mViewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        netListener?.let { NetworkInfoUtil.unregister(it) }
        netListener = null
        super.onDestroy()
    }
}
