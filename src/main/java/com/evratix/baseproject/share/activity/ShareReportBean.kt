/*
 * Data class holding one integer id, zero by default.
 */
package com.evratix.baseproject.share.activity

data class ShareReportBean(val id: Int = 0)
