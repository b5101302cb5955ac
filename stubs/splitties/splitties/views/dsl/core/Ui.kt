// Stand-in for splitties.views.dsl.core.Ui of Splitties views-dsl (com.louiscad.splitties, not served):
// the interface the app's view-based UIs implement.
package splitties.views.dsl.core

import android.content.Context
import android.view.View

interface Ui {
    val ctx: Context
    val root: View
}
