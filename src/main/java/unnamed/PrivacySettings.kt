package unnamed

/** Which privacy policy the settings show: the offline one in the offline build (BuildConfig.ENABLED). */
object PrivacySettings {
    val enabled: Boolean get() = BuildConfig.ENABLED
}
