/*
 * Composable effect that runs once on entering composition. After 200 ms it reads the current
 * profile state values, passes them to onProfileSaved, then calls onNavigateBack.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun SaveProfileEffect(
    onProfileSaved: (id: String, avatarUrl: String, name: String, age: Int, relationship: String) -> Unit,
    onNavigateBack: () -> Unit,
    id:MutableState<String>,
    avatarUrl: MutableState<String>,
    name: MutableState<String>,
    age:MutableState<Int>,
    relationshipStage:MutableState<String>
    ) {
        // 执行保存逻辑并返回结果
        LaunchedEffect(Unit) {
            kotlinx.coroutines.delay(200)
                // Values are read after the delay, so edits made during it are included. If the
                // effect leaves composition first, neither callback runs.
                onProfileSaved(id.value,avatarUrl.value,name.value,age.value,relationshipStage.value)
                onNavigateBack()
        }
}
