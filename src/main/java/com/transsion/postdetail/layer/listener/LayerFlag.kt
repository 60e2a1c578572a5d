package com.transsion.postdetail.layer.listener

/** The events one player layer sends the others through its host. */
enum class LayerFlag {
    /** The value is the [com.transsion.postdetail.layer.local.LocalUiType] to show. */
    LOCAL_UI_CHANGED
}
