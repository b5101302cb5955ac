// Stands in for the app's backend: the files it serves, built in memory (the Rime dictionary zip
// named by android_keyboard_resource_url, an update APK, PNG images, short video bytes).
package com.sx.stubs.backend

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import kotlin.random.Random
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object Files {
    private fun zip(entries: Map<String, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            entries.forEach { (name, bytes) -> z.putNextEntry(ZipEntry(name)); z.write(bytes); z.closeEntry() }
        }
        return out.toByteArray()
    }

    /** The extractor keeps entries under rime/ and needs rime/default.yaml (or rime/build/default.yaml). */
    val keyboardZip: ByteArray by lazy {
        zip(linkedMapOf(
            "rime/default.yaml" to "config_version: \"stub\"\nschema_list:\n  - schema: luna_pinyin\nmenu:\n  page_size: 5\n",
            "rime/luna_pinyin.schema.yaml" to "schema:\n  schema_id: luna_pinyin\n  name: 朙月拼音\n  version: \"stub\"\n" +
                "engine:\n  processors: [speller, selector, navigator, express_editor]\n  translators: [script_translator]\n" +
                "translator:\n  dictionary: luna_pinyin\n",
            "rime/luna_pinyin.dict.yaml" to "---\nname: luna_pinyin\nversion: \"stub\"\nsort: by_weight\n...\n" +
                "你\tni\t100\n好\thao\t100\n你好\tni hao\t100\n谢谢\txie xie\t90\n",
        ).mapValues { it.value.toByteArray() })
    }

    /** Any small bytes for the update download (64 KiB, so ranged resumes have room). */
    val apk: ByteArray by lazy {
        zip(mapOf("classes.dex" to Random(7).nextBytes(64 * 1024)))
    }

    /** A 16x16 single-colour PNG whose colour comes from [name]. */
    fun png(name: String): ByteArray {
        val h = name.hashCode()
        val rgb = byteArrayOf((h shr 16).toByte(), (h shr 8).toByte(), h.toByte())
        val size = 16
        val raw = ByteArrayOutputStream()
        repeat(size) { raw.write(0); repeat(size) { raw.write(rgb) } }
        val idat = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw.toByteArray()) } }.toByteArray()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            out.write(ByteBuffer.allocate(4).putInt(data.size).array())
            val td = type.toByteArray() + data
            out.write(td)
            out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(td) }.value.toInt()).array())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", idat)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** Bytes standing for a video file named [name]. */
    fun video(name: String) = ("stub video " + name).toByteArray()
}
