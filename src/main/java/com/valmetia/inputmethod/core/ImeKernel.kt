/*
 * Wraps the RimeEngine singleton for the keyboard: key handling, candidate lookup and choice,
 * schema switching and composition state, mostly forwarded as they are. Schema switches and resets
 * both end with applyOptions, which pushes the traditionalization and emoji settings into the
 * engine. A reset re-creates the session, checks its state and re-selects the schema stored in
 * prefs. It runs at once on the main thread and is posted there from any other thread.
 */
package com.valmetia.inputmethod.core

import android.os.Looper
import android.view.KeyEvent
import com.sx.aikeyboard.application.Launcher
import com.sx.android.framework.base.perf.concurrent.AppThreads
import com.sx.framework.kotlin.multiplatform.trace.log.logDebugFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorThrowableFor
import unnamed.AppContainer
import unnamed.CandidateRepository
import unnamed.RimeEngine

object ImeKernel {
    private val logcatTag = "app-keyboard"
    private val lock = Any()

    fun processKeyEvent(event: KeyEvent) {
        RimeEngine.onKeyEvent(event)
    }

    fun setCandidatesFromText(words: String) {
        RimeEngine.setCandidatesFromText(words)
    }

    fun getCandidates(): List<CandidateListItem> {
        return RimeEngine.candidates
    }

    /**
     * Which engine call handles the choice depends on whether CandidateRepository reports itself
     * enabled at the moment of the call.
     */
    fun selectCandidate(index: Int) {
        if (CandidateRepository.instance.isEnabled()) {
            RimeEngine.selectCandidate(index)
        } else {
            RimeEngine.chooseCandidate(index)
        }
    }

    /**
     * Unlike selectCandidate, this always goes through commitCandidate, whatever the repository
     * state.
     */
    fun selectCandidateAt(index: Int) {
        RimeEngine.commitCandidate(index)
    }

    /**
     * Synchronized on the ImeKernel object, so two selectSchema calls cannot interleave their
     * select and applyOptions steps.
     */
    @Synchronized
    fun selectSchema(schema: String) {
        RimeEngine.selectSchema(schema)
        applyOptions()
    }

    /**
     * 输入法内核状态接口
     */
    fun getPreedit(): String {
        return RimeEngine.composingText
    }

    fun getCommitText(): String {
        return RimeEngine.commitText
    }

    fun getCandidateItems(): Array<CandidateListItem> {
        return RimeEngine.candidates.toTypedArray()
    }

    fun getCandidateComments(): Array<String> {
        return RimeEngine.candidateCodes
    }

    fun getCurrentSchemaId(): String {
        return RimeEngine.schemaId
    }

    fun isInputActive(): Boolean {
        return !RimeEngine.isComposingEmpty()
    }

    fun isMainThread(): Boolean = Looper.getMainLooper().thread == Thread.currentThread()

    /**
     * Both settings are read fresh on each call, so a changed preference reaches the engine at the
     * next schema switch or reset.
     */
    fun applyOptions() {
        val traditionalization = AppContainer.accessor.appComponent.settings.traditionalization.get()
        RimeEngine.setOption("traditionalization", traditionalization)
        RimeEngine.setOption("emoji", AppContainer.accessor.appComponent.settings.emoji.get())
    }

    fun clearComposition() {
        RimeEngine.reset()
    }

    fun resetIme() {
        synchronized(lock) {
            // Off the main thread the reset is only queued, so this call returns before the kernel
            // has actually been reset.
            if (!isMainThread()) {
                logcatTag.logDebugFor("Kernel.resetIme: 当前不在主线程，异步切换到主线程执行")
                AppThreads.postToMain(::resetImeOnMainThread)
            } else {
                doResetIme()
            }
        }
    }

    fun resetImeOnMainThread() {
        try {
            doResetIme()
        } catch (e: Exception) {
            logcatTag.logErrorThrowableFor("Kernel.resetIme: 异步执行失败, error=${e.message}", e)
        }
    }

    /**
     * Any Exception raised in these steps is caught and logged here, so nothing of that kind
     * reaches the caller.
     */
    fun doResetIme() {
        try {
            logcatTag.logDebugFor("Kernel.resetIme: 开始重置输入法内核")
            Rime.session.setup(Launcher.instance.context, deployWhenNeeded = false)
            // A throw while reading the state counts as a failed check, so the schema step is
            // skipped instead of aborting the reset.
            val stateOk =
                try {
                    Rime.session.getSessionState() != null
                } catch (e: Exception) {
                    logcatTag.logErrorThrowableFor("Kernel.resetIme: 验证 Rime 状态失败, error=${e.message}", e)
                    false
                }
            if (stateOk) {
                val currentSchema = AppContainer.accessor.appComponent.prefs.currentSchema.get()
                logcatTag.logDebugFor("Kernel.resetIme: 选择方案, schema=$currentSchema")
                // Options are applied only if the stored schema was selected; on failure only an
                // error is logged.
                if (Rime.session.selectSchema(currentSchema)) {
                    applyOptions()
                    logcatTag.logDebugFor("Kernel.resetIme: 输入法内核重置完成, schema=$currentSchema")
                } else {
                    logcatTag.logErrorFor("Kernel.resetIme: 选择方案失败, schema=$currentSchema")
                }
            } else {
                logcatTag.logErrorFor("Kernel.resetIme: Rime 重置后状态异常，跳过选择方案")
            }
        } catch (e: Exception) {
            logcatTag.logErrorThrowableFor("Kernel.resetIme: 重置失败, error=${e.message}", e)
        }
    }

    fun backspace() {
        RimeEngine.backspaceAndRefresh()
    }
}
