// Stand-in for splitties.views of Splitties views (com.louiscad.splitties, not served): only the
// member the app calls.
package splitties.views

import android.view.View

/** This view's id; a view without one gets a generated id first. */
val View.existingOrNewId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }
