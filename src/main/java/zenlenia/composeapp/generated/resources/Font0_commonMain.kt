/*
 * Declares three font resources as lazily created extension properties on Res.font. Each is a
 * FontResource whose single ResourceItem points at a file under the shared composeResources
 * prefix. addFontResources puts all three into a caller's map under their names, which triggers
 * each lazy.
 */
package zenlenia.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Same prefix that Res prepends in readResourceBytes and getResourceUri, so the item paths here
 * are full paths.
 */
private const val fontResourcePathPrefix = "composeResources/zenlenia.composeapp.generated.resources/"
  
internal val Res.font.DINPro_Bold: FontResource by lazy {
      createDinProBoldFont()
    }

internal val Res.font.TaoBaoMaiCaiTi_Regular: FontResource by lazy {
      createTaoBaoMaiCaiTiRegularFont()
    }

/**
 * The file is a stand-in (DejaVu Sans Bold) stored under this name.
 */
internal val Res.font.PingFangSC_Semibold: FontResource by lazy {
      createPingFangScSemiboldFont()
    }

@OptIn(InternalResourceApi::class)
private fun createDinProBoldFont(): FontResource = FontResource(
    "font:DINPro_Bold",
    setOf(
      ResourceItem(setOf(), "${fontResourcePathPrefix}font/DINPro-Bold.otf", -1, -1),
    )
)

@OptIn(InternalResourceApi::class)
private fun createTaoBaoMaiCaiTiRegularFont(): FontResource = FontResource(
    "font:TaoBaoMaiCaiTi_Regular",
    setOf(
      ResourceItem(setOf(), "${fontResourcePathPrefix}font/TaoBaoMaiCaiTi-Regular.ttf", -1, -1),
    )
)

@OptIn(InternalResourceApi::class)
private fun createPingFangScSemiboldFont(): FontResource = FontResource(
    "font:PingFangSC_Semibold",
    setOf(
      ResourceItem(setOf(), "${fontResourcePathPrefix}font/PingFangSC-Semibold.ttf", -1, -1),
    )
)

@InternalResourceApi
internal fun addFontResources(map: MutableMap<String, FontResource>) {
  // The map keys are the bare names, without the "font:" prefix used in each FontResource id.
  map["DINPro_Bold"] = Res.font.DINPro_Bold
  map["TaoBaoMaiCaiTi_Regular"] = Res.font.TaoBaoMaiCaiTi_Regular
  map["PingFangSC_Semibold"] = Res.font.PingFangSC_Semibold
}
