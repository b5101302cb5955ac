/*
 * Draws a scrolling keyboard home page with these parts: a top area for managing target profiles,
 * a tutorial video grid, an optional paste-permission card and an entertainment video grid.
 * Content asks KeyboardViewModel once to load the home data. It then passes both view models, the
 * navigator and a one-shot dialog flag to KeyboardScreenContent. KeyboardScreenContent collects
 * keyboardHome and hands each slice to a child composable. TopContainer holds all add, edit and
 * delete dialog state and sends saves and deletions back to the view model. Card taps push
 * VideoPlayScreen or RechargeScreen onto the parent navigator.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.global.shouldShowAddDialogOnHomeScreen
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.isFeatureDisabled
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.aikeyboard.ui.user.AddGirlDialog
import com.sx.aikeyboard.ui.video.VideoPlayScreen
import com.sx.aikeyboard.ui.vip.RechargeScreen
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.keyboard.Entertainment
import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.TutorialList
import com.sx.multiplatform.domain.model.user.User

import org.jetbrains.compose.resources.painterResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_keybord_screen
import zenlenia.composeapp.generated.resources.bg_keyboard_top_container
import zenlenia.composeapp.generated.resources.bg_keyboard_heart
import zenlenia.composeapp.generated.resources.bg_keyboard_paste_permission
import zenlenia.composeapp.generated.resources.bg_keybord_become_vip
import zenlenia.composeapp.generated.resources.bg_home_tab
import zenlenia.composeapp.generated.resources.ic_keyboard_add
import zenlenia.composeapp.generated.resources.ic_keyboard_arrow_right
import zenlenia.composeapp.generated.resources.ic_keyboard_edit
import zenlenia.composeapp.generated.resources.ic_keyboard_female_add
import zenlenia.composeapp.generated.resources.ic_keyboard_female_self
import zenlenia.composeapp.generated.resources.ic_keyboard_heart
import zenlenia.composeapp.generated.resources.ic_keyboard_human
import zenlenia.composeapp.generated.resources.ic_keyboard_male_add
import zenlenia.composeapp.generated.resources.ic_keyboard_male_self
import zenlenia.composeapp.generated.resources.ic_keyboard_next
import zenlenia.composeapp.generated.resources.ic_keyboard_paste
import zenlenia.composeapp.generated.resources.ic_keybord_hi
import zenlenia.composeapp.generated.resources.ic_profile_default_avatar
import zenlenia.composeapp.generated.resources.ic_star

import unnamed.showShortToast

/**
 * Marked deprecated with the message "LoveKeyboardScreen"; callers still compile but get a
 * warning.
 */
@Deprecated(message = "LoveKeyboardScreen")
class KeyboardScreen : AbstractScreen(), KoinComponent {
    @Composable
    override fun Content() {
        // The view model is fetched from Koin inside remember, so the same instance stays in use
        // for as long as this Content stays in the composition.
        val model = remember { get<KeyboardViewModel>() }
        // Koin's inject gives a lazy delegate, so the ProfileViewModel is only resolved when
        // TopContainer first reads it through getCurUserInfo.
        val profileModel: ProfileViewModel by inject()

        // The value from consume is passed down to TopContainer, where a true value opens the add
        // dialog in add mode with a blank user.
        val shouldShowAddDialogOnHomeScreen = shouldShowAddDialogOnHomeScreen.consume()
        // The Unit key makes this effect run once each time Content enters the composition, not on
        // every recomposition; the loaded data then comes back through the keyboardHome flow.
        LaunchedEffect(Unit) {
            model.queryKeyboardHomeFromLocalOrRemote()
        }
        KeyboardScreenContent(model, profileModel, LocalNavigator.current, shouldShowAddDialogOnHomeScreen)

    }

    /**
     * Builds the page from the latest keyboardHome value; if that value is null, only the headers,
     * the optional paste card and the top area are drawn, and both grids are skipped.
     */
    @Composable
    fun KeyboardScreenContent(
        viewModel: KeyboardViewModel,
        profileViewModel: ProfileViewModel,
        curNavigator: Navigator?,
        shouldShowAddDialogOnHomeScreen: Boolean = false
    ) {
        // A new keyboardHome emission recomposes this function, and the remember keys below then
        // rebuild the list states from the fresh lists.
        val data = viewModel.keyboardHome.collectAsState()
        // Keyed on the list itself, so this state is recreated whenever the tutorial list changes;
        // writing to it directly would last only until the next differing list arrives.
        val curTutorialList = remember(data.value?.tutorialList) { mutableStateOf(data.value?.tutorialList) }
        val curEntertainmentList = remember(data.value?.entertainmentList) {
            mutableStateOf(
                data.value?.entertainmentList
            )
        }
        // One shared top offset: TopContainer adds fixed amounts to it, for example 52 + 48 =
        // 100dp for the greeting image and 52 + 123 = 175dp for the profile panel.
        val topSpace = 52.dp
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(Res.drawable.bg_keybord_screen),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // verticalScroll lets the whole page scroll, which is why each nested grid below has
            // to be given a maximum height.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val sidePadding = 12.dp
                // TopContainer gets the raw home value, which may be null, and works out for
                // itself whether to show the empty add-person view or the profile grid.
                TopContainer(topSpace, data.value, viewModel, profileViewModel, curNavigator, shouldShowAddDialogOnHomeScreen)

                //    使用教程
                Box(
                    modifier = Modifier.fillMaxWidth().padding(start = sidePadding, top = 10.dp, end = sidePadding).background(
                        Color.White, shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // The tab background image sits behind the title row, centred by the Box's
                    // contentAlignment; the Box's white fill has only its top corners rounded so
                    // it joins the grid below.
                    Image(painterResource(Res.drawable.bg_home_tab), contentDescription = "background")
                    Row(verticalAlignment = Alignment.Top) {
                        SText("使用教程", color = Color(0xFF1C1C1E), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        Image(painterResource(Res.drawable.ic_star), contentDescription = "star")
                    }
                }
                val tutorialList = curTutorialList.value
                if (tutorialList != null) {
                    // A lazy grid inside a vertically scrolling Column needs a bounded height, or
                    // Compose rejects the infinite constraint; heightIn(max = 300.dp) supplies
                    // that bound, so rows past 300dp scroll inside the grid.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3), modifier = Modifier.fillMaxWidth().padding(horizontal = sidePadding)
                            .background(
                                Color.White, shape = RoundedCornerShape(
                                    topStart = 0.dp, topEnd = 0.dp, bottomStart = 14.dp, bottomEnd = 14.dp
                                )
                            ).padding(start = 10.dp, end = 10.dp, bottom = 10.dp).heightIn(max = 300.dp)
                    ) {
                        // Keys come from coverUrl, with a null becoming an empty string, so every
                        // tutorial in the list needs a distinct cover URL, because lazy grid keys
                        // must be unique.
                        items(tutorialList.size, key = { tutorialList[it].coverUrl ?: "" }) {
                            TutorialCard(tutorialList[it], curNavigator)
                        }
                    }
                }
                // The paste-permission card appears only while isFeatureDisabled returns true.
                if (isFeatureDisabled) {
                    // Uses the same side padding and 10dp top gap as the section headers so the
                    // card lines up with them.
                    Box(modifier = Modifier.padding(start = sidePadding, top = 10.dp, end = sidePadding)) {
                        AllowPaste()
                    }
                }
                //    娱乐
                Box(
                    modifier = Modifier.fillMaxWidth().padding(start = sidePadding, top = 10.dp, end = sidePadding).background(
                        Color.White, shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // Same header layout as the tutorial section, but with the entertainment title
                    // text.
                    Image(painterResource(Res.drawable.bg_home_tab), contentDescription = "background")
                    Row(verticalAlignment = Alignment.Top) {
                        SText("娱乐", color = Color(0xFF1C1C1E), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        Image(painterResource(Res.drawable.ic_star), contentDescription = "star")
                    }
                }
                val entertainmentList = curEntertainmentList.value
                if (entertainmentList != null) {
                    // Also capped at 300dp for the same nested-scroll reason; unlike the tutorial
                    // grid, its white background has no rounded bottom corners.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3), modifier = Modifier.fillMaxWidth().padding(horizontal = sidePadding)
                            .background(Color.White)
                            .padding(start = 10.dp, end = 10.dp, bottom = 10.dp).heightIn(max = 300.dp)
                    ) {
                        // Keyed by coverUrl like the tutorial grid, so entertainment cover URLs
                        // must also be unique within the list.
                        items(entertainmentList.size, key = { entertainmentList[it].coverUrl ?: "" }) {
                            EntertainmentCard(entertainmentList[it], curNavigator)
                        }
                    }
                }
                // Leaves 150dp of blank scrollable space below the last section.
                Spacer(Modifier.height(150.dp))
            }
        }
    }

    /**
     * Renders nothing for a null item; otherwise the cover image, loaded from coverUrl, is the
     * whole tappable card.
     */
    @Composable
    fun EntertainmentCard(entertainmentList: Entertainment?, curNavigator: Navigator?) {
        if (entertainmentList == null) {
            return
        }
        val modifier = Modifier.padding(start = 5.dp, end = 5.dp, bottom = 11.dp)
        Image(
            painter = rememberImagePainter(entertainmentList.coverUrl ?: ""),
            contentDescription = "",
            modifier = modifier.buttonStyleClickable(onClick = {
                curNavigator?.parent?.push(
                    VideoPlayScreen(entertainmentList.url ?: "", entertainmentList.title ?: "")
                )
            }),
        )
    }

    /**
     * Draws the membership badge at the top end; tapping anywhere in its full-width row opens
     * RechargeScreen.
     */
    @Composable
    fun BecomeVip(sideSpace: Dp) {
        // currentOrThrow throws if no Voyager navigator is provided above this composable, so
        // BecomeVip can only be used inside a Navigator.
        val curNavigator = LocalNavigator.currentOrThrow
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = sideSpace + 6.dp, end = 12.dp)
                .buttonStyleClickable(onClick = {
                    curNavigator.parent?.push(
                        RechargeScreen()
                    )
                })
        ) {
            Image(
                painterResource(Res.drawable.bg_keybord_become_vip),
                contentDescription = "background",
                modifier = Modifier.align(Alignment.TopEnd).width(86.dp).height(28.dp),
                contentScale = ContentScale.Crop
            )
            SText(
                "成为会员", color = Color(0xB3C35E1F), fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 9.dp)
            )
        }
    }

    /**
     * Owns the add, edit and delete dialog state for target profiles and lays out the top area as
     * overlapping children of one Box, each placed by a top padding measured from sideSpace.
     */
    @Composable
    fun TopContainer(
        sideSpace: Dp,
        data: KeyboardHome?,
        viewModel: KeyboardViewModel,
        profileViewModel: ProfileViewModel,
        curNavigator: Navigator?,
        shouldShowAddDialogOnHomeScreen: Boolean = false,
    ) {
        // Saved across configuration changes, as are isAdd and the delete state;
        // selectedUserForAdd uses plain remember because a User is not saved in a Bundle.
        val showAddDialog = rememberSaveable { mutableStateOf(false) }
        // True means the dialog creates a new profile; false means it edits selectedUserForAdd.
        // The save callback passes this flag on to addOrUpdateTargetProfile.
        val isAdd = rememberSaveable { mutableStateOf(true) }
        val selectedUserForAdd = remember { mutableStateOf(User()) }
        val appBaseConfigState = viewModel.appBaseConfig.collectAsState()
        val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
        // Holds the id reported by AddGirlDialog's delete callback until the confirm dialog's
        // delete button reads it.
        val deleteTargetId = rememberSaveable { mutableStateOf("") }
        // Keyed on the flag, so the dialog opens again only when the flag turns true, not on every
        // recomposition.
        LaunchedEffect(shouldShowAddDialogOnHomeScreen) {
            if (shouldShowAddDialogOnHomeScreen) {
                showAddDialog.value = true
                isAdd.value = true
                selectedUserForAdd.value = User()
            }
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            BecomeVip(sideSpace)
            Image(
                painterResource(Res.drawable.ic_keybord_hi),
                "Hi",
                modifier = Modifier.padding(
                    start = 110.dp, top = sideSpace + 48.dp, end = 33.dp
                ).buttonStyleClickable(onClick = {})
            )
            // Picks the text by the profile gender: gender "M" gets the 女生 wording, and any other
            // value or a null user gets 男生.
            SText(
                "绑定心动${if (profileViewModel.getCurUserInfo()?.gender == "M") "女生" else "男生"}，帮你定制只属于你们俩的聊天话术～",
                modifier = Modifier.padding(start = 120.dp, top = sideSpace + 85.dp, end = 12.dp),
                color = Color(0xB357463F),
                fontSize = 13.sp
            )
            // The background image and the Box below use the same padding and the same top of 52 +
            // 123 = 175dp, so the profile content lies exactly on the background.
            Image(
                painterResource(Res.drawable.bg_keyboard_top_container),
                "topContainer",
                modifier = Modifier.fillMaxWidth().padding(
                    start = 15.dp, top = sideSpace + 123.dp, end = 15.dp
                ),
                contentScale = ContentScale.FillBounds
            )
            Box(
                modifier = Modifier.fillMaxWidth().padding(
                    start = 15.dp, top = sideSpace + 123.dp, end = 15.dp
                ),
                contentAlignment = Alignment.TopCenter
            ) {
                // True only when the list exists and is empty; a null home or null list gives
                // false, so SelectChatObject is called with null and draws an empty grid.
                val isProfileListEmpty = data?.targetProfileList?.isEmpty() == true
                Column(
                    modifier = Modifier.padding(
                        top = if (isProfileListEmpty) 38.dp else 12.dp, bottom = if (isProfileListEmpty) 0.dp else 55.dp
                    ), horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (isProfileListEmpty) {
                        // Gender comes from viewModel.curUser; a null user counts as not male.
                        AddPerson(viewModel.curUser?.isMale == true) {
                            isAdd.value = true
                            showAddDialog.value = true
                            // The dialog is seeded with the current user, or a blank User if there
                            // is none, even in add mode.
                            selectedUserForAdd.value = viewModel.curUser ?: User()
                        }
                    } else {
                        // Tapping a profile card opens the dialog in edit mode for that user; the
                        // trailing lambda is the add card's handler and opens add mode.
                        SelectChatObject(data?.targetProfileList, viewModel, onEditClick = { user ->
                            isAdd.value = false
                            showAddDialog.value = true
                            selectedUserForAdd.value = user
                        }) {
                            isAdd.value = true
                            showAddDialog.value = true
                            selectedUserForAdd.value = viewModel.curUser ?: User()
                        }
                    }
                }
            }
            // Aligned to the bottom of the enclosing Box, whose height comes from its tallest
            // child, so this row overlaps the lower edge of the profile panel; its click handler
            // is empty.
            Row(
                modifier = Modifier.fillMaxWidth().height(54.dp).background(
                    Color(0xFF140E0E), shape = RoundedCornerShape(27.dp)
                ).align(Alignment.BottomCenter).buttonStyleClickable(onClick = {

                }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                SText("体验键盘", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight(400))
                Image(painterResource(Res.drawable.ic_keyboard_arrow_right), "next")
            }

            Image(
                painterResource(Res.drawable.ic_keyboard_human),
                "human",
                modifier = Modifier.padding(start = 13.dp, top = sideSpace + 23.dp).buttonStyleClickable(onClick = {

                })
            )

            // The avatar list is the opposite gender's default avatars: female defaults for a male
            // current user, male defaults otherwise.
            if (showAddDialog.value) {
                AddGirlDialog(
                    isAdd.value, null, selectedUserForAdd.value,
                    if (viewModel.curUser?.isMale == true) {
                        appBaseConfigState.value?.femaleDefaultAvatars
                    } else {
                        appBaseConfigState.value?.maleDefaultAvatars
                    },
                    { showAddDialog.value = false }, { id, avatarUrl, name, age, description ->
                        println("保存用户信息: $id, $avatarUrl, $name, $age, $description")
                        // Reads isAdd at save time, so the mode the dialog was opened in decides
                        // between add and update; the dialog then closes.
                        viewModel.addOrUpdateTargetProfile(id, avatarUrl, name, age, description, isAdd.value)
                        showAddDialog.value = false
                    }
                ) { id ->
                    deleteTargetId.value = id
                    // Only opens the confirmation; showAddDialog stays true, so the add dialog
                    // remains shown under the confirm dialog.
                    showDeleteDialog.value = true
                }
            }
            // The confirm dialog closes itself through onCancel before this lambda runs; the
            // lambda then deletes the stored id and shows a success toast without waiting for any
            // result from deleteTargetProfile.
            if (showDeleteDialog.value) {
                ConfirmDeleteDialog(onCancel = { showDeleteDialog.value = false }) {
                    viewModel.deleteTargetProfile(deleteTargetId.value)
                    showShortToast("删除成功")
                }
            }
        }
    }

    /**
     * Same behaviour as EntertainmentCard, but for a tutorial entry: nothing is drawn for null,
     * and a tap pushes VideoPlayScreen with the url and title or empty strings.
     */
    @Composable
    fun TutorialCard(list: TutorialList?, curNavigator: Navigator?) {
        if (list == null) {
            return
        }
        val modifier = Modifier.padding(horizontal = 5.dp)
        Image(
            painter = rememberImagePainter(list.coverUrl ?: ""),
            contentDescription = "",
            modifier = modifier.buttonStyleClickable(onClick = {
                curNavigator?.parent?.push(
                    VideoPlayScreen(list.url ?: "", list.title ?: "")
                )
            }),
        )
    }

    /**
     * Two-column grid of profile cards, always followed by one add card; it is held between 125dp
     * and 250dp tall because it sits inside the page's scrolling Column.
     */
    @Composable
    fun SelectChatObject(
        data: List<User>?,
        viewModel: KeyboardViewModel,
        onEditClick: (User) -> Unit,
        onAddClick: () -> Unit
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2), modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 10.dp)
                .heightIn(min = 125.dp, max = 250.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // When data is null, neither the profile cards nor the add card are emitted, so the
            // grid is empty at its 125dp minimum height.
            if (data != null) {
                // Keys are profile ids, with null mapped to an empty string, so each id in the
                // list must be distinct and at most one profile may lack an id.
                items(data.size, key = { data[it].id ?: "" }) {
                    TargetProfileCard(data[it]) { user -> onEditClick(user) }
                }
                // Added after the loop, so the add card is always the last cell.
                item {
                    AddTargetProfile(viewModel.curUser?.isMale == true, viewModel) {
                        onAddClick()
                    }
                }
            }
        }
    }

    /**
     * Draws one profile card with avatar, nickname, age and relationship stage; tapping it passes
     * the same user back to onClick. A null user draws nothing.
     */
    @Composable
    fun TargetProfileCard(user: User?, onClick: (User) -> Unit) {
        if (user == null) {
            return
        }
        Box(
            modifier = Modifier.background(Color.White, RoundedCornerShape(18.dp)).padding(
                start = 10.dp, top = 10.dp, bottom = 10.dp
            ).buttonStyleClickable(onClick = { onClick(user) }),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The default avatar image is used both while loading and on error, so an empty
                // avatarUrl still shows an avatar.
                Image(
                    painter = rememberImagePainter(
                        user.avatarUrl ?: "",
                        placeholderPainter = { painterResource(Res.drawable.ic_profile_default_avatar) },
                        errorPainter = { painterResource(Res.drawable.ic_profile_default_avatar) }
                    ),
                    contentDescription = "avatar",
                    modifier = Modifier.requiredSize(52.dp)
                )
                Column(modifier = Modifier.padding(start = 5.dp), horizontalAlignment = Alignment.Start) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SText(
                            user.nickname ?: "", modifier = Modifier.padding(end = 3.dp),
                            color = Color(0xFF8C403C), fontSize = 13.sp
                        )
                        Image(painterResource(Res.drawable.ic_keyboard_edit), "edit", modifier = Modifier)
                    }
                    Spacer(Modifier.padding(vertical = 1.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SText("${user.age}岁", color = Color(0xFFB57F7E), fontSize = 12.sp)
                        Box(
                            Modifier.padding(start = 5.dp, end = 5.dp).width(1.dp).height(10.dp)
                                .background(Color(0xFFB57F7E))
                        )
                        // The name is looked up in AppBaseConfigCache by the profile's
                        // relationshipStatus; an unknown id shows an empty string.
                        SText(
                            AppBaseConfigCache.findRelationshipStageById(user.relationshipStatus)?.name ?: "",
                            color = Color(0xFFB57F7E),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * Shown when there are no profiles: the user's own figure, a heart with a label, and an add
     * icon, all mirrored by gender. For example, isMale true shows the male self icon and the 心动女生
     * label.
     */
    @Composable
    fun AddPerson(isMale: Boolean, onAddClick: () -> Unit) {
        Row {
            Image(
                painterResource(if (isMale) Res.drawable.ic_keyboard_male_self else Res.drawable.ic_keyboard_female_self),
                "self",
                contentScale = ContentScale.Crop
            )
            Box(contentAlignment = Alignment.Center) {
                Image(painterResource(Res.drawable.bg_keyboard_heart), "heart moved")
                Image(painterResource(Res.drawable.ic_keyboard_heart), "heart moved")
                Box(
                    modifier = Modifier.offset(y = 10.dp).width(69.dp).height(21.dp)
                        .background(Color.White, RoundedCornerShape(11.dp)).align(Alignment.BottomCenter),
                    contentAlignment = Alignment.Center
                ) {
                    SText(if (isMale) "心动女生" else "心动男生", color = Color(0xFFE59494), fontSize = 11.sp)
                }
            }
            // Only this add icon is clickable; the self figure and the heart do not respond to
            // taps.
            Image(
                painterResource(if (isMale) Res.drawable.ic_keyboard_male_add else Res.drawable.ic_keyboard_female_add),
                "add", modifier = Modifier.buttonStyleClickable(onClick = { onAddClick() }), contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * The add card shown as the last grid cell; the label follows gender, so isMale true shows
     * 添加女生. The whole card calls onClick.
     */
    @Composable
    fun AddTargetProfile(isMale: Boolean, viewModel: KeyboardViewModel, onClick: () -> Unit) {
        // currentOrThrow still requires a Navigator above this card, even though the card's click
        // only calls onClick.
        val curNavigator = LocalNavigator.currentOrThrow
        Box(
            modifier = Modifier.background(Color.White, RoundedCornerShape(18.dp)).padding(
                start = 10.dp, top = 10.dp, bottom = 10.dp
            ).buttonStyleClickable(onClick = { onClick() }),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painterResource(Res.drawable.ic_keyboard_add),
                    "avatar",
                    modifier = Modifier.requiredSize(52.dp)
                )
                Spacer(Modifier.width(15.dp))
                SText(if (isMale) "添加女生" else "添加男生", color = Color(0xFFFF8F89), fontSize = 13.sp)
            }
        }
    }

    /**
     * Static card with an icon, title and description; none of its parts has a click handler.
     */
    @Composable
    fun AllowPaste() {

        Box(modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(14.dp))) {
            // Aligned to the end and scaled with FillHeight, so the image takes the card's height,
            // which the text column's content sets.
            Image(
                painterResource(Res.drawable.bg_keyboard_paste_permission),
                contentDescription = "background",
                modifier = Modifier.align(Alignment.CenterEnd),
                contentScale = ContentScale.FillHeight
            )
            Column(modifier = Modifier.padding(start = 15.dp, top = 17.dp)) {
                Row(modifier = Modifier.padding(start = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(Res.drawable.ic_keyboard_paste), "paste")
                    SText(
                        "开启允许粘贴权限",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = Color(0xFF1C1C1E),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 21.sp
                    )
                    Image(painterResource(Res.drawable.ic_keyboard_next), "next")
                }
                Spacer(Modifier.height(9.dp))
                SText("开启后可快速粘贴内容，无打扰弹窗，更高效聊天", color = Color(0xFF636366), fontSize = 13.sp)

            }
        }
    }

    /**
     * Modal confirmation with cancel and delete buttons; a back press or a tap outside also calls
     * onCancel through onDismissRequest.
     */
    @Composable
    fun ConfirmDeleteDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
        // usePlatformDefaultWidth = false drops the platform's width limit, so fillMaxWidth with
        // 47dp side padding sets the card's width.
        Dialog(onDismissRequest = onCancel, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 47.dp)
                    .background(Color.White, RoundedCornerShape(22.dp)).padding(vertical = 22.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SText(
                        "删除后无法恢复，确定要删除吗？",
                        modifier = Modifier.padding(start = 14.dp, top = 26.dp, end = 14.dp),
                        color = Color(0xFF1C1C1E),
                        fontSize = 16.sp
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 13.dp, top = 26.dp, end = 13.dp),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // weight(1f) on both buttons splits the row width equally, less the 11dp
                        // spacer between them.
                        Box(
                            modifier = Modifier.weight(1f).background(
                                Color(0xFFF8F8F9), RoundedCornerShape(12.dp)
                            ).padding(vertical = 12.dp).buttonStyleClickable(onClick = { onCancel() }),
                            contentAlignment = Alignment.Center
                        ) {
                            SText("取消", color = Color(0xFF8E8E93), fontSize = 15.sp)
                        }
                        Spacer(Modifier.width(11.dp))
                        Box(
                            modifier = Modifier.weight(1f).background(
                                Color(0xFFFE7E1D), RoundedCornerShape(12.dp)
                            ).padding(vertical = 12.dp).buttonStyleClickable(onClick = {
                                onCancel()
                                onConfirm()
                            }),
                            contentAlignment = Alignment.Center
                        ) {
                            SText("删除", color = Color.White, fontSize = 15.sp)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 打开添加弹窗：添加模式、空白用户（与 TopContainer 中 shouldShowAddDialogOnHomeScreen 的处理相同）。
         */
        fun openNewTargetDialog(showAddGirlDialog: MutableState<Boolean>, isAddGirl: MutableState<Boolean>, addTargetUser: MutableState<User?>) {
            // Changes state owned by the caller, so the caller's composable must read these same
            // MutableState objects for the dialog to appear.
            showAddGirlDialog.value = true
            isAddGirl.value = true
            // Puts a fresh blank User into the target state even though its type allows null, so a
            // dialog reading it gets empty fields, not null.
            addTargetUser.value = User()
        }
    }
}
