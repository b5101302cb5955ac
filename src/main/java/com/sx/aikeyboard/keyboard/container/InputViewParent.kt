/*
 * Hosts the keyboard panels and switches which one is visible. showView first attaches the
 * requested view: AI panel types go to the top-level container, found by searching from this
 * layout upward, and all other types go to this layout. It then makes the view visible, hides the
 * previous view and records the new view and type. currentView and currentType hold that state
 * between calls. A repeat call with the same view and type stops right after attaching, and
 * exceptions are logged rather than rethrown.
 */
package com.sx.aikeyboard.keyboard.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.sx.aikeyboard.keyboard.KeyboardContainerManager.PanelType
import com.sx.framework.kotlin.multiplatform.trace.log.logDebugFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorThrowableFor
import com.sx.ime.AppResources

/**
 * 键盘面板的父布局，负责切换显示各输入容器
 */
class InputViewParent @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * currentType and currentView are null until the first showView call that gets past attaching.
     */
    var currentType: PanelType? = null

    var currentView: View? = null

    /**
     * 从 view 开始逐级向上查找顶层容器，超过 10 层返回 null
     */
    fun findTopLevelContainer(view: View = this, depth: Int = 0): ViewGroup? {
        // Recursion stops after 11 levels (depth from 0 to 10) and returns null.
        if (depth > 10)
            return null
        // findViewById searches this view and its descendants. Depth 0 checks this layout's
        // subtree, depth 1 its parent's subtree, and so on.
        var container: ViewGroup? = view.findViewById<ViewGroup>(AppResources.id.fl_top_level_container)
        if (container == null) {
            container = findTopLevelContainer(view.parent as View, depth + 1)
        }
        return container
    }

    /**
     * 隐藏视图（通过设置为 GONE）
     */
    fun hideView(view: View) {
        view.visibility = GONE
    }

    /**
     * 将视图附加到对应的父容器（AI 类型附加到顶层容器）
     */
    fun attachView(view: View, type: PanelType) {
        val isAITool = isAiType(type)
        val parent = if (isAITool) {
            // This can be null, and then addView is skipped through the safe call.
            findTopLevelContainer()
        } else {
            this
        }
        // A view already under its parent (this, or the top-level container for an AI view) is left
        // in place, so a container is attached, and its pages reset, only when it comes back.
        if (view.parent == null) {
            parent?.addView(view)
        } else if (view.parent != parent) {
            (view.parent as ViewGroup).removeView(view)
            parent?.addView(view)
        }
    }

    /**
     * Only these four types count as AI panels.
     */
    fun isAiType(type: PanelType): Boolean =
        type == PanelType.AI_REPLY || type == PanelType.AI_TOOLS || type == PanelType.AI_BETTER || type == PanelType.AI_HOME

    /**
     * 显示视图，并隐藏上一个容器（如果不是同一个视图）
     */
    fun showView(view: View?, type: PanelType) {
        // A null view is logged and ignored, leaving the current state unchanged.
        if (view == null) {
            "app-keyboard".logErrorFor(
                "showView: child 为 null，无法显示视图, type=$type"
            )
            return
        }
        try {
            // The names are captured before the state changes, so the logs show both the old and
            // the new container.
            val containerName = view.javaClass.simpleName
            val lastContainerName = currentView?.javaClass?.simpleName
            val lastTypeName = currentType

            "app-keyboard".logDebugFor(
                "showView: 开始显示视图, type=$type, container=$containerName, lastContainer=$lastContainerName, lastType=$lastTypeName"
            )

            // 释放要显示的view的键盘资源（如果它是InputBaseContainer）
            (view as? InputBaseContainer)?.releaseKeyboard()

            attachView(view, type)
            // Uses identity for the view. The same view with a different type goes on and updates
            // currentType without hiding anything.
            if (view === currentView && type == currentType) {
                "app-keyboard".logDebugFor(
                    "showView: 容器和类型都相同，跳过更新, type=$type, container=$containerName"
                )
                return
            }
            // The new view is made visible before the old one is hidden.
            view.visibility = VISIBLE
            view.requestLayout()
            // 隐藏上一个可见的容器
            this.currentView?.let {
                // Skipped when the same view is shown again under a new type.
                if (it !== view) {
                    "app-keyboard".logDebugFor("showView: 隐藏上一个容器, lastContainer=$lastContainerName")
                    hideView(it)
                }
            }
            // 更新当前类型和视图
            this.currentView = view
            this.currentType = type

            val visibility = view.visibility
            "app-keyboard".logDebugFor(
                "showView: 视图显示完成, type=$type, container=$containerName, visibility=$visibility"
            )
        } catch (e: Exception) {
            val errorMsg = e.message
            "app-keyboard".logErrorThrowableFor("showView: 显示视图异常, type=$type, error=$errorMsg", e)
        }
    }
}
