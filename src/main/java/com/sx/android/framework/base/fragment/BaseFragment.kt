package com.sx.android.framework.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sx.android.framework.base.eventbus.EventBusHandler
import com.sx.android.framework.base.eventbus.LifecycleEventBusSupport
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus 베이스 프래그먼트.
 *
 * 다음 기능을 제공합니다.
 *
 * - 각 라이프사이클 콜백 호출을 로그로 남김
 * - onCreate() 에서 이벤트버스 등록, onDestroy() 에서 등록 해제
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class BaseFragment : Fragment(), LifecycleEventBusSupport, EventBusHandler {

    /**
     * 프래그먼트가 화면에 보이는 상태로 존재하는지를 반환합니다.
     *
     * @return 화면에 보이면서 계속 존재해있는 상태일 경우 true, 그렇지 않은 경우 false
     */
    val isShownToUser: Boolean get() = isResumed && isVisible

    /**
     * @return 보이는 상태의 프래그먼트일 경우 true
     */
    val isVisibleToUserHint: Boolean
        @Suppress("DEPRECATION")
        get() = isVisible && userVisibleHint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")

        // Registered in onCreate and released in onDestroy, so events keep arriving while the view
        // is destroyed; handlers must not assume a view exists.
        registerEventBus()
    }

    /**
     * 라이프사이클 디버깅을 위한 메서드.
     */
    fun logLifecycle(method: String) {
        // Uses the runtime subclass name, so each subclass logs under its own name.
        Log.d("app-lifecycle", "${javaClass.simpleName}.$method")
    }

    /**
     * 라이프사이클이 CREATED 이상일 때 [block] 을 실행합니다.
     */
    fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit) {
        lifecycleScope.launchWhenCreated { block() }
    }

    /**
     * 라이프사이클이 STARTED 이상일 때 [block] 을 실행합니다.
     */
    fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit) {
        lifecycleScope.launchWhenStarted { block() }
    }

    /**
     * 라이프사이클이 RESUMED 일 때 [block] 을 실행합니다.
     */
    fun launchWhenResumed(block: () -> Unit) {
        // block is not suspending, so once RESUMED it runs straight through without pausing.
        lifecycleScope.launchWhenResumed { block() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logLifecycle("onCreateView")
        // With the no-argument Fragment constructor this returns null; subclasses that need a view
        // must override and supply one.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logLifecycle("onViewCreated")
    }

    /**
     * 하위 클래스에서 재정의할 수 있는 훅입니다. 기본 구현은 아무것도 하지 않습니다.
     */
    open fun onTagSet(tag: String?) {
    }

    /**
     * 하위 클래스에서 재정의할 수 있는 훅입니다. 기본 구현은 아무것도 하지 않습니다.
     */
    open fun onTagUpdated(tag: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistered after super.onDestroy, so events can still be delivered up to this point.
        unregisterEventBus()

        logLifecycle("onDestroy")
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    /**
     * 하위 클래스에서 재정의할 수 있는 훅입니다. 기본 구현은 아무것도 하지 않습니다.
     */
    open fun onSetupComponents() {
    }

    /**
     * 하위 클래스에서 재정의할 수 있는 훅입니다. 기본 구현은 아무것도 하지 않습니다.
     */
    open fun onReady() {
    }

    /**
     * Typed as Any, so each handler receives every posted event in its thread mode; subclasses
     * override to filter by type.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    override fun onEventAsync(event: Any) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    override fun onEventBackgroundThread(event: Any) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: Any) {
    }

    /**
     * Sticky events are delivered at registration, which happens in onCreate, so this can run
     * before the view is created.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onStickyEvent(event: Any) {
    }

}
