/*
 * An open ComponentActivity that adds nothing; BaseToolBarActivity builds on it.
 */
package com.evratix.baseproject.baselib.app

import androidx.activity.ComponentActivity

open class SwipeBackActivity : ComponentActivity()
