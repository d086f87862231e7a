/*
 * Shows a list of PhysicalInfo.Info entries as a timeline, giving the row at position 0 the "in"
 * icons and every other row the "out" icons before filling in its time and event text.
 */
package com.renvenix.diagnose.activity.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.thinkcar.R
import com.evratix.thinksnsplus.data.beans.PhysicalInfo

class PhysicalAdapter : BaseQuickAdapter<PhysicalInfo.Info, BaseViewHolder>(R.layout.adapter_physucak) {
    override fun convert(holder: BaseViewHolder, item: PhysicalInfo.Info) {
        // The first entry is shown as the current step
        if (holder.layoutPosition == 0) {
            holder.setImageResource(R.id.iv_physical, com.zycx.video.R.mipmap.ic_physical_in)
            holder.setImageResource(R.id.iv_physical_line, com.zycx.video.R.mipmap.ic_physical_line_in)
        } else {
            // Both branches set both images because view holders are recycled, so a reused row
            // would otherwise keep the first row's icons.
            holder.setImageResource(R.id.iv_physical, com.zycx.video.R.mipmap.ic_physical_out)
            holder.setImageResource(R.id.iv_physical_line, com.zycx.video.R.mipmap.ic_physical_line_out)
        }
        holder.setText(R.id.tv_time, item.time)
        holder.setText(R.id.tv_event, item.events)
    }
}
