/*
 * Draws the question home tab: a consult banner, a scrolling row of relationship-stage tabs, a
 * card describing the selected stage, and a pager of recommended questions shown two per row, plus
 * the dialogs those questions open. The selection lives in selectedTabIndex, seeded from
 * KeyboardViewModel. Tab clicks and pager swipes both write it, save it back through
 * saveSelectedTabInfo, and ask QuestionViewModel.getUserList for that stage's users. Tapping a
 * question looks up the stage's users and opens the status popup when the list is empty or the
 * consultation dialog when it is not. isLoadingTabData dims the pager while a clicked tab's users
 * load, and the stage card's text and colours are picked from the stage code on each composition.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_profile_smily
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.SubcomposeAsyncImage
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.ui.chat.ConsultAIScreen
import com.sx.aikeyboard.ui.chat.ConsultationDialog
import com.sx.aikeyboard.ui.chat.RelationshipStatusPopup
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import com.sx.aikeyboard.ui.user.AddGirlDialog
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.model.question.RecommendedQuestions
import com.sx.multiplatform.domain.model.question.RelationshipStages
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase
import zenlenia.composeapp.generated.resources.bg_home_tab
import zenlenia.composeapp.generated.resources.ic_common_text_mark_background
import zenlenia.composeapp.generated.resources.ic_question_arrow
import zenlenia.composeapp.generated.resources.ic_question_human
import zenlenia.composeapp.generated.resources.ic_question_stage_ambiguous
import zenlenia.composeapp.generated.resources.ic_question_stage_first_meet
import zenlenia.composeapp.generated.resources.ic_question_stage_friend
import zenlenia.composeapp.generated.resources.ic_question_stage_hot_love
import zenlenia.composeapp.generated.resources.ic_question_stage_online_friend
import zenlenia.composeapp.generated.resources.ic_question_stage_unfamiliar
import zenlenia.composeapp.generated.resources.ic_question_text_title
import zenlenia.composeapp.generated.resources.ic_star

/**
 * Shared loading slot for SubcomposeAsyncImage that draws the ic_profile_smily placeholder while
 * the image loads.
 */
val LOADING_LAMBDA: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit =
    { scope, state ->
        LoadingImage(scope, state)
    }


/**
 * Error slot that draws the same placeholder drawable as the loading slot, so a failed load looks
 * like a load still in progress.
 */
val LOADING_ERROR: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error) -> Unit =
    { scope, state ->
        ErrorImage(scope, state)
    }

@Composable
private fun ErrorImage(
    scope: SubcomposeAsyncImageScope,
    state: AsyncImagePainter.State.Error
) {
    Image(
        painter = painterResource(Res.drawable.ic_profile_smily),
        contentDescription = "avatar",
    )
}

@Composable
private fun LoadingImage(
    scope: SubcomposeAsyncImageScope,
    state: AsyncImagePainter.State.Loading
) {
    Image(
        painter = painterResource(Res.drawable.ic_profile_smily),
        contentDescription = "avatar",
    )
}

/**
 * navigator may be null, and every push goes through navigator?.parent, so with no navigator or no
 * parent the consult button and the popup's cancel action push nothing.
 */
@Composable
fun QuestionScreenContent(
    viewModel: QuestionViewModel,
    keyboardViewModel: KeyboardViewModel,
    userUseCase: UserUseCase,
    navigator: Navigator?
) {
    // Both flows may hold null: a null stage list gives zero tabs and zero pager pages, and a null
    // question list renders no cards.
    val relationshipStages by viewModel.relationshipQuestions.collectAsState()
    val recommendedQuestions by viewModel.recommendedQuestions.collectAsState()
    // Inside remember, so keyboardViewModel.selectedTabIndex is read only on first composition;
    // after that this local state leads and is copied back through saveSelectedTabInfo.
    val selectedTabIndex = remember { mutableStateOf(keyboardViewModel.selectedTabIndex) }
    // Set by a tab click that changes the tab after initialisation and cleared by that stage's
    // getUserList callback; while true, every pager page shows a translucent overlay with a
    // spinner.
    val isLoadingTabData = remember { mutableStateOf(false) }
    // 是否已经初始化过数据
    val hasInitializedOnce = remember { mutableStateOf(false) }
    // Maps a stage code to the users in that stage; it feeds both the count badges on the tabs and
    // the avatar chips in the stage card.
    val targetUserCountMap by viewModel.targetUserCountMap.collectAsState()
    // The description and the five style values below are overwritten on each composition by the
    // when on the selected stage code. The starting colours equal the online_friend branch, but
    // the starting drawable is ic_question_human.
    val stageDescription = remember { mutableStateOf("") }
    val starBgGradientStart = remember { mutableStateOf(Color(0xFFFFF5E3)) }
    val starBgGradientEnd = remember { mutableStateOf(Color(0xFFFFF4D1)) }
    val starDrawable = remember { mutableStateOf(Res.drawable.ic_question_human) }
    val starTextColor = remember { mutableStateOf(Color(0xFFB86D2E)) }
    val starUnderlineColor = remember { mutableStateOf(Color(0xFFC2793D)) }
    // Holds the text of the last tapped question; it is passed to ConsultAIScreen as question and
    // to ConsultationDialog as wxId.
    val selectedText = remember { mutableStateOf("") }
    // The three dialog flags are independent: showSetStatusDialog drives RelationshipStatusPopup,
    // showAddPersonDialog drives ConsultationDialog, and showAddGirlDialog drives AddGirlDialog.
    // Each dialog is composed after the LazyColumn in the outer Box, so it draws over the page.
    val showSetStatusDialog = remember { mutableStateOf(false) }
    val showAddPersonDialog = remember { mutableStateOf(false) }
    val showAddGirlDialog = remember { mutableStateOf(false) }
    // userList goes to ConsultationDialog, appBaseConfig supplies the default avatars for
    // AddGirlDialog, and keyboardHome supplies the target profiles handed to ConsultAIScreen.
    val userList by viewModel.userList.collectAsState()
    val appBaseConfig by keyboardViewModel.appBaseConfig.collectAsState()
    val keyboardHome by keyboardViewModel.keyboardHome.collectAsState()

    // Captured for rememberPagerState, which uses initialPage only when the state is first
    // created, so later selection changes move the pager through scrollToPage. The page count
    // follows the stage list size and is 0 while the list is null.
    val initialTabIndex = selectedTabIndex.value

    // 创建 PagerState
    val pagerState = rememberPagerState(
        initialPage = initialTabIndex,
        pageCount = { relationshipStages?.size ?: 0 }
    )
    // 页面首次进入时标记已初始化
    LaunchedEffect(Unit) {
        // Runs once after the first composition. Until then, getUserList callbacks leave
        // isLoadingTabData alone and tab clicks don't raise it, so the first fetch never shows the
        // overlay.
        hasInitializedOnce.value = true
    }

    // 同步 Pager 与标签选中
    LaunchedEffect(pagerState.currentPage) {
        // Keyed on the pager's current page, so it runs on first composition and after every swipe
        // or scrollToPage. A tab click that moves the pager also re-runs it, which saves the same
        // tab and fetches that stage's users again.
        selectedTabIndex.value = pagerState.currentPage
        // A null stage list or a page index beyond its end makes getOrNull return null, which
        // skips both the save and the fetch.
        val stages = relationshipStages?.getOrNull(selectedTabIndex.value)
        if (stages != null) {
            keyboardViewModel.saveSelectedTabInfo(selectedTabIndex.value, stages.stage)
            launchIo {
                // 拉取该阶段的用户列表，完成后关闭加载遮罩
                viewModel.getUserList(stages.stage) {
                    // A callback that arrives before the first-composition effect has run leaves
                    // the overlay flag unchanged.
                    if (hasInitializedOnce.value) {
                        isLoadingTabData.value = false
                    }
                }
            }
        }
    }

    // The outer Box stacks the scrolling page first and then whichever dialogs are flagged, so
    // dialogs draw on top.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        // The whole page is a single LazyColumn item, so the banner, tabs, stage card and pager
        // scroll as one block.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            item {
                // Fixed 170 dp banner whose bubble background, robot avatar, prompt text and
                // consult button overlap, each placed by its own start and top padding.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(170.dp)
                ) {
                    // 聊天框背景
                    Image(
                        painter = painterResource(Res.drawable.ic_common_text_mark_background),
                        contentDescription = "tmp",
                        modifier = Modifier
                            .padding(start = 107.dp, top = 70.dp, end = 19.dp)
                    )

                    // 机器人头像
                    Image(
                        painter = painterResource(Res.drawable.ic_question_human),
                        contentDescription = "human",
                        modifier = Modifier
                            .padding(start = 17.dp, top = 67.dp)
                            .buttonStyleClickable { }
                    )

                    // 提示文字
                    SText(
                        text = "你有什么恋爱中的难题，可以跟我聊聊！",
                        modifier = Modifier
                            .padding(start = 116.dp, top = 75.dp, end = 10.dp),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // "点我咨询"按钮
                    Row(
                        modifier = Modifier
                            .padding(start = 116.dp, top = 127.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xFFFE7E1D))
                            .width(90.dp)
                            .height(32.dp)
                            .padding(start = 15.dp, end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Only the text carries the click, not the orange Row around it. It opens
                        // ConsultAIScreen with the keyboard home's target profiles (an empty list
                        // when missing), the local user's gender and no preset question.
                        SText(
                            text = "点我咨询",
                            modifier = Modifier.buttonStyleClickable {
                                navigator?.parent?.push(
                                    ConsultAIScreen(
                                        targetList = keyboardHome?.targetProfileList ?: emptyList(),
                                        gender = userUseCase.getLocalUser()?.gender
                                    )
                                )
                            },
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Image(
                            painter = painterResource(Res.drawable.ic_question_arrow),
                            contentDescription = "nothing",
                            modifier = Modifier.padding(start = 2.dp)
                        )
                    }
                }

                // Grey panel with 20 dp rounded top corners that holds the title, tabs, stage card
                // and pager.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                        .background(Color(0xFFF8F8F8))
                ) {
                    // This inner column's white-to-transparent gradient spans only the title and
                    // tab row, not the card or pager below it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color(0xFFFFFFFF), Color(0x00FFFFFF))
                                )
                            )
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_question_text_title),
                                contentDescription = "tmp"
                            )
                        }

                        // The tab row has its own list state so the selected tab can be scrolled
                        // into view; coroutineScope lets tab clicks call the suspending
                        // scrollToPage.
                        val lazyListState = rememberLazyListState()
                        val coroutineScope = rememberCoroutineScope()
                        // 选中标签变化时滚动到对应位置
                        LaunchedEffect(selectedTabIndex.value) {
                            // Fires on every selectedTabIndex change, whether from a click or from
                            // a swipe through the pager sync effect, and animates that tab toward
                            // the row's start.
                            lazyListState.animateScrollToItem(selectedTabIndex.value)
                        }

                        // 关系阶段标签
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(70.dp)
                                .padding(horizontal = 12.dp),
                            state = lazyListState,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Stage codes are the LazyRow keys, and Compose rejects duplicate
                            // keys, so the stage list must not repeat a code.
                            relationshipStages?.let { list ->
                                items(list.size, key = { list[it].stage }) { index ->
                                    val stage = list[index]
                                    // The first tab has no start padding and the last has no end
                                    // padding; all other sides get 8 dp, so neighbouring tabs sit
                                    // 16 dp apart.
                                    RelationshipStageTab(
                                        modifier = Modifier.padding(
                                            start = if (index == 0) 0.dp else 8.dp,
                                            end = if (index == list.size - 1) 0.dp else 8.dp
                                        ),
                                        targetUserCountMap = targetUserCountMap,
                                        stage = stage,
                                        isSelected = selectedTabIndex.value == index,
                                        onClick = {
                                            if (hasInitializedOnce.value && selectedTabIndex.value != index) {
                                                // The overlay is raised only when the click changes
                                                // the tab after initialisation, so re-tapping the
                                                // current tab saves and refetches without it. The
                                                // selection is set first so the highlight moves at
                                                // once; then the pager scroll is launched, the tab
                                                // saved and the users fetched.
                                                isLoadingTabData.value = true
                                            }
                                            selectedTabIndex.value = index
                                            coroutineScope.launch { pagerState.scrollToPage(index) }
                                            keyboardViewModel.saveSelectedTabInfo(index, stage.stage)
                                            launchIo {
                                                // 拉取该阶段的用户列表，完成后关闭加载遮罩
                                                viewModel.getUserList(stage.stage) {
                                                    // Same guard as the pager effect: before
                                                    // initialisation, the callback does not touch the
                                                    // overlay flag.
                                                    if (hasInitializedOnce.value) {
                                                        isLoadingTabData.value = false
                                                    }
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // 当前阶段的描述卡片
                    relationshipStages?.also { list ->
                        if (list.isNotEmpty()) {
                            // Indexes the list with selectedTabIndex kept within the list's
                            // bounds, so a saved index larger than the loaded list is clamped.
                            val cardStage = list[selectedTabIndex.value.coerceIn(0, list.lastIndex)].stage
                            // Each branch writes the card's description, gradient, drawable and
                            // text colours from the stage code. For an unknown code, return@also
                            // skips the card entirely and the states keep what the previous stage
                            // set.
                            when (cardStage) {
                                "unfamiliar" -> {
                                    // The text strings in these branches are shown verbatim in the
                                    // card, in the stage's text colour.
                                    stageDescription.value = "认识一段时间，对对方有点了解，但不够深入"
                                    starBgGradientStart.value = Color(0xFFFFE8F2)
                                    starBgGradientEnd.value = Color(0xFFFFDDF6)
                                    starDrawable.value = Res.drawable.ic_question_stage_unfamiliar
                                    starTextColor.value = Color(0xFFB82E6B)
                                    starUnderlineColor.value = Color(0xFFB82E6B)
                                }

                                "friend" -> {
                                    stageDescription.value = "了解比较深入，和对方聊天会更热情、更用心"
                                    starBgGradientStart.value = Color(0xFFE8F2FF)
                                    starBgGradientEnd.value = Color(0xFFDDEBFF)
                                    starDrawable.value = Res.drawable.ic_question_stage_friend
                                    starTextColor.value = Color(0xFF2E56B8)
                                    starUnderlineColor.value = Color(0xFF2E56B8)
                                }

                                "online_friend" -> {
                                    stageDescription.value = "社交软件上认识的，没有见过面的网友"
                                    // These values equal the initial state values, so an
                                    // online_friend card looks the same as the defaults apart from
                                    // the drawable.
                                    starBgGradientStart.value = Color(0xFFFFF5E3)
                                    starBgGradientEnd.value = Color(0xFFFFF4D1)
                                    starDrawable.value = Res.drawable.ic_question_stage_online_friend
                                    starTextColor.value = Color(0xFFB86D2E)
                                    starUnderlineColor.value = Color(0xFFC2793D)
                                }

                                "hot_love" -> {
                                    stageDescription.value = "明确彼此心意，感情在磨合中升温"
                                    starBgGradientStart.value = Color(0xFFFFECE8)
                                    starBgGradientEnd.value = Color(0xFFFFDDDD)
                                    starDrawable.value = Res.drawable.ic_question_stage_hot_love
                                    starTextColor.value = Color(0xFFB82E3C)
                                    starUnderlineColor.value = Color(0xFFB82E3C)
                                }

                                "first_meet" -> {
                                    stageDescription.value = "双方刚认识，彼此客客气气留有余地"
                                    starBgGradientStart.value = Color(0xFFE8FFF4)
                                    starBgGradientEnd.value = Color(0xFFDDFBFF)
                                    starDrawable.value = Res.drawable.ic_question_stage_first_meet
                                    starTextColor.value = Color(0xFF2E91B8)
                                    starUnderlineColor.value = Color(0xFF2E91B8)
                                }

                                "ambiguous" -> {
                                    stageDescription.value = "对Ta有好感，但没明确说破，互动带着试探和甜蜜"
                                    starBgGradientStart.value = Color(0xFFF9E8FF)
                                    starBgGradientEnd.value = Color(0xFFDDDEFF)
                                    starDrawable.value = Res.drawable.ic_question_stage_ambiguous
                                    starTextColor.value = Color(0xFFB82EAC)
                                    starUnderlineColor.value = Color(0xFFB82EAC)
                                }

                                "pursuing" -> {
                                    // Uses the same gradient, drawable and colours as ambiguous;
                                    // only the description differs.
                                    stageDescription.value = "对Ta有好感，想要推动关系升温，拉近双方距离"
                                    starBgGradientStart.value = Color(0xFFF9E8FF)
                                    starBgGradientEnd.value = Color(0xFFDDDEFF)
                                    starDrawable.value = Res.drawable.ic_question_stage_ambiguous
                                    starTextColor.value = Color(0xFFB82EAC)
                                    starUnderlineColor.value = Color(0xFFB82EAC)
                                }

                                else -> return@also
                            }

                            // The click modifier comes before the 12 dp padding, so the click area
                            // spans the full width while the gradient and white border are drawn
                            // 12 dp in from each side.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .buttonStyleClickable { }
                                    .padding(horizontal = 12.dp)
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(starBgGradientStart.value, starBgGradientEnd.value)
                                        ),
                                        RoundedCornerShape(14.dp)
                                    )
                                    .border(1.dp, Color.White, RoundedCornerShape(14.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                // Composed before the text column, so the stage drawable is drawn
                                // underneath it, pinned to the card's right edge.
                                Image(
                                    painter = painterResource(starDrawable.value),
                                    contentDescription = "nothing",
                                    modifier = Modifier.align(Alignment.CenterEnd),
                                    contentScale = ContentScale.FillHeight
                                )
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    SText(
                                        text = stageDescription.value,
                                        modifier = Modifier.padding(horizontal = 17.dp),
                                        color = starTextColor.value,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                    // The avatar row and caption appear only when the selected
                                    // stage has at least one user in targetUserCountMap.
                                    targetUserCountMap?.get(cardStage)?.also { stageUsers ->
                                        if (stageUsers.isNotEmpty()) {
                                            Row(
                                                modifier = Modifier.padding(top = 7.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // 最多显示 3 个用户头像
                                                LazyRow {
                                                    // Shows at most the first 3 users of the stage,
                                                    // keyed by id, or by list index when the id is null.
                                                    targetUserCountMap?.get(cardStage)
                                                        ?.let { users ->
                                                            items(
                                                                if (users.size <= 3) users.size else 3,
                                                                key = { users[it].id ?: it }
                                                            ) { index ->
                                                                Row(
                                                                    modifier = Modifier
                                                                        .padding(end = 6.dp)
                                                                        .background(
                                                                            Color.White,
                                                                            RoundedCornerShape(10.dp)
                                                                        )
                                                                        .border(
                                                                            1.dp,
                                                                            Color(0xFFFCD5B4),
                                                                            RoundedCornerShape(10.dp)
                                                                        )
                                                                        .padding(horizontal = 3.dp, vertical = 2.dp),
                                                                    verticalAlignment = Alignment.CenterVertically,
                                                                    horizontalArrangement = Arrangement.Start,
                                                                ) {
                                                                    // A null avatarUrl is passed as an empty string; the
                                                                    // empty loading and error slots leave the 13 dp area
                                                                    // blank instead of showing the shared placeholder.
                                                                    SubcomposeAsyncImage(
                                                                        model = users[index].avatarUrl ?: "",
                                                                        contentDescription = "avatar",
                                                                        modifier = Modifier.size(13.dp),
                                                                        loading = {},
                                                                        error = {}
                                                                    )
                                                                    SText(
                                                                        text = (users[index].nickname?.let {
                                                                            // Nicknames over 3 characters are cut to 3 plus
                                                                            // "...", so a 6-character name shows its first 3
                                                                            // characters and the ellipsis; a null nickname shows
                                                                            // nothing.
                                                                            if (it.length > 3) it.take(3) + "..." else it
                                                                        }) ?: "",
                                                                        modifier = Modifier.padding(
                                                                            start = 2.dp,
                                                                            end = 4.dp
                                                                        ),
                                                                        color = Color(0xFFD4975A),
                                                                        fontSize = 12.sp
                                                                    )
                                                                }
                                                            }
                                                        }
                                                }
                                                // With more than 3 users the caption includes the
                                                // full count, so 7 users show 3 chips and a caption
                                                // naming 7. With 1 to 3 users, only the chips and
                                                // the shorter caption appear.
                                                SText(
                                                    text = if (stageUsers.size > 3) {
                                                        "等" + stageUsers.size + "人和你正处在这个阶段"
                                                    } else {
                                                        "和你正处在这个阶段"
                                                    },
                                                    color = starUnderlineColor.value,
                                                    fontSize = 12.sp
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Fixed 8 dp gap between the stage card and the question pager.
                    Spacer(Modifier.height(8.dp))

                    // 推荐问题分页
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        Box(modifier = Modifier.fillMaxSize()) {
                            // Every page renders the same recommendedQuestions list; the page
                            // index is used only for the fallback stage code when a question is
                            // tapped.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // chunked(2) turns the questions into pairs, so 5 questions give
                                // rows of 2, 2 and 1. The lone last card keeps half the width
                                // because the empty second Box still takes weight 1.
                                recommendedQuestions?.chunked(2)?.forEach { rowQuestions ->
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(11.dp),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // 第一个问题
                                        Box(modifier = Modifier.weight(1f)) {
                                            QuestionCard(rowQuestions[0]) {
                                                // Stage for the lookup: KeyboardViewModel's saved
                                                // selectedStageId, or this page's stage when that is
                                                // empty, or an empty code when neither exists.
                                                val stageCode = keyboardViewModel.selectedStageId.ifEmpty {
                                                    relationshipStages?.getOrNull(page)?.stage ?: ""
                                                }
                                                viewModel.getUserList(stageCode) {
                                                    // The callback's list picks the dialog: null opens
                                                    // nothing, an empty list opens the status popup, and
                                                    // a non-empty list opens the consultation dialog. In
                                                    // both cases the question's text is kept in
                                                    // selectedText.
                                                    it?.also {
                                                        if (it.isEmpty()) {
                                                            showSetStatusDialog.value = true
                                                            selectedText.value = rowQuestions[0].questionText
                                                        } else {
                                                            showAddPersonDialog.value = true
                                                            selectedText.value = rowQuestions[0].questionText
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // 第二个问题（如果存在）
                                        Box(modifier = Modifier.weight(1f)) {
                                            // A second card is drawn only when the row has two
                                            // questions; its handler matches the first card's but
                                            // uses rowQuestions[1].
                                            rowQuestions.getOrNull(1)?.let { secondQuestion ->
                                                QuestionCard(secondQuestion) {
                                                    val stageCode = keyboardViewModel.selectedStageId.ifEmpty {
                                                        relationshipStages?.getOrNull(page)?.stage ?: ""
                                                    }
                                                    viewModel.getUserList(stageCode) {
                                                        it?.also {
                                                            if (it.isEmpty()) {
                                                                showSetStatusDialog.value = true
                                                                selectedText.value = rowQuestions[1].questionText
                                                            } else {
                                                                showAddPersonDialog.value = true
                                                                selectedText.value = rowQuestions[1].questionText
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Loading overlay
                            if (isLoadingTabData.value) {
                                // Covers the page's Box on top of the question column whenever
                                // isLoadingTabData is true. The flag is not tied to a page, so
                                // every page shows the overlay at once.
                                Box(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .background(Color.White.copy(alpha = 0.8f)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(40.dp), color = Color(0xFFFE7E1D)
                                    )
                                }
                            }
                        }
                    }

                    // Fixed 156 dp of space below the pager at the end of the scrolling content.
                    Spacer(Modifier.height(156.dp))
                }
            }
        }

        // 添加状态选择弹框
        if (showSetStatusDialog.value) {
            // 获取当前选中的tab的stage
            val currentStage = relationshipStages?.getOrNull(selectedTabIndex.value)?.stage
            // Receives the selected tab's stage, or null when the list or index is missing.
            // onConfirm just closes the popup, and onCancel closes it and opens ConsultAIScreen
            // with the tapped question. onDismiss opens AddGirlDialog but leaves this popup's flag
            // set.
            RelationshipStatusPopup(
                userStage = currentStage,
                userSex = userUseCase.getLocalUser()?.gender,
                onConfirm = { showSetStatusDialog.value = false },
                onCancel = {
                    showSetStatusDialog.value = false
                    navigator?.parent?.push(
                        ConsultAIScreen(
                            targetList = keyboardHome?.targetProfileList ?: emptyList(),
                            question = selectedText.value,
                            gender = userUseCase.getLocalUser()?.gender
                        )
                    )
                },
                onDismiss = {
                    showAddGirlDialog.value = true
                },
            )
        }

        if (showAddPersonDialog.value) {
            // Shows QuestionViewModel's current userList and gets the tapped question text through
            // wxId; closing it clears only its own flag.
            ConsultationDialog(
                data = userList,
                userSex = userUseCase.getLocalUser()?.gender,
                removeBackground = false,
                wxId = selectedText.value,
                onDismiss = { showAddPersonDialog.value = false },
                navigator = navigator
            )
        }
        if (showAddGirlDialog.value) {
            // 获取当前选中的tab的stage
            val currentStage = relationshipStages?.getOrNull(selectedTabIndex.value)?.stage
            // 获取当前用户信息
            val currentUser = userUseCase.getLocalUser() ?: User()
            // Opens a new-profile form preset to the selected stage, using an empty User when
            // there is no local user. A local user whose gender is "M" is offered the female
            // default avatars; any other or missing gender gets the male ones.
            AddGirlDialog(isNew = true, defaultRelationship = currentStage, user = currentUser, avatarOptions = if (userUseCase.getLocalUser()?.gender == "M") appBaseConfig?.femaleDefaultAvatars else appBaseConfig?.maleDefaultAvatars, onDismiss = {
                showAddGirlDialog.value = false
            }, onSubmit = { id, avatarUrl, name, age, desc ->
                println("保存用户信息: $id, $avatarUrl, $name, $age, $desc")
                keyboardViewModel.addOrUpdateTargetProfile(id, avatarUrl, name, age, desc, true)
                showAddGirlDialog.value = false
                // 重新加载用户列表以更新数量显示
                launchIo {
                    // After the profile goes to addOrUpdateTargetProfile and the form closes, the
                    // stage's users are fetched again. A non-empty result swaps the status popup
                    // for the consultation dialog; a null or empty result leaves both flags as
                    // they were.
                    val stageCode = relationshipStages?.getOrNull(selectedTabIndex.value)?.stage ?: ""
                    viewModel.getUserList(stageCode) { users ->
                        if (!users.isNullOrEmpty()) {
                            showSetStatusDialog.value = false
                            showAddPersonDialog.value = true
                        }
                    }
                }
            })
        }
    }
}

/**
 *  创建推荐问题
 */
@Composable
fun QuestionCard(question: RecommendedQuestions, onClick: () -> Unit) {
    // Card with 20 dp rounded corners and a 4 dp shadow around one recommended question.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .shadow(4.dp, RoundedCornerShape(20.dp)),
        shape = RoundedCornerShape(20.dp),
        color = Color.White,
    ) {
        // The padding comes before the click modifier, so the card's 7 dp side margins and 16 dp
        // top and bottom margins don't respond to taps.
        Row(
            modifier = Modifier
                .padding(horizontal = 7.dp, vertical = 16.dp)
                .buttonStyleClickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is clipped to 14 dp corners and shifted 2.5 dp to the left, pulling it
            // toward the card edge.
            SubcomposeAsyncImage(
                model = question.iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .offset(x = (-2.5).dp)
            )
            Spacer(Modifier.width(3.5.dp))
            // The text takes the width left after the icon and is limited to 2 lines.
            SText(
                text = question.questionText,
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = 2
            )
        }
    }
}

/**
 * 关系阶段标签组件 - 支持高亮样式和用户数量显示
 * @param modifier 布局修饰符
 * @param targetUserCountMap 各阶段对应的用户列表
 * @param stage 关系阶段数据
 * @param isSelected 是否为当前选中的标签
 * @param onClick 标签点击事件回调
 */
@Composable
fun RelationshipStageTab(
    modifier: Modifier = Modifier,
    targetUserCountMap: Map<String, List<User>>?,
    stage: RelationshipStages,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The label box comes first and the count badge after it, so only the label box handles
    // clicks.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.noRippleClickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // A selected tab draws the cropped bg_home_tab image behind its label.
            if (isSelected) {
                Image(
                    painter = painterResource(Res.drawable.bg_home_tab),
                    contentDescription = "background",
                    contentScale = ContentScale.Crop,
                )
            }
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                // Selection changes size and weight as well as colour (17 sp semibold against 15
                // sp regular), so a tab's width changes when it is selected.
                SText(
                    text = stage.stageName,
                    color = if (isSelected) {
                        Color(0xFF1C1C1E)
                    } else {
                        Color(0xFF8E8E93)
                    },
                    fontSize = if (isSelected) 17.sp else 15.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight(400),
                    textAlign = TextAlign.Center
                )
                if (isSelected) {
                    // The star sits at the label's top-end corner, moved 10 dp right and 2 dp up.
                    Image(
                        painter = painterResource(Res.drawable.ic_star),
                        contentDescription = "star",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(10.dp, (-2).dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // The badge shows only on unselected tabs whose stage has at least one user; a stage
        // missing from the map or with an empty list gets none. It is lifted 7 dp above the
        // label's top.
        targetUserCountMap?.get(stage.stage)?.size?.also {
            if (it > 0 && !isSelected) {
                Box(
                    modifier = Modifier
                        .offset(y = (-7).dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0x5EFFB57D),
                                    Color(0x00FFAF74)
                                )
                            ),
                            shape = RoundedCornerShape(topStart = 6.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 0.5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // 数字与"人"使用不同字号
                    SText(
                        text = buildAnnotatedString {
                            // For 12 users the text is "12" at 10 sp followed by the suffix at 8
                            // sp.
                            withStyle(SpanStyle(fontSize = 10.sp)) {
                                append(it.toString())
                            }
                            withStyle(SpanStyle(fontSize = 8.sp)) {
                                append("人")
                            }
                        },
                        color = Color(0xFFE8863C),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
