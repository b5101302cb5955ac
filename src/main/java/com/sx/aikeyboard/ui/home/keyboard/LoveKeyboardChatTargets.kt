/*
 * Renders the chat-target section of the keyboard home in Compose. When there are no users it
 * shows an empty state with an animated heart; otherwise it shows rows of two profile cards, with
 * an add card always placed at the end. ChatTargetContent chooses the empty or populated path. It
 * also wraps the click callback so that a tapped user is replaced by the entry with the same id in
 * the view model's keyboardHome state. ChatTargetListContent splits the list into pairs and puts
 * any odd last user beside an add card. Add cards always report null to the callback, and profile
 * cards report their User.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.user.User
import kotlin.random.Random
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_keyboard_heart
import zenlenia.composeapp.generated.resources.ic_keyboard_add
import zenlenia.composeapp.generated.resources.ic_keyboard_edit
import zenlenia.composeapp.generated.resources.ic_keyboard_female_add
import zenlenia.composeapp.generated.resources.ic_keyboard_female_self
import zenlenia.composeapp.generated.resources.ic_keyboard_heart
import zenlenia.composeapp.generated.resources.ic_keyboard_male_add
import zenlenia.composeapp.generated.resources.ic_keyboard_male_self
import zenlenia.composeapp.generated.resources.ic_profile_smily

/**
 * Lays out three items in one centred row: the viewer's own icon, chosen by isMale, then the heart
 * with its label, then an add icon. The label and both icons switch with isMale, so a male viewer
 * sees the female-target variants.
 */
@Composable
fun ChatTargetListEmpty(
    isMale: Boolean,
    onAddClick: (User?) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        Image(
            painter = painterResource(
                if (isMale) {
                    Res.drawable.ic_keyboard_male_self
                } else {
                    Res.drawable.ic_keyboard_female_self
                }
            ), contentDescription = "self", contentScale = ContentScale.Crop
        )
        Box(contentAlignment = Alignment.Center) {
            Image(painter = painterResource(Res.drawable.bg_keyboard_heart), contentDescription = "heart moved")
            HeartBeatAnimation()
            // The 10dp offset pushes the white label pill down past the heart's bottom edge, so it
            // overlaps the lower rim of the heart image.
            Box(
                modifier = Modifier.offset(y = 10.dp).width(69.dp).height(21.dp).background(Color.White, RoundedCornerShape(11.dp)).align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                SText(
                    text = if (isMale) {
                        "心动女生"
                    } else {
                        "心动男生"
                    },
                    color = Color(0xFFE59494),
                    fontSize = 11.sp
                )
            }
        }
        Image(
            painter = painterResource(
                if (isMale) {
                    Res.drawable.ic_keyboard_male_add
                } else {
                    Res.drawable.ic_keyboard_female_add
                }
            ),
            contentDescription = "add",
            modifier = Modifier.buttonStyleClickable {
                // Passing null tells the caller to create a new target rather than open an
                // existing one.
                onAddClick(null)
            },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The drawn scale is the sum of two animations: a slow breath between 0.9 and 1.1, plus a short
 * beat spike of up to 0.1. For example, a breath value of 1.05 at the peak of the second beat
 * gives a scale of 1.15.
 */
@Composable
fun HeartBeatAnimation() {
    // Starts at 1, rises once to 1.1, then loops between 0.9 and 1.1. Each leg takes 1000ms, so
    // one full breath lasts two seconds.
    val breathScale = remember { Animatable(1f) }
    // Rests at 0, so it adds nothing to the scale between beats.
    val heartScale = remember { Animatable(0f) }
    var isHeartBeating by remember { mutableStateOf(false) }

    // Both effects are keyed on Unit. They run for as long as this composable stays in the
    // composition and are cancelled when it leaves.
    LaunchedEffect(Unit) {
        breathScale.animateTo(1.1f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
        while (true) {
            breathScale.animateTo(0.9f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
            breathScale.animateTo(1.1f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
        }
    }


    LaunchedEffect(Unit) {
        while (true) {
            // Waits at least 3000ms and less than 15000ms before each beat.
            val delayTime = Random.nextLong(3000, 15000)
            delay(delayTime)
            if (isHeartBeating) {
                continue
            }
            isHeartBeating = true
            // One beat is two pulses, 0.08 and then 0.1, with a 100ms gap between them. The whole
            // beat takes 120+120+100+140+200 = 680ms before the next random wait begins.
            heartScale.animateTo(0.08f, animationSpec = tween(120, easing = FastOutSlowInEasing))
            heartScale.animateTo(0f, animationSpec = tween(120, easing = FastOutSlowInEasing))
            delay(100)
            heartScale.animateTo(0.1f, animationSpec = tween(140, easing = FastOutSlowInEasing))
            heartScale.animateTo(0f, animationSpec = tween(200, easing = FastOutSlowInEasing))
            isHeartBeating = false
        }
    }
    // Reading both values during composition makes this composable recompose on every animation
    // frame.
    val scaleValue = breathScale.value + heartScale.value
    Image(painter = painterResource(Res.drawable.ic_keyboard_heart), contentDescription = "heart moved", modifier = Modifier.scale(scaleValue).buttonStyleClickable {
    })
}

/**
 * Puts one user card and an add card side by side. Both use weight(1f), so each takes half the row
 * after the 10dp gap.
 */
@Composable
fun OneChatTargetView(
    isMale: Boolean,
    user: User,
    onAddClick: (User?) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Keying on the user id ties the card's remembered state, such as its image painter, to
        // that user instead of to its position.
        key(user.id) {
            TargetProfileCard(user, onAddClick, modifier = Modifier.weight(1f))
        }
        AddTargetProfile(isMale, onAddClick, modifier = Modifier.weight(1f))
    }
}

/**
 * Shows only an add card. The spacer fills the right half, so the add card stays the same width as
 * the cards in the paired rows above it.
 */
@Composable
fun OnlyChatTargetView(
    isMale: Boolean, onAddClick: (User?) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        AddTargetProfile(isMale, onAddClick, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Tapping anywhere on the card reports this user. A null avatarUrl becomes an empty URL, and the
 * smiley icon is used both while the image loads and when loading fails.
 */
@Composable
fun TargetProfileCard(targetProfile: User, onAddClick: (User?) -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier.buttonStyleClickable { onAddClick(targetProfile) }, contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier.background(Color.White, RoundedCornerShape(18.dp)).fillMaxWidth().padding(start = 10.dp, top = 10.dp, bottom = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = rememberImagePainter(
                        url = targetProfile.avatarUrl.orEmpty(),
                        placeholderPainter = { painterResource(Res.drawable.ic_profile_smily) },
                        errorPainter = { painterResource(Res.drawable.ic_profile_smily) }
                    ),
                    contentDescription = "avatar",
                    modifier = Modifier.requiredSize(52.dp),
                )
                Column(modifier = Modifier.padding(start = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        SText(
                            text = targetProfile.nickname.orEmpty(),
                            modifier = Modifier.padding(end = 3.dp),
                            color = Color(0xFF8C403C),
                            fontSize = 13.sp
                        )
                        Image(painter = painterResource(Res.drawable.ic_keyboard_edit), contentDescription = "edit")
                    }
                    Spacer(modifier = Modifier.padding(vertical = 1.dp))
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        SText(text = "${targetProfile.age}岁", color = Color(0xFFB57F7E), fontSize = 12.sp)
                        Box(modifier = Modifier.padding(start = 5.dp, end = 5.dp).width(1.dp).height(10.dp).background(Color(0xFFB57F7E)))
                        // The relationshipStatus is looked up in the cached app config. If no
                        // stage matches, the text is left empty rather than failing.
                        SText(text = AppBaseConfigCache.findStageForId(targetProfile.relationshipStatus)?.name.orEmpty(), color = Color(0xFFB57F7E), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

/**
 * Each card is keyed by its own user id, so swapping or replacing one user does not reuse the
 * other card's state.
 */
@Composable
fun TwoChatTargetView( user: User, otherUser: User, onAddClick: (User?) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        key(user.id) {
            TargetProfileCard(targetProfile = user, onAddClick, modifier = Modifier.weight(1f))
        }
        key(otherUser.id) {
            TargetProfileCard(otherUser, onAddClick, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Uses the same white rounded frame and 52dp icon size as TargetProfileCard, so add cards and user
 * cards line up in height. Its label switches with isMale.
 */
@Composable
fun AddTargetProfile(isMale: Boolean, onAddClick: (User?) -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier.buttonStyleClickable { onAddClick(null) }, contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier.background(Color.White, RoundedCornerShape(18.dp)).fillMaxWidth().padding(start = 10.dp, top = 10.dp, bottom = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(Res.drawable.ic_keyboard_add), contentDescription = "avatar", modifier = Modifier.requiredSize(52.dp))
                Spacer(Modifier.width(15.dp))
                SText(
                    text = if (isMale) {
                        "添加女生"
                    } else {
                        "添加男生"
                    }, color = Color(0xFFFF8F89), fontSize = 13.sp
                )
            }
        }
    }
}

/**
 * collectAsState subscribes to keyboardHome, so this composable recomposes when the home data
 * changes.
 */
@Composable
fun ChatTargetContent(self: User, list: List<User>, viewModel: KeyboardViewModel, onAddClick: (User?) -> Unit) {
    val keyboardHome = viewModel.keyboardHome.collectAsState()
    if (list.isEmpty()) {
        ChatTargetListEmpty(self.isMale, onAddClick)
    } else {
        ChatTargetListContent(isMale = self.isMale, list, onAddClick = { user ->
            if (user == null) {
                onAddClick(null)
            } else {
                // The state is read inside the click handler, so the lookup uses the home data
                // current at the moment of the tap, not at composition time.
                val keyboard: KeyboardHome? = keyboardHome.value
                // 优先使用首页数据中的同 id 对象，找不到时使用原对象
                val targetUser = keyboard?.targetProfileList.orEmpty().firstOrNull { it.id == user.id }
                onAddClick(targetUser ?: user)
            }
        })
    }
}

/**
 * Returns early on an empty list, so ChatTargetContent's empty branch is the only empty-state UI.
 */
@Composable
fun ChatTargetListContent(
    isMale: Boolean, list: List<User>, onAddClick: (User?) -> Unit
) {
    if (list.isEmpty()) return
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override suspend fun onPreFling(available: Velocity): Velocity {
                return super.onPreFling(available)
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return super.onPostFling(consumed, available)
            }

            /**
             * 在子布局处理滚动之前被调用，不消耗任何偏移.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                return Offset.Zero
            }

            /**
             * 子布局滚动之后被调用，消耗掉剩下的全部偏移.
             * @param consumed 子布局实际消耗的值
             * @param available 子布局消耗后剩下的值
             */
            override fun onPostScroll(
                consumed: Offset, available: Offset, source: NestedScrollSource
            ): Offset {
                return available
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth()
          .padding(start = 23.dp, top = 10.dp, end = 23.dp, bottom = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Worked example: with 5 users, isEven is false and dropList holds 4, giving pairs keyed
        // pair_0 and pair_1, then the fifth user beside an add card. With 4 users there are the
        // same two pairs and then an add-only row. With 1 user there are no pairs, only the
        // user-plus-add row.
        val isEven = list.size % 2 == 0
        val dropList = if (isEven) list else list.dropLast(1)
        // Because dropList always has an even size, every chunk holds exactly two users, so
        // first() and last() are always different entries.
        dropList.chunked(2).forEachIndexed { index, twoList ->
            key("pair_$index") {
                TwoChatTargetView(twoList.first(), twoList.last(), onAddClick)
            }
        }
        if (!isEven) {
            // Including the last user's id in the key makes this row rebuild when a different user
            // becomes the odd one out.
            key("last_${list.last().id}") {
                OneChatTargetView(isMale, list.last(), onAddClick)
            }
        } else {
            // With an even count no user is left over, so the add card gets a row of its own.
            // Together with the odd branch, this means the add entry appears once for any
            // non-empty list.
            OnlyChatTargetView(isMale, onAddClick)
        }
    }
}
