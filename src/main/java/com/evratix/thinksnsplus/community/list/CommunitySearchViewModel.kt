/*
 * An open BaseViewModel subclass adding nothing beyond the loading signal.
 */
package com.evratix.thinksnsplus.community.list

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

open class CommunitySearchViewModel : BaseViewModel()
