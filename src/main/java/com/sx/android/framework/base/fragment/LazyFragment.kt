package com.sx.android.framework.base.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 지연 로딩 기능을 제공하는 [ViewBindingFragment] 의 서브클래스입니다.
 *
 * [VB] 는 이 [LazyFragment] 와 연관될 뷰 바인딩 객체 클래스를 의미합니다.
 *
 * 각 라이프사이클에 따라 조건이 발동될 때, [loadData] 를 호출해서 지연 로딩을 할 수 있습니다. 데이터는 [LazyFragment] 를 상속한
 * 클래스 쪽에서 직접 불러와야 하고, 로딩 후 [markDataLoaded] 를 호출하면 다시 불리지 않습니다.
 *
 * 예제)
 *
 * ```java
 * class BlahFragment : LazyFragment() {
 *
 *   override fun loadData() {
 *   }
 *
 * }
 * ```
 */
abstract class LazyFragment<VB: ViewBinding>: ViewBindingFragment<VB>() {

    private var isVisibleToUser = false

    private var isInitialized = false

    private var hasLoadedData = false

    /**
     * 현재 데이터를 로딩할 수 있는 상태인지의 여부를 반환합니다.
     *
     * 1) 사용자에게 보이는 상태
     * 2) 로딩한 적이 없는 상태
     * 3) [onFirstViewCreated] 호출 완료
     *
     * 이 3가지 조건이 충족되야지만 true 가 반환됩니다.
     */
    val shouldLoadData: Boolean get() = isVisibleToUser && !hasLoadedData && isInitialized

    /**
     * 데이터 로딩이 됬는지의 여부를 반환합니다.
     */
    val isDataLoaded: Boolean get() = hasLoadedData

    /**
     * 이 프래그먼트에서 메인 데이터를 로딩합니다.
     *
     * 내부적으로 특정 조건을 만족했을시에만 호출됩니다.
     */
    abstract fun loadData()

    /**
     * 뷰가 생성됐을 때, 최초 1회만 호출됩니다.
     *
     * 이를 통해 데이터를 구성할 수 있습니다.
     */
    open fun onFirstViewCreated() {
    }

    /**
     * 데이터 로딩을 했다고 설정합니다.
     *
     * 이 메서드를 호출하면, [resetDataLoaded] 전까지 shouldLoadData 의 결과가 항상 false 가 됩니다.
     */
    fun markDataLoaded() {
        hasLoadedData = true
    }

    /**
     * 사용자에게 이 프래그먼트가 안 보인다고 설정될 때, 호출됩니다.
     */
    open fun onHidden() {
    }

    /**
     * 사용자에게 이 프래그먼트가 보인다고 설정될 때, 호출됩니다.
     */
    open fun onShown() {
    }

    /**
     * 지연 로딩 여부를 초기화합니다.
     *
     * 이 메서드는 [loadData] 를 바로 호출하지 않습니다.
     */
    fun resetDataLoaded() {
        hasLoadedData = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Re-applies the current hint so the private flag matches it; if already visible, onShown
        // runs here, before any view exists.
        setUserVisibleHint(userVisibleHint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isInitialized is never reset, so a view recreated after onDestroyView does not call
        // onFirstViewCreated again.
        if (!isInitialized) {
            onFirstViewCreated()
            isInitialized = true
        }

        // Runs on every view creation until markDataLoaded is called.
        if (isVisibleToUser && !hasLoadedData) {
            loadData()
        }
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        this.isVisibleToUser = isVisibleToUser

        // Loads only once onFirstViewCreated has completed, as shouldLoadData requires.
        if (shouldLoadData) {
            loadData()
        }

        // Fires on every call, even when the hint value has not changed.
        if (isVisibleToUser) {
            onShown()
        } else {
            onHidden()
        }
    }

}
