/*
 * Shows a country list with a letter side bar and returns the picked country to the caller as an
 * activity result. onCreate wires the side bar and back button, then observes four LiveData
 * streams from SelectCountryViewModel. The sorted countries fill the RecyclerView, the letter
 * indexes fill the side bar, a scroll position moves the list, and a selected-country event ends
 * the screen. A touched side-bar letter goes to the view model's selectIndex, which answers
 * through the scroll-position stream.
 */
package com.galviza.login.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cj.ActivitySelectCountryBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.transsion.baseui.activity.BaseActivity
import com.galviza.login.country.widget.SideBar
import com.galviza.loginapi.bean.Country
import zi.CountryAdapter
import aj.CountryEvent

/**
 * 登录模块-选择国家
 */
@Route(path = "/loginapi/select_country")
class LoginSelectCountryActivity : BaseActivity<ActivitySelectCountryBinding>(),
    View.OnClickListener, SideBar.ScrollerListener {

    /**
     * Assigned in initData during onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SelectCountryViewModel
    /**
     * Null until the first country list arrives; showCountries creates it once and afterwards only
     * feeds it new data.
     */
    private var adapter: CountryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpListeners()
        initData(savedInstanceState)
        // Hides the keyboard now and again after 200 ms, posted on the RecyclerView so the second
        // call runs once that view is attached.
        KeyboardUtils.hideSoftInput(this)
        with(binding) {
            recyclerView.postDelayed({
                KeyboardUtils.hideSoftInput(recyclerView)
            }, 200)
        }
    }

    private fun setUpListeners() {
        binding.sideBar.setScrollerListener(this)
        binding.back.setOnClickListener(this)
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun hasStatusBarColor(): Boolean {
        return false
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        return true
    }

    override fun createViewBinding(): ActivitySelectCountryBinding {
        return ActivitySelectCountryBinding.inflate(layoutInflater)
    }

    private fun initData(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(SelectCountryViewModel::class.java)
        // Null lists are skipped, so the view keeps whatever it last showed.
        viewModel.getCountries().observe(this) { countries ->
            if (countries != null) {
                showCountries(countries)
            }
        }
        // The view model posts null indexes for an empty country list; the side bar is then left
        // unchanged.
        viewModel.getIndexes().observe(this) { indexes ->
            if (indexes != null) {
                showIndexes(indexes)
            }
        }
        // A non-null event sets the result and finishes the screen.
        viewModel.getSelectedCountry().observe(this) { selectedCountry ->
            returnSelectedCountry(selectedCountry)
        }
        viewModel.getScrollPosition().observe(this) { position ->
            scrollToPosition(position)
        }
    }

    /**
     * 滚动到指定位置
     */
    private fun scrollToPosition(position: Int?) {
        position?.let {
            // Plain scrollToPosition only brings the item into view, possibly at the bottom; the
            // offset call with 0 pins it to the top.
            binding.recyclerView.scrollToPosition(it)
            val manager = binding.recyclerView.layoutManager
            if (manager is LinearLayoutManager) {
                manager.scrollToPositionWithOffset(it, 0)
            }
        }
    }

    /**
     * 返回选中的国家
     */
    private fun returnSelectedCountry(selectedCountry: CountryEvent?) {
        selectedCountry?.let {
            // Delegates to the Country overload, which does nothing when the event carries a null
            // country.
            returnSelectedCountry(it.country)
        }
    }

    override fun onClick(v: View?) {
        // Only the back view registers this listener, so every click here means leaving without a
        // result.
        onBackPressed()
    }

    override fun onLetterSelected(letter: String?) {
        letter?.let {
            viewModel.selectIndex(it)
        }
    }

    private fun returnSelectedCountry(country: Country?) {
        country?.let {
            val intent = Intent()
            // The whole Country object travels under the key countryCode, not just a code string.
            intent.putExtra("countryCode", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun showCountries(list: List<Country>?) {
        // The first list builds the adapter and layout manager; later lists go through updateData.
        adapter?.run {
            updateData(list)
        } ?: run {
            adapter = CountryAdapter(applicationContext, viewModel, list)
            binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)
            binding.recyclerView.adapter = adapter
        }
    }

    private fun showIndexes(indexes: List<String>?) {
        // Passes the letters straight to the side bar, whose touches return through
        // onLetterSelected.
        binding.sideBar.setIndexs(indexes)
    }
}
