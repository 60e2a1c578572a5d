/*
 * Lets the user pick interests and closes with a result. Cancel finishes with RESULT_CANCELED.
 * Confirm submits the selected positions to the view model, and the activity finishes with
 * RESULT_OK once the view model's result LiveData emits. The view model is set up before the
 * views, so the observer is registered before any submit can happen.
 */
package com.galviza.login.interest

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.transsion.baseui.activity.BaseActivity
import com.galviza.login.R
import com.galviza.login.constant.LoginMmkvUtil
import databinding.LoginInterestBinding

/**
 * @Desc 选择兴趣
 */
class LoginInterestActivity : BaseActivity<LoginInterestBinding>() {

    private var viewModel: LoginInterestViewModel? = null
    private var adapter: InterestAdapter? = null

    override fun createViewBinding(): LoginInterestBinding =
        LoginInterestBinding.inflate(layoutInflater)

    override fun isTransparentStatusBar(): Boolean = true
    override fun isStatusBarDarkFontDefault(): Boolean = true
    override fun hasStatusBarColor(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        initView()
    }

    private fun initView() {
        // The flag is written as soon as the screen opens, whether the user later confirms or
        // cancels.
        LoginMmkvUtil.kv.putBoolean("login_interest_show", true)
        binding.btnCancel.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        val dataList = resources.getStringArray(R.array.interest).asList()
        val adapter = InterestAdapter(dataList) {
            // Confirm is enabled only while at least one item is selected, and turns off again
            // when the last one is deselected.
            binding.btnConfirm.isEnabled = it.isNotEmpty()
        }
        binding.btnConfirm.setOnClickListener {
            // Positions are submitted, not label strings.
            viewModel?.submitInterests(adapter.getSelectedList())
        }

        binding.rvInterest.let {
            val layoutManager = FlexboxLayoutManager(this)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.FLEX_START
            it.layoutManager = layoutManager
            it.adapter = adapter
        }

        this.adapter = adapter
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[LoginInterestViewModel::class.java]
        viewModel?.resultLiveData?.observe(this) {
            // Any emitted value finishes the screen with OK; its content is not read.
            setResult(RESULT_OK)
            finish()
        }
    }
}
