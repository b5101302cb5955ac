/*
 * Draws an avatar inside a key rectangle, with a badge drawable overlapping the avatar's lower
 * edge, and shrinks then regrows the avatar while a press animation runs. All sizes are dp values
 * converted once, at construction, through the screen adapter. measure reserves room for the
 * avatar plus margins, draw centers everything on the rect it is given, and hitTest accepts
 * touches within a circle around that same center. Setting selected changes only the badge
 * drawable's state, so a state-aware badge can switch its look.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter
import com.sx.ime.AppResources as R

/**
 * 头像入口项：头像下方叠加可选中的角标。
 */
internal class AvatarIconItem(
    private val context: Context,
    val id: String = "avatar",
) : KeyShape() {
    override fun getStyle() = ItemType.AVATAR
    override fun getLabel(): String = id
    val avatarSize = dpToPx(36f)
    val badgeSize = dpToPx(22f)
    val bottomGap = dpToPx(10f)
    val offset = dpToPx(8f)
    val strokeWidth = dpToPx(2f)
    val strokeColor = Color.parseColor("#FFFEE400")
    val radius = dpToPx(9f)
    val dotSize = dpToPx(8f)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = strokeColor; style = Paint.Style.STROKE; strokeWidth = this@AvatarIconItem.strokeWidth
    }
    var selected: Boolean = false
        set(value) {
            field = value
            // The selected state is applied when the property is set, not in draw, so the badge
            // keeps this state until selected is set again.
            selectedDrawable?.state = if (value) intArrayOf(android.R.attr.state_selected)
            else intArrayOf()
        }
    private val defaultDrawable =
        ContextCompat.getDrawable(context, R.drawable.ic_keyboard_navigation_bar_avatar_default)
    private val selectedDrawable =
        ContextCompat.getDrawable(context, R.drawable.bg_selector_user_home_avatar)

    /**
     * maxWidth and maxHeight are ignored. Before screen adaptation this is 36 + 2×9 = 54 dp wide
     * and 36 + 2×8 = 52 dp tall.
     */
    override fun measure(maxWidth: Int, maxHeight: Int): Pair<Int, Int> =
        Pair((avatarSize + radius * 2).toInt(), (avatarSize + dotSize * 2).toInt())

    /**
     * The selected parameter shadows the property, so the press scale follows the caller's flag,
     * not the badge state.
     */
    override fun draw(canvas: Canvas, rect: RectF, selected: Boolean, progress: Float) {
        val cx = rect.centerX(); val cy = rect.centerY()
        // The press scale is 0.95 at 0.25 and 0.9 at 0.5. It then grows back to 1.0 at a
        // progress of 1.
        val scale = if (selected && progress > 0f) {
            if (progress < 0.5f) 1f - 0.2f * progress else 0.9f + 0.2f * (progress - 0.5f)
        } else 1f
        // The save/restore pair limits the scale to the avatar, so the badge drawn afterwards is
        // always full size.
        canvas.save(); canvas.scale(scale, scale, cx, cy)
        defaultDrawable?.apply {
            setBounds(
                (cx - avatarSize / 2).toInt(),
                (cy - avatarSize / 2).toInt(),
                (cx + avatarSize / 2).toInt(),
                (cy + avatarSize / 2).toInt()
            )
            draw(canvas)
        }
        canvas.restore()

        // The badge starts 8 dp above the avatar's bottom edge and is 10 dp tall and 22 dp wide.
        // With a 36 dp avatar it spans from cy + 10 dp to cy + 20 dp.
        selectedDrawable?.apply {
            setBounds(
                (cx - badgeSize / 2).toInt(),
                (cy + avatarSize / 2 - offset).toInt(), // 底部偏移
                (cx + badgeSize / 2).toInt(),
                (cy + avatarSize / 2 - offset + bottomGap).toInt()
            )
            draw(canvas)
        }
    }

    override fun hitTest(x: Float, y: Float, rect: RectF): Boolean {
        val cx = rect.centerX(); val cy = rect.centerY()
        val dx = x - cx
        val dy = y - cy
        // Only the rect's center is used: a touch counts if it is within 18 + 9 = 27 dp of it,
        // which reaches past the avatar into the margins.
        return kotlin.math.sqrt(dx * dx + dy * dy) <= (avatarSize / 2 + radius)
    }

    // 按屏幕适配换算尺寸
    fun dpToPx(value: Float): Float = ViewScreenAdapter.getInstance().dpToPx(value).toFloat()
}
