// Stand-in for XPopup's bottom popup (not served): show() adds it at the activity's bottom.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BottomPopupView(context: Context) : FrameLayout(context) {
    abstract fun getImplLayoutId(): Int

    open fun onCreate() {}

    fun show() {
        inflate(context, getImplLayoutId(), this)
        (context as Activity).addContentView(this, LayoutParams(-1, -2, Gravity.BOTTOM))
        onCreate()
    }

    fun dismiss() = (parent as ViewGroup).removeView(this)
}
