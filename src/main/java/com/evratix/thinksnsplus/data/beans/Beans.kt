/*
 * Two plain data holders: a title and content pair, and a time and events entry.
 */
package com.evratix.thinksnsplus.data.beans

data class DeleteAccountTipBean(val title: String, val content: String)

class PhysicalInfo {
    data class Info(val time: String = "", val events: String = "")
}
