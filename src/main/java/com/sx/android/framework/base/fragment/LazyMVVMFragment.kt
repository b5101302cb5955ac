package com.sx.android.framework.base.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.sx.android.framework.base.viewmodel.ViewModelFactory
import java.lang.reflect.ParameterizedType

/**
 * MVVM fragment with lazy loading support.
 * Auto-creates ViewModel via entry point and provides binding + lifecycle helpers.
 */
abstract class LazyMVVMFragment<VB : ViewBinding, VM : ViewModel> : LazyFragment<VB>() {

    /**
     * Reading this before onCreate runs throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM
    private val viewModelClass: Class<VM> by lazy { resolveViewModelClass(this) as Class<VM> }

    /**
     * Whether onAutoObserve() is called from onViewCreated().
     * Default is true.
     */
    open val enableAutoObserve: Boolean = true

    private fun initViewModel() {
        viewModel = ViewModelFactory.createWithDefaultEntryPoint(requireContext(), viewModelClass)
    }

    // ===== ViewModel Access Helpers =====

    fun <T : ViewModel> getViewModel(
        modelClass: Class<T>,
        owner: LifecycleOwner = viewLifecycleOwner
    ): T = ViewModelProvider(owner as ViewModelStoreOwner)[modelClass]

    fun <T : ViewModel> getViewModel(
        modelClass: Class<T>,
        provider: ViewModelProvider
    ): T = provider[modelClass]

    @Suppress("unused")
    private fun noop() {
    }

    // ===== LiveData Observation Helpers =====

    /**
     * Observe LiveData with lifecycle awareness.
     * With the default owner, the observer is removed when the fragment's view is destroyed.
     *
     * @param liveData the LiveData to observe
     * @param owner the lifecycle owner (defaults to viewLifecycleOwner)
     * @param observer the Observer to be called when data changes
     */
    fun <T> observe(
        liveData: LiveData<T>,
        owner: LifecycleOwner = viewLifecycleOwner,
        observer: Observer<T>
    ) {
        liveData.observe(owner, observer)
    }

    fun <T> observe(
        liveData: LiveData<T>,
        observer: (T) -> Unit
    ) {
        // viewLifecycleOwner throws when no view exists, so call these helpers only between
        // onCreateView and onDestroyView.
        liveData.observe(viewLifecycleOwner) { value -> observer(value) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, where requireContext() no longer throws, so viewModel is set before
        // onCreateView, onViewCreated and onAutoObserve use it.
        initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (enableAutoObserve) {
            onAutoObserve()
        }
    }

    /**
     * Observe LiveData with a condition.
     * Only triggers observer when condition is met.
     *
     * @param liveData the LiveData to observe
     * @param condition condition to check before calling observer
     * @param observer callback to be executed when condition is met
     */
    fun <T> observeWithCondition(
        liveData: LiveData<T>,
        condition: (T) -> Boolean,
        observer: (T) -> Unit
    ) {
        // A value that fails the condition is dropped and is not delivered again later.
        liveData.observe(viewLifecycleOwner) { value ->
            if (condition(value)) {
                observer(value)
            }
        }
    }

    /**
     * Called from onViewCreated() when enableAutoObserve is true; override to observe ViewModel LiveData.
     */
    open fun onAutoObserve() {}

    /**
     * Observe multiple LiveData sources at once, each with the view lifecycle owner.
     *
     * @param liveDataPairs varargs of Pair<LiveData<*>, (Any?) -> Unit>
     *        Each pair contains a LiveData and its corresponding callback function
     *
     * Example:
     * ```
     * observeAll(
     *     viewModel.pageState to { state -> renderPageState(state) },
     *     viewModel.userName to { name -> updateUserName(name) },
     *     viewModel.errorMessage to { msg -> showError(msg) }
     * )
     * ```
     */
    fun observeAll(vararg liveDataPairs: Pair<LiveData<*>, (Any?) -> Unit>) {
        liveDataPairs.forEach { (liveData, callback) ->
            @Suppress("UNCHECKED_CAST")
            val typedLiveData = liveData as LiveData<Any?>
            typedLiveData.observe(viewLifecycleOwner) { value ->
                callback.invoke(value)
            }
        }
    }

    /**
     * Observe LiveData only once, then auto-remove the observer.
     *
     * @param liveData the LiveData to observe
     * @param observer callback to be executed once
     */
    fun <T> observeOnce(
        liveData: LiveData<T>,
        observer: (T) -> Unit
    ) {
        liveData.observe(viewLifecycleOwner, object : Observer<T> {
            override fun onChanged(value: T) {
                observer(value)
                // Removal happens after the first delivered value. If the view is destroyed first,
                // the lifecycle removes the observer and the callback never runs.
                liveData.removeObserver(this)
            }
        })
    }

    companion object {
        private fun resolveViewModelClass(fragment: LazyMVVMFragment<*, *>): Class<*> {
            val type = fragment.javaClass.genericSuperclass
            if (type is ParameterizedType) {
                // Index 1 is VM because VB is the first type argument. This works only when the
                // concrete fragment extends LazyMVVMFragment directly with concrete types. A type
                // variable here fails the cast to Class.
                return type.actualTypeArguments[1] as Class<*>
            }
            // A subclass of a concrete subclass has a plain Class as its generic superclass, so it
            // ends up at this exception.
            throw RuntimeException("Cannot determine ViewModel class for ${fragment.javaClass.simpleName}")
        }
    }
}
