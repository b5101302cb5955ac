/*
 * The screen copies the current user into remembered states once, edits them locally, and saves a
 * field through updateUserInfo when its edit ends. The nickname is saved on IME Done; gender and
 * age are saved when their picker dialog is dismissed. Picking an avatar turns on showLoading and
 * starts the upload. The avatar, MBTI and profession states are handed to LaunchedEffects, and a
 * timeout effect is keyed on showLoading. The MBTI and profession rows only navigate away with the
 * current value. EditItem draws each tappable 48 dp row.
 */
package com.sx.aikeyboard.ui.user

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.navigateSelectMbti
import com.sx.aikeyboard.multiplatform.navigateToCareerSelect
import com.sx.aikeyboard.widget.AgeWheelPicker
import com.sx.aikeyboard.widget.GenderWheelPicker
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.multiplatform.domain.model.user.User
import org.koin.core.component.KoinComponent

/**
 * 编辑资料页面：头像（选图后上传七牛，再保存地址）、昵称、性别、年龄、MBTI、职业，
 * 每项修改后经 ProfileViewModel.updateUserInfo 保存（api/user/profile/update）
 */
@Composable
fun EditUserInfoScreen() {
    // An anonymous KoinComponent is passed to the injector; remember keeps one lazy across
    // recompositions, and the next line reads it at once.
    val userViewModel = remember { lazy(ProfileViewModelInject(object : KoinComponent {}, null, null)) }
    // Read once; later changes to the stored user do not reset the fields below.
    val user = remember { userViewModel.value.getCurUserInfo() }
    val avatar = remember { mutableStateOf(user?.avatarUrl ?: "") }
    val nickname = remember { mutableStateOf(user?.nickname ?: "") }
    val gender = remember { mutableStateOf(user?.gender ?: "") }
    // -1 marks an unset age: the row then shows blank and the wheel opens at 18, as it does for
    // any value not above 0.
    val age = remember { mutableStateOf(user?.age ?: -1) }
    val mbti = remember { mutableStateOf(user?.extraInfo?.mbti ?: "") }
    val profession = remember { mutableStateOf(user?.profession ?: "") }
    val showLoading = remember { mutableStateOf(false) }
    val hasShownError = remember { mutableStateOf(false) }
    val showGenderPicker = remember { mutableStateOf(false) }
    val showAgePicker = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    ClearFocusEffect(focusManager, keyboardController)
    // Started once with the screen; it is handed avatar, the error flag, the view model and
    // showLoading.
    LaunchedEffect(Unit) { observeAvatarUploads(avatar, hasShownError, userViewModel, showLoading) }
    LaunchedEffect(Unit) { collectMbti(userViewModel.value, mbti) }
    LaunchedEffect(Unit) { ProfessionEffect(userViewModel.value, profession).run() }
    // Keyed on showLoading, so this restarts each time loading turns on or off.
    LaunchedEffect(showLoading.value) { loadingTimeout(showLoading, hasShownError) }

    // A cancelled pick gives null and changes nothing; otherwise loading shows and hasShownError
    // is cleared before the upload starts.
    val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            showLoading.value = true
            hasShownError.value = false
            userViewModel.value.uploadFileToQiNiuCloud(uri.toString(), "avatar")
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBarWithStatusBar(title = "编辑资料", onBack = { finishCurrentActivity() })
        Spacer(modifier = Modifier.height(24.dp))
        // Draws whatever avatar holds, so it changes as soon as that state is written; tapping it
        // opens the image picker.
        AsyncImage(
            model = avatar.value,
            contentDescription = "avatar",
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .background(Color.White)
                .buttonStyleClickable { pickAvatar.launch("image/*") }
        )
        if (showLoading.value) {
            SText(text = "上传中…", color = Color(0xFF636366), fontSize = 12.sp)
        }
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Typing changes only local state; the nickname is saved only on Done, not when focus
            // leaves another way.
            TextField(
                value = nickname.value,
                onValueChange = { nickname.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { SText(text = "昵称") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    userViewModel.value.updateUserInfo(nickname = nickname.value)
                })
            )
            // A User built with only this gender supplies the genderStr label.
            EditItem("性别", User(gender = gender.value).genderStr) {
                showGenderPicker.value = true
            }
            // Ages of 0 or less show an empty value.
            EditItem("年龄", if (age.value > 0) age.value.toString() else "") { showAgePicker.value = true }
            // These rows save nothing themselves; they pass the current value to the next screen.
            EditItem("MBTI", mbti.value) { navigateSelectMbti(mbti.value) }
            EditItem("职业", profession.value) { navigateToCareerSelect(profession.value) }
        }
        AccountButtons()
    }

    // Any dismissal, whether by back or by tapping outside, saves the gender held at that moment,
    // changed or not; the wheel only updates local state.
    if (showGenderPicker.value) {
        Dialog(onDismissRequest = {
            showGenderPicker.value = false
            userViewModel.value.updateUserInfo(gender = gender.value)
        }) {
            GenderWheelPicker(
                modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp)),
                selectedGender = gender.value,
                onGenderSelected = { gender.value = it }
            )
        }
    }
    // Same pattern as gender: the wheel edits age locally, and dismissing the dialog saves it.
    if (showAgePicker.value) {
        Dialog(onDismissRequest = {
            showAgePicker.value = false
            userViewModel.value.updateUserInfo(age = age.value)
        }) {
            AgeWheelPicker(
                modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp)),
                selectedAge = if (age.value > 0) age.value else 18,
                onAgeSelected = { age.value = it }
            )
        }
    }
}

/**
 * weight(1f) lets the title take the free width, which pushes the value to the right edge; the
 * whole row is the click target.
 */
@Composable
private fun EditItem(title: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .buttonStyleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        SText(text = title, modifier = Modifier.weight(1f), color = Color(0xFF1C1C1E), fontSize = 14.sp)
        SText(text = value, color = Color(0xFF636366), fontSize = 14.sp)
    }
}
