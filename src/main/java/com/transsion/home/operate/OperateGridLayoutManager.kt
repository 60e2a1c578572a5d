package com.transsion.home.operate

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The feed's two columns: sections span both, grid feed items take one. */
class OperateGridLayoutManager(context: Context) : GridLayoutManager(context, 2)
