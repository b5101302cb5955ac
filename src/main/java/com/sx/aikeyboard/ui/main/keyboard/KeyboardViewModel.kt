/*
 * Holds the keyboard home screen state in one LiveData and fills it from the use case: first the
 * cached home, then the remote home. Domain home models are mapped into UI models, and function
 * item images are queued for disk preloading. The add, update and delete calls for target users
 * each post a new home value. That value takes its user list from the use case result and keeps
 * the tutorials and sections from the current value. All work runs in launchIo jobs, so results
 * reach observers through postValue.
 */
package com.sx.aikeyboard.ui.main.keyboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.ui.main.keyboard.model.FunctionItem
import com.sx.aikeyboard.ui.main.keyboard.model.FunctionSections
import com.sx.aikeyboard.ui.main.keyboard.model.FunctionSubCategory
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardHomeData
import com.sx.aikeyboard.ui.main.keyboard.model.Tutorial
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.core.imageloader.ImageLoader
import com.sx.android.framework.core.imageloader.PreloadStrategy
import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.business.domain.usecase.KeyboardUseCase
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * A viewmodel for keyboard home.
 */
class KeyboardViewModel @Inject constructor(private val keyboardUseCase: KeyboardUseCase) :
    ViewModel() {


    /**
     * Stays null until a home is loaded, and is reset to null when both the remote call and the
     * cache come back empty.
     */
    private val _keyboardHome = MutableLiveData<KeyboardHomeData?>(null)
    /**
     * Exposed as the same mutable instance, typed as MutableLiveData rather than read-only
     * LiveData.
     */
    val keyboardHome: MutableLiveData<KeyboardHomeData?> = _keyboardHome

    /**
     * Maps each nested list only when it is non-null, so a null list in the source stays null
     * rather than becoming empty. Every mapped User gets a VipInfo, whose expireTime is null when
     * the source has no vipInfo.
     */
    private fun convertToKeyboardHomeData(home: KeyboardHome): KeyboardHomeData {
        return KeyboardHomeData(
            home.targetProfileList?.map {
                User(
                    id = it.id,
                    age = it.age,
                    avatarUrl = it.avatarUrl,
                    nickname = it.nickname,
                    gender = it.gender,
                    relationshipStatus = it.relationshipStatus,
                    vipInfo = User.VipInfo(expireTime = it.vipInfo?.expireTime),
                    profession = it.profession,
                    customRelationshipName = it.customRelationshipName
                )
            },
            home.tutorialList?.map {
                Tutorial(it.title, it.coverUrl, it.url)
            },
            home.functionSections?.map {
                FunctionSections(
                    title = it.title,
                    type = it.type,
                    items = it.items?.map {
                        FunctionItem(it.title, it.url)
                    },
                    subCategories = it.subCategories?.map {
                        // Subcategory items are mapped the same way as top-level items.
                        FunctionSubCategory(it.categoryName, it.items?.map {
                            FunctionItem(it.title, it.url)
                        })
                    }
                )
            }
        )
    }

    /**
     * 批量预加载 FunctionSections 及其嵌套 subCategories 中所有 FunctionItem 的图片
     */
    private fun launchPreloadImagesAsync(sections: List<FunctionSections>?) {
        // Null sections do nothing. Inside each loop, return@forEach skips only an item with a
        // null url and moves on to the next item.
        sections?.forEach { top ->
            // 预加载顶级 items
            top.items?.forEach { item ->
                ImageLoader.preload(
                    context = AppContext.getApplicationContext(),
                    url = item.url ?: return@forEach,
                    strategy = PreloadStrategy.DISK_ONLY
                )
            }
            // 预加载 subCategories 中的 items
            top.subCategories?.forEach { subCategory ->
                subCategory.items?.forEach { item ->
                    ImageLoader.preload(
                        context = AppContext.getApplicationContext(),
                        url = item.url ?: return@forEach,
                        strategy = PreloadStrategy.DISK_ONLY
                    )
                }
            }
        }
    }

    /**
     * 从本地或者远程获取键盘首页数据
     * 如果本地有数据，就先展示本地数据，然后获取远程数据
     * 如果远程数据不为空，就展示远程数据，否则就展示本地数据
     * 如果远程数据为空，但是本地也没有数据，就展示空数据
     */
    fun queryKeyboardHomeFromLocalOrRemote(): Job = launchIo {
        // 先从本地获取
        val cachedHome = keyboardUseCase.getCachedHome()
        // The cache is posted before the network call, so something shows while the remote request
        // is pending.
        if (cachedHome != null) {
            // 有缓存就直接展示
            _keyboardHome.postValue(convertToKeyboardHomeData(cachedHome))
        }

        // 后从远程获取
        val remoteHome = keyboardUseCase.getHome()
        // A null remote result leads to one of the two fallback branches below.
        if (remoteHome != null) {
            // The remote home is saved whether or not its data hash differs from the cache.
            keyboardUseCase.saveHome(remoteHome) // 存到本地

            // 1. 展示数据
            if (cachedHome == null || cachedHome.getDataHash() != remoteHome.getDataHash()) {
                // Runs only when there is no cache or the hashes differ. For example, if both
                // hashes are equal, nothing new is posted and observers keep the cached value
                // already shown.
                val keyboardHomeData = convertToKeyboardHomeData(remoteHome)
                // Preloading is queued before the new value is posted.
                launchPreloadImagesAsync(keyboardHomeData.functionSections)
                _keyboardHome.postValue(keyboardHomeData)
            }

            // 2. 存储目标用户信息
            keyboardUseCase.saveUsers(remoteHome.targetProfileList)
        } else if (cachedHome != null) {
            // The cached value was already posted above, so only a toast is shown.
            showToast("网络不给力，显示本地数据")
        } else {
            showToast("网络连接失败，请检查网络后重试")
            // Clears any earlier value so observers see the empty state.
            _keyboardHome.postValue(null)
        }
    }


    /**
     * 添加目标用户
     *
     * @param user
     * @return [Job]
     */
    fun addTargetUser(user: User?): Job = launchIo {
        // A null user is sent with empty strings and age 30. customRelationshipName is sent only
        // when relationshipStatus is "custom", and then it comes from relationshipName. A null
        // result skips the toast, the post and the save.
        keyboardUseCase.addTargetUser(
            avatarUrl = user?.avatarUrl ?: "",
            nickname = user?.nickname ?: "",
            age = user?.age ?: 30,
            relationshipStatus = user?.relationshipStatus ?: "",
            gender = user?.gender ?: "",
            profession = user?.profession ?: "",
            customRelationshipName = if (user?.relationshipStatus == "custom") user?.relationshipName else null
        )?.let {
            showToast("添加成功")
            // The returned list replaces the users. Tutorials and sections are copied from the
            // current value and are null if nothing has loaded yet.
            _keyboardHome.postValue(
                KeyboardHomeData(
                    it,
                    _keyboardHome.value?.tutorialList,
                    _keyboardHome.value?.functionSections
                )
            )
            // The returned list is persisted only after it has been posted.
            keyboardUseCase.saveUsers(it)
        }
    }


    /**
     * 修改目标用户
     *
     * @param user
     * @return [Job]
     */
    fun updateTargetUser(user: User?): Job = launchIo {
        // A null user sends an empty id together with the same defaults used when adding a user.
        keyboardUseCase.updateTargetUser(
            id = user?.id ?: "",
            avatarUrl = user?.avatarUrl ?: "",
            nickname = user?.nickname ?: "",
            age = user?.age ?: 30,
            relationshipStatus = user?.relationshipStatus ?: "",
            gender = user?.gender ?: "",
            profession = user?.profession ?: "",
            customRelationshipName = if (user?.relationshipStatus == "custom") user?.relationshipName else null
        )?.let {
            showToast("修改成功")
            _keyboardHome.postValue(
                KeyboardHomeData(
                    it,
                    _keyboardHome.value?.tutorialList,
                    _keyboardHome.value?.functionSections
                )
            )
            keyboardUseCase.saveUsers(it)
        }
    }


    /**
     * 删除目标用户
     *
     * @param id
     * @return [Job]
     */
    fun deleteTargetUserById(id: String): Job = launchIo {
        // The single id is passed as the ids argument. A non-null result is the user list that
        // replaces the current users.
        keyboardUseCase.deleteTargetUsers(ids = id)?.let {
            showToast("删除成功")
            _keyboardHome.postValue(
                KeyboardHomeData(
                    it,
                    _keyboardHome.value?.tutorialList,
                    _keyboardHome.value?.functionSections
                )
            )
            // Keeps the stored users in step with the list just posted.
            keyboardUseCase.saveUsers(it)
        }
    }


}
