package com.transsion.postdetail.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.postdetail.binding.LocalVideoDetailBinding
import com.transsion.postdetail.R
import com.transsion.postdetail.ui.fragment.LocalVideoDetailFragment

/**
 * Route /video/detail: plays a downloaded video. The extras (extra_local_path, extra_resource_id,
 * extra_name, ...) are handed to the fragment as they came.
 */
class LocalVideoDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LocalVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_local_video, LocalVideoDetailFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }
}
