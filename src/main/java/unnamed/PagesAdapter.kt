/*
 * Serves a fixed list of prebuilt views to a ViewPager; each page is attached when shown and
 * detached when destroyed, and the view itself is the page key.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class PagesAdapter(private val pages: List<View>) : PagerAdapter() {

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pages[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Errors from removal, such as a position outside the list, are swallowed.
        runCatching {
            container.removeView(pages[position])
        }
    }
}
