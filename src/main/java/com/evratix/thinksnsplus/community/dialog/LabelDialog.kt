/*
 * Shows labels as tappable tags in a bottom popup; a tap marks that label selected in the given
 * list, hands it to the callback, then closes the popup.
 */
package com.evratix.thinksnsplus.community.dialog

import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.us.thinkcar.R
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.thinksnsplus.community.adapter.LabelTagAdapter
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * The beans are mutated in place, so any holder of the same objects sees the new selection flags
 * after the dialog closes.
 */
class LabelDialog(val context: SwipeBackActivity,var label:List<TopLabelBean>,val callBack:(TopLabelBean)->Unit)  :
    BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val mAdapter = LabelTagAdapter(label, context)
        val flowLayout = findViewById<TagFlowLayout>(R.id.fl_tags)
        flowLayout.adapter = mAdapter
        flowLayout.setOnTagClickListener { view: View , position: Int, parent: FlowLayout ->
            // only the tapped label stays selected
            label.forEach { it.isSelect = false }
            label[position].isSelect = true
            // Runs before dismiss, so the callback receives the bean already marked selected.
            callBack.invoke(label[position])
            this.dismiss()
            return@setOnTagClickListener false
        }
    }

    /**
     * This layout must contain the fl_tags view that onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.comment_label_dialog
    }

}
