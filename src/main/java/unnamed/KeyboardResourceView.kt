/*
 * Holds one inflated status view for keyboard resource loading and writes a label for each
 * resource state into it. createView must run before renderState, because renderState reads the
 * lateinit binding, and reading it unset throws. Outside dev or debug builds, renderState only
 * hides the root. In those builds it also sets the state text, and every branch hides the root as
 * well.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sx.android.framework.base.ktx.makeGone
import com.sx.business.domain.model.app.KeyboardResourceState
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.ime.databinding.ViewKeyboardResourceBinding

/**
 * 🖥️ 键盘资源状态的 UI 渲染（只渲染）
 *
 * 职责：
 * - 接收状态，更新 UI
 * - 只处理 UI 显示逻辑
 * - 不处理数据下载、解压等业务逻辑
 */
@SuppressLint("StaticFieldLeak")
object KeyboardResourceView {
    private lateinit var view : ViewKeyboardResourceBinding

    fun createView(context: Context): View {
        // Each call replaces the binding, so renderState only updates the most recently created
        // view.
        view = ViewKeyboardResourceBinding.inflate(LayoutInflater.from(context))
        return view.root
    }


    /**
     * 渲染状态 - View 只负责 UI 渲染，不处理业务逻辑
     *
     * @param state 当前状态
     */
    fun renderState(state: KeyboardResourceState) {
        // The root is hidden before the environment check, so every call leaves it gone, whatever
        // the build.
        view.clRoot.makeGone()
        // 仅开发/调试环境显示状态文本
        if (!AppEnv.isDevOrDebug()){
            return
        }
        when (state) {
            is KeyboardResourceState.Idle -> {
                view.tvState.text = "Idle"
                view.clRoot.makeGone()
            }
            is KeyboardResourceState.Downloading -> {
                view.tvState.text = "键盘资源下载中，请稍候..."
                view.clRoot.makeGone()
            }
            is KeyboardResourceState.Extracting -> {
                view.tvState.text = "资源正在解压，请稍候..."
                view.clRoot.makeGone()
            }
            is KeyboardResourceState.Completed -> {
                view.tvState.text = "Completed"
                view.clRoot.makeGone()
            }
            is KeyboardResourceState.Error -> {
                // The message comes from the Error state itself, so the shown text follows
                // whatever that state carries.
                view.tvState.text = "Error: ${state.message}（dev only）"
                view.clRoot.makeGone()
            }
        }
    }
}
