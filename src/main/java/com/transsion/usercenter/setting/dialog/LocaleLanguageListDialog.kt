/*
 * Shows a bottom sheet listing locale languages; tapping a row switches the app locale and closes
 * the sheet. onViewCreated sets things up in a fixed order: the binding, then the RecyclerView
 * with its adapter, then the view model whose LiveData fills that adapter. The view model belongs
 * to the hosting activity, while its observer follows this dialog's view lifecycle. Both the close
 * button and a row click end with dismissAllowingStateLoss.
 */
package com.transsion.usercenter.setting.dialog

import app.settings.LanguageListAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tn.lib.view.layoutmanager.NpaLinearLayoutManager
import com.transsion.baselib.locale.LocaleChangedHelper
import com.transsion.baseui.R
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.usercenter.setting.viewmodel.LocaleLanguageViewModel
import databinding.DialogLocaleLanguageBinding
import language.LocaleLanguageItem
import com.transsion.usercenter.R as UserCenterR

class LocaleLanguageListDialog : BaseDialog(UserCenterR.layout.dialog_locale_language) {

    companion object

    private var binding: DialogLocaleLanguageBinding? = null
    private var adapter: LanguageListAdapter? = null

    private var viewModel: LocaleLanguageViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style set here is what onCreateDialog reads back through theme, so it has to be set
        // before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme).apply {
            window?.apply {
                setWindowAnimations(R.style.BaseBottomDialogAnimation)
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.5f)
                val params = attributes ?: WindowManager.LayoutParams()
                // Stretches the sheet window to the full screen width; if the window had no
                // attributes, fresh LayoutParams are filled in and assigned back.
                params.width = ScreenUtils.getScreenWidth()
                attributes = params

                // clear default background
                setBackgroundDrawable(null)
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initRecyclerView reaches the list through binding, and initData pushes
        // rows into adapter, so both must exist first.
        initBinding(view)
        initRecyclerView()
        initData()
    }

    private fun initRecyclerView() {
        adapter = LanguageListAdapter(mutableListOf()).apply {
            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                val model = adapter.getItem(position)
                // A row that is not a LocaleLanguageItem leaves the locale unchanged but still
                // closes the dialog.
                if (model is LocaleLanguageItem) {
                    LocaleChangedHelper.changeLocale(context, model.localeItem)
                }

                // Allowing state loss keeps the dismiss from throwing if the host's state has
                // already been saved.
                dismissAllowingStateLoss()
            }
        }
        binding?.rv?.apply {
            layoutManager = NpaLinearLayoutManager(requireContext())
            adapter = this@LocaleLanguageListDialog.adapter
        }
    }

    private fun initData() {
        // Outside an AppCompatActivity nothing loads and the list stays empty. The view model is
        // tied to the activity, and the observer to this dialog's view.
        val activity = context as? AppCompatActivity ?: return

        viewModel = ViewModelProvider(activity)[LocaleLanguageViewModel::class.java].also { vm ->
            vm.getLocaleLanguageListLiveData().observe(viewLifecycleOwner) { data ->
                adapter?.setList(data)
            }

            vm.loadLocaleList()
        }
    }

    private fun initBinding(view: View) {
        binding = DialogLocaleLanguageBinding.bind(view).apply {
            btnClose?.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

}
