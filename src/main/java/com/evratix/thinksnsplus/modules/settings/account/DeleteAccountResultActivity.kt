/*
 * Shows the account-deletion result screen: a titled toolbar over a vertical list of numbered
 * tips. The base class is expected to call inflateId before init, because init uses the
 * RecyclerView that inflateId looks up. In init, initData builds the tip list from string
 * resources and gives it to the adapter before the list is wired up.
 */
package com.evratix.thinksnsplus.modules.settings.account

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.launch.core.R as CoreR
import com.us.thinkcar.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.data.beans.DeleteAccountTipBean
import com.zycx.video.R as VideoR

class DeleteAccountResultActivity : BaseToolBarActivity<DeleteAccountViewModel>(R.layout.activity_delete_account_result) {

    private val tipAdapter by lazy { DeleteAccountTipAdapter() }
    /**
     * Set in inflateId; using it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var tipsRecyclerView : RecyclerView

    class DeleteAccountTipAdapter : BaseQuickAdapter<DeleteAccountTipBean, DeleteAccountTipAdapter.ItemViewHolder>(R.layout.item_delete_account_tip) {

        class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        }
        override fun convert(holder: ItemViewHolder, item: DeleteAccountTipBean) {
            // The number is the item's index plus one, so the first tip's title reads "1、"
            // followed by its text.
            holder.setText(CoreR.id.tv_title,"${getItemPosition(item) + 1}、${item.title}")
            holder.setText(CoreR.id.tv_content,item.content)
        }
    }

    override fun inflateId() {
        super.inflateId()
        tipsRecyclerView = findViewById(R.id.rv_tips)

    }
    override fun init() {
        // Filling the adapter first means the list already has its data on its first layout.
        initData()
        tipsRecyclerView.layoutManager = LinearLayoutManager(this)
        tipsRecyclerView.adapter = tipAdapter
    }

    override fun setTitle(): String {
        return getString(VideoR.string.delete_account)
    }

    private fun initData(){
        val tipList = arrayListOf<DeleteAccountTipBean>()
        val title = getString(VideoR.string.delete_account_tip_title)
        val content = getString(VideoR.string.delete_account_tip_content)
        // Only one tip is added, so the list always shows exactly one numbered entry.
        tipList.add(DeleteAccountTipBean(title,content))
        tipAdapter.data = tipList
    }
}
