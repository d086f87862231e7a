/*
 * Makes one TextView per label, showing its name in blue when selected and dark grey otherwise.
 * The colour is fixed when the view is built.
 */
package com.evratix.thinksnsplus.community.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class LabelTagAdapter(list: List<TopLabelBean>, val context: Context) : TagAdapter<TopLabelBean>(list) {
    override fun getView(parent: FlowLayout, position: Int, t: TopLabelBean) = TextView(context).apply {
        text = t.name
        setTextColor(if (t.isSelect) Color.BLUE else Color.DKGRAY)
    }
}
