package com.sx.aikeyboard.data.theme

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A custom theme as CustomThemeStore keeps it: its name, the built-in theme it is derived from (by name) and its
 * background image files. [pairSerializer] also tells whether the file must be written again (its base is unknown
 * and fell back to the light theme).
 */
object CustomThemeSerializer : KSerializer<Theme.Custom> {
    @Serializable
    private class Stored(
        val name: String,
        val base: String,
        val croppedFilePath: String? = null,
        val srcFilePath: String? = null,
    )

    override val descriptor: SerialDescriptor = Stored.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Theme.Custom) {
        val image = value.backgroundImage
        encoder.encodeSerializableValue(
            Stored.serializer(),
            Stored(value.name, value.base.name, image?.croppedFilePath, image?.srcFilePath),
        )
    }

    override fun deserialize(decoder: Decoder): Theme.Custom = decode(decoder).first

    private fun decode(decoder: Decoder): Pair<Theme.Custom, Boolean> {
        val stored = decoder.decodeSerializableValue(Stored.serializer())
        val base = ThemeManager.getBuiltinThemes().firstOrNull { it.name == stored.base }
        val image = if (stored.croppedFilePath != null && stored.srcFilePath != null) {
            Theme.BackgroundImage(stored.croppedFilePath, stored.srcFilePath)
        } else null
        return Theme.Custom(stored.name, base ?: Theme.Light, image) to (base == null)
    }

    fun pairSerializer(): KSerializer<Pair<Theme.Custom, Boolean>> = object : KSerializer<Pair<Theme.Custom, Boolean>> {
        override val descriptor: SerialDescriptor = CustomThemeSerializer.descriptor

        override fun serialize(encoder: Encoder, value: Pair<Theme.Custom, Boolean>) =
            CustomThemeSerializer.serialize(encoder, value.first)

        override fun deserialize(decoder: Decoder): Pair<Theme.Custom, Boolean> = decode(decoder)
    }
}
