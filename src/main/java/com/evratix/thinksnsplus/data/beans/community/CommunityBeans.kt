/*
 * Data classes for labels, whose isSelect can change, and for posts.
 */
package com.evratix.thinksnsplus.data.beans.community

data class TopLabelBean(val id: Int = 0, val name: String = "", var isSelect: Boolean = false)

data class PostsBean(val id: Int = 0)
