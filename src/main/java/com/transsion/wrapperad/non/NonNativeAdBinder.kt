package com.transsion.wrapperad.non

import com.tornetra.common.bean.TAdErrorCode
import com.transsion.wrapperad.middle.WrapperAdListener

/** Loads a house native ad: ready once the plan's materials are on disk. */
class NonNativeAdBinder {

    fun load(listener: WrapperAdListener, plans: AdPlans?) {
        if (AdPlansTransform.isAdResourceDownloaded(plans)) listener.onNonNativeReady(plans)
        else listener.onError(TAdErrorCode(2024, "house ad not downloaded"))
    }
}
