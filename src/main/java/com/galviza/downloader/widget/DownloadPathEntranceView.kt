package com.galviza.downloader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.galviza.downloader.R
import downloader.view.PermissionPathBinding

/**
 * The picker's download folder row: the folder and its free space with "Change", or, while no
 * folder may be written, the request for access.
 */
class DownloadPathEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: PermissionPathBinding

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_download_path_entrance, this, true)
        binding = PermissionPathBinding.bind(this)
        onPermissionRefresh()
    }

    fun updatePathName(name: String?, displayPath: String?) {
        binding.tvPathName.text = name
        binding.tvAvailableSize.text = displayPath
    }

    /** A folder may be written: the folder row. */
    fun onPermissionGranted() {
        binding.llContent.visibility = View.VISIBLE
        binding.clPermission.visibility = View.GONE
    }

    /** No folder may be written: the request for access. */
    fun onPermissionDenied() {
        binding.llContent.visibility = View.GONE
        binding.clPermission.visibility = View.VISIBLE
    }

    /** The folder row, with the request for access under it until access is given. */
    fun onPermissionRefresh() {
        binding.llContent.visibility = View.VISIBLE
        binding.clPermission.visibility = View.VISIBLE
    }

    fun setChangeClickCallback(callback: () -> Unit) {
        binding.tvChange.setOnClickListener { callback() }
    }

    fun setPermissionClickCallback(callback: () -> Unit) {
        binding.tvPermissionBtn.setOnClickListener { callback() }
    }
}
