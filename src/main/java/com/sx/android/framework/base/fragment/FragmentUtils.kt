package com.sx.android.framework.base.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 프래그먼트 관련 기능을 사용할 수 있는 유틸리티입니다.
 */
@Suppress("UNUSED", "MemberVisibilityCanBePrivate")
object FragmentUtils {

    /**
     * 프래그먼트 매니저에 지정된 [containerId] 컨테이너에 [fragment] 를 추가합니다.
     */
    fun addFragment(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment, tag: String? = null, addToBackStack: Boolean = true) {
        // commit() schedules the transaction asynchronously and throws IllegalStateException if
        // called after the state has been saved.
        fragmentManager.beginTransaction().apply {
            add(containerId, fragment, tag)

            if (addToBackStack) {
                // The tag also names the back stack entry; a null tag leaves it unnamed, so
                // popBackStackByTag cannot target it.
                addToBackStack(tag)
            }
        }.commit()
    }

    /**
     * 프래그먼트 히스토리가 있는지 여부를 반환합니다.
     */
    fun hasBackStack(fragmentManager: FragmentManager): Boolean = fragmentManager.backStackEntryCount > 0

    /**
     * 프래그먼트 매니저에 존재하는 모든 프래그먼트를 삭제합니다.
     */
    fun removeAllFragments(fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        // All removals go in one transaction with no back stack entry, so back navigation does not
        // restore them.
        fragmentManager.fragments.forEach {
            transaction.remove(it)
        }

        transaction.commit()
    }

    /**
     * [id] 에 해당하는 프래그먼트를 가져옵니다.
     */
    fun findFragmentById(fragmentManager: FragmentManager, id: Int) = fragmentManager.findFragmentById(id)

    /**
     * [tag] 에 해당하는 프래그먼트를 가져옵니다.
     */
    fun findFragmentByTag(fragmentManager: FragmentManager, tag: String) = fragmentManager.findFragmentByTag(tag)

    /**
     * 현재 등록된 프래그먼트 리스트를 가져옵니다.
     */
    fun getFragmentList(fragmentManager: FragmentManager): List<Fragment> {
        return fragmentManager.fragments
    }

    /**
     * 현재 백 스택 사이즈를 가져옵니다.
     */
    fun getBackStackCount(fragmentManager: FragmentManager) = fragmentManager.backStackEntryCount

    /**
     * 프래그먼트가 담겨있는 [containerId] 레이아웃에서 프래그먼트를 가져옵니다.
     */
    fun findFragmentByContainerId(fragmentManager: FragmentManager, containerId: Int): Fragment? {
        return fragmentManager.findFragmentById(containerId)
    }

    /**
     * 프래그먼트를 화면에서 숨깁니다.
     */
    fun hideFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().apply {
            // Only the view is hidden; the fragment stays added and its lifecycle state does not
            // change.
            hide(fragment)
        }.commit()
    }

    /**
     * [id] 에 해당하는 프래그먼트가 있는지 여부를 반환합니다.
     */
    fun hasFragmentById(fragmentManager: FragmentManager, id: Int) = findFragmentById(fragmentManager, id) != null

    /**
     * [tag] 에 해당하는 프래그먼트가 있는지 여부를 반환합니다.
     */
    fun hasFragmentByTag(fragmentManager: FragmentManager, tag: String) = findFragmentByTag(fragmentManager, tag) != null

    /**
     * 뒤로가기 처리를 수행합니다.
     */
    fun popBackStack(fragmentManager: FragmentManager) {
        // Asynchronous; does nothing when the back stack is empty.
        fragmentManager.popBackStack()
    }

    /**
     * 프래그먼트 [tag] 에 해당하는 프래그먼트부터의 스택 제거 작업을 수행합니다.
     *
     * [inclusive] 가 true 일 경우 [tag] 를 포함한 위 스택 프래그먼트를 제거합니다.
     */
    fun popBackStackByTag(fragmentManager: FragmentManager, tag: String, inclusive: Boolean = false) {
        // Flag 0 pops entries above the named one and keeps it; if no entry has this name, nothing
        // is popped.
        fragmentManager.popBackStack(tag, if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
    }

    /**
     * [fragment] 를 [fragmentManager] 에서 제거합니다.
     */
    fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().apply {
            remove(fragment)
        }.commit()
    }

    /**
     * 프래그먼트 매니저에 지정된 [containerId] 컨테이너에 [fragment] 를 대체합니다.
     */
    fun replaceFragment(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment, tag: String? = null, addToBackStack: Boolean = true) {
        fragmentManager.beginTransaction().apply {
            // Removes every fragment already in this container before adding the new one.
            replace(containerId, fragment, tag)

            if (addToBackStack) {
                addToBackStack(tag)
            }
        }.commit()
    }

    /**
     * [fragment] 를 화면에 보여줍니다.
     */
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().apply {
            show(fragment)
        }.commit()
    }

}
