/*
 * Three empty classes, each constructed with an Application and holding nothing.
 */
package app.core.data.source.store.local

import android.app.Application

class UserInfoBeanGreenDao(application: Application)

class WalletBeanGreenDao(application: Application)

class AccountBeanGreenDao(application: Application)
