// Stand-in for the flowlayout library (not served): tags in a wrapping flexbox, taps reported.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

open class FlowLayout(context: Context, attrs: AttributeSet?) : FlexboxLayout(context, attrs) {
    init {
        flexWrap = FlexWrap.WRAP
    }
}

abstract class TagAdapter<T>(private val datas: List<T>) {
    abstract fun getView(parent: FlowLayout, position: Int, t: T): View

    fun views(parent: FlowLayout) = datas.mapIndexed { position, t -> getView(parent, position, t) }
}

class TagFlowLayout(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {
    private lateinit var listener: (View, Int, FlowLayout) -> Boolean

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            value!!.views(this).forEachIndexed { position, view ->
                addView(view)
                // A tap only calls the listener; the library's TagFlowLayout also toggles the
                // tapped tag's selected state.
                view.setOnClickListener { listener(it, position, this) }
            }
        }

    fun setOnTagClickListener(listener: (View, Int, FlowLayout) -> Boolean) {
        this.listener = listener
    }
}
