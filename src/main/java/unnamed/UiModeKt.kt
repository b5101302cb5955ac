package unnamed

import android.content.res.Configuration

/**
 * 判断是否处于深色模式
 */
val Configuration.isNightMode: Boolean
    get() = uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
