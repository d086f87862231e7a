/*
 * A BaseViewModel subclass that adds nothing beyond the loading signal.
 */
package com.evratix.thinksnsplus.modules.settings.account

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

class DeleteAccountViewModel : BaseViewModel()
