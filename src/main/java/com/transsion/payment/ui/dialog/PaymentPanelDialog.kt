/*
 * Shows a bottom-sheet panel that lists purchasable SKUs in a two-column grid with the user's coin
 * balance, and starts a purchase through PaymentManager when a SKU is tapped. Callers create it
 * with newInstance, which stores the analytics source, then call showPanel, which keeps the result
 * callback before showing. The payment callbacks set paymentSuccess and failMessage and then
 * dismiss the panel, and onDismiss hands both values to that callback. Clicks and payment results
 * are reported through LogViewWriter under the stored source.
 */
package com.transsion.payment.ui.dialog

import adapters.SkuAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import toast.ToastFacade
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.dialog.LoadingDialog
import com.transsion.baseui.util.ClickUtil
import com.transsion.baseui.util.DisplayUtil
import com.transsion.payment.lib.PayLogger
import com.transsion.payment.lib.PaymentCallback
import com.transsion.payment.lib.PaymentManager
import com.transsion.payment.lib.bean.SkuBean
import com.transsion.payment.ui.R
import com.transsion.usercenterapi.ICoinApiProvider
import databinding.PaymentPanelBinding
import decoration.GridSpaceDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentPanelDialog : BaseDialog(R.layout.payment_panel_dialog_layout) {
    private var binding: PaymentPanelBinding? = null
    private var adapter: SkuAdapter? = null
    /**
     * Assigned in onViewCreated; item clicks and payment results can only happen after that, so
     * every report reads it initialized.
     */
    private lateinit var source: String
    /**
     * The provider is looked up through ARouter on first use and may be null, so each use goes
     * through ?. and does nothing without a provider.
     */
    private val iCoinApiProviderLazy = lazy {
        ARouter.getInstance()
            .navigation(ICoinApiProvider::class.java)
    }
    private val loadingDialogLazy = lazy { LoadingDialog.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onCreateDialog reads theme afterwards to build the BottomSheetDialog.
        setStyle(STYLE_NORMAL, com.transsion.baseui.R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val bottomSheetDialog = BottomSheetDialog(
            context, theme
        )

        bottomSheetDialog.window?.setWindowAnimations(com.transsion.baseui.R.style.BaseBottomDialogAnimation)

        val w = bottomSheetDialog.window
        if (w != null) {
            w.setGravity(Gravity.BOTTOM)
            w.setDimAmount(0.5f)
            var p = w.attributes
            // Falls back to fresh layout params if the window has none, so the width below can
            // still be applied.
            if (p == null) {
                p = WindowManager.LayoutParams()
            }
            p.width = DisplayUtil.getScreenWidth(context)
            w.setBackgroundDrawable(null)
            w.attributes = p
        }
        // Back press and outside touches cannot close the panel, so only the close view or a
        // payment outcome dismisses it.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        return bottomSheetDialog
    }

    private var dismissCallback: ((Boolean, String?) -> Unit)? = null
    /**
     * Stays false unless onPaySuccess runs, so any other dismissal reports failure.
     */
    private var paymentSuccess: Boolean = false
    /**
     * Only the fallback error branch sets this, so the other error codes dismiss with a null
     * message.
     */
    private var failMessage: String? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the close button, passing whatever outcome the
        // payment callbacks recorded.
        dismissCallback?.invoke(paymentSuccess, failMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PaymentPanelBinding.bind(view)
        // Without a "source" argument this becomes the text "null", because toString on a null
        // String? yields that word.
        source = arguments?.getString("source").toString()
        binding?.closeView?.setOnClickListener {
            // The dismiss is posted to run after the current click dispatch returns.
            binding?.closeView?.post {
                dismissAllowingStateLoss()
            }
        }
        // Shows the balance the provider already holds, before any refresh.
        updateCoinBalance()
        binding?.refreshView?.setOnClickListener {
            refresh()
        }
        initAdapter()
        binding?.recyclerView?.apply {
            // The 16dp gap is converted once; at density 2 that is 32px, giving a decoration of 0,
            // 16, 32, 32.
            val paddingHor = SizeUtils.dp2px(16f)
            layoutManager = NpaGridLayoutManager(context, 2)
            addItemDecoration(
                GridSpaceDecoration(
                    0, paddingHor / 2, paddingHor, paddingHor
                )
            )
            adapter = this@PaymentPanelDialog.adapter
        }
    }

    private fun initAdapter() {
        adapter = SkuAdapter().apply {
            // The click is reported only when skuId, price and currency code are all present, but
            // the purchase starts for any SkuBean either way.
            setOnItemClickListener { adapter1, _, position ->
                val item: Any? = adapter1.getItem(position)
                if (item is SkuBean) {
                    val skuId = item.skuId
                    val price = item.formatPrice
                    val currencyCode = item.priceCurrencyCode
                    if (skuId != null && price != null && currencyCode != null) {
                        val jsonObject = mutableMapOf<String, String>()
                        jsonObject["sku_id"] = skuId
                        jsonObject["format_price"] = price
                        jsonObject["price_currency_code"] = currencyCode
                        LogViewWriter.reportClick(
                            source, "click", jsonObject
                        )
                    }
                    startPurchase(item)
                }
            }
        }
        // Fetches the SKU list on the IO dispatcher and hands it to the adapter back on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            val list = withContext(Dispatchers.IO) {
                PaymentManager.getInstance().fetchSkuList()
            }
            adapter?.setList(list)
        }
    }

    private fun refresh() {
        val isNetWorkConnect = NetworkInfoUtil.isNetworkConnected()
        if (!isNetWorkConnect) {
            ToastFacade.show(context?.getString(R.string.no_network_connection))
            return
        }
        showLoading()
        // The listener both rewrites the balance and closes the loading dialog shown just before.
        iCoinApiProviderLazy.value?.addTaskListener {
            //override the coins information
            updateCoinBalance()
            loadingDialogLazy.value.dismiss()
        }
    }

    private fun startPurchase(bean: SkuBean) {
        val isNetWorkConnect = NetworkInfoUtil.isNetworkConnected()
        if (!isNetWorkConnect) {
            ToastFacade.show(context?.getString(R.string.no_network_connection))
            return
        }
        val idRecyclerview = binding?.recyclerView?.id
        // Uses the RecyclerView id as the click key, so a second tap on any SKU within 3000 ms of
        // the last is ignored.
        if (ClickUtil.isFastClick(idRecyclerview!!, 3000)) {
            return
        }
        // A missing skuId is sent as an empty string and a missing coin count as 0.
        PaymentManager.getInstance().pay(requireContext() as Activity,
            bean.skuId ?: "", bean.coin?.toInt() ?: 0,
            object : PaymentCallback {
                override fun onPayResult(
                    errorCode: Int?, msg: String?, isRetry: Boolean, orderId: String?
                ) {
                    PayLogger.error("errorCode $errorCode $msg")
                    // Every error result is reported as result_fail, code 1 included, before the
                    // branch below picks the user-facing reaction.
                    val jsonObject = mutableMapOf<String, String>()
                    jsonObject["sku_id"] = bean.skuId ?: ""
                    jsonObject["result_type"] = "result_fail"
                    jsonObject["fail_code"] = errorCode.toString()
                    jsonObject["fail_message"] = msg.toString()
                    jsonObject["opt_type"] = "pay_result"
                    jsonObject["order_id"] = orderId.toString()
                    LogViewWriter.reportClick(
                        source, "purchase", jsonObject
                    )
                    // Codes 1, -30, 7 and 410 leave the panel open; -10 and every unlisted code
                    // close it.
                    when (errorCode) {
                        1 -> PayLogger.info("user cancel")
                        -30 -> ToastFacade.show(context?.getString(R.string.payment_in_progress))
                        7 -> {
                            ToastFacade.show(context?.getString(R.string.own_this_item))
                            // Besides the toast, code 7 asks PaymentManager to restore.
                            PaymentManager.getInstance().restore()
                        }

                        -10 -> {
                            ToastFacade.show(context?.getString(R.string.payment_fail))
                            // Dismisses without setting failMessage, so the callback receives
                            // false and null.
                            dismissAllowingStateLoss()
                        }

                        410 -> {
                            // The panel stays open and the list is not refetched here.
                            ToastFacade.show(context?.getString(R.string.sku_info_changed))
                            PayLogger.info("refresh sku")
                        }

                        else -> {
                            val message = context?.getString(R.string.no_network_or_no_service)
                            ToastFacade.show(message)
                            // Stored before dismissing so onDismiss passes this text to the
                            // caller.
                            failMessage = message
                            dismissAllowingStateLoss()
                        }
                    }
                }

                // The balance is stored and paymentSuccess is set before the dismiss, so the
                // dismiss callback reports success.
                override fun onPaySuccess(coins: Int, balance: String, orderId: String?) {
                    // Stores the new balance with the provider; updateCoinBalance later reads it
                    // back through getToken.
                    iCoinApiProviderLazy.value?.setToken(balance)
                    val message = context?.getString(R.string.payment_success_coins, coins.toString())
                    ToastFacade.show(message)
                    paymentSuccess = true
                    PayLogger.info("充值 + 发货成功")
                    val jsonObject = mutableMapOf<String, String>()
                    jsonObject["sku_id"] = bean.skuId ?: ""
                    jsonObject["result_type"] = "result_success"
                    jsonObject["opt_type"] = "pay_result"
                    jsonObject["order_id"] = orderId.toString()
                    LogViewWriter.reportClick(
                        source, "purchase", jsonObject
                    )
                    dismissAllowingStateLoss()
                }
            })
    }

    /**
     * The callback must be kept before showDialog, since onDismiss reads it; showing the dialog
     * another way leaves it null and no result is delivered.
     */
    fun showPanel(context: Context, tag: String?, callback: (Boolean, String?) -> Unit) {
        dismissCallback = callback
        showDialog(context, tag)
    }

    private fun updateCoinBalance() {
        var coins: String
        iCoinApiProviderLazy.value?.getToken().also {
            // A null token or missing provider shows as "0" coins.
            coins = it ?: "0"
        }

        binding?.coinsText?.text = context?.getString(R.string.payment_coins, coins)
    }

    private fun showLoading() {
        loadingDialogLazy.value.setCancelable(false)
        // The loading dialog is shown under the tag "loading" and cannot be cancelled, so it
        // closes only when the task listener in refresh runs.
        loadingDialogLazy.value.showDialog(context, "loading")
    }

    companion object PanelFactory {
        /**
         * Puts source into the arguments bundle, where onViewCreated reads it back under the same
         * "source" key.
         */
        fun newInstance(source: String): PaymentPanelDialog {
            val dialog = PaymentPanelDialog()

            val args = bundleOf().apply {
                putString("source", source)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
