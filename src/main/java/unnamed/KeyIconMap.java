/*
 * Holds a fixed table of keyboard key icons, loaded as drawables once when the class is first
 * initialised. Each entry's key is an int derived from a key code and a state number. The
 * drawables are fetched through the context of Launcher's singleton instance, so that instance
 * must already exist before anything first touches this class. Callers read the table through
 * getIconsByKey and must build their lookup keys exactly the same way.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sx.aikeyboard.application.Launcher;
import com.sx.ime.AppResources;

import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class KeyIconMap {
    /**
     * Read-only map of 19 entries built by mapOf, and every computed key is distinct, so no entry
     * overwrites another.
     */
    @NotNull
    public static final Map<Integer, Drawable> iconsByKey; // precomputed

    // Keyed by Objects.hash(keyCode, state).
    static {
        // Objects.hash(a, b) evaluates to 31*(31 + a) + b, so (-1, 2) gives 31*30 + 2 = 932.
        // Argument order matters: (-1, 0) gives 930, whereas (0, -1) gives 960. A lookup whose
        // hash matches no entry returns null from the map.
        iconsByKey = MapsKt.mapOf(
            TuplesKt.to(Objects.hash(-1, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.shift_off_0_icon)),
            TuplesKt.to(Objects.hash(-1, 1), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.shift_on_1_icon)),
            TuplesKt.to(Objects.hash(-1, 2), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.shift_lock_2_icon)),
            TuplesKt.to(Objects.hash(-1, 3), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.shift_off_3_icon)),
            TuplesKt.to(Objects.hash(-1, 4), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.shift_on_4_icon)),
            TuplesKt.to(Objects.hash(-1, 5), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.shift_lock_5_icon)),
            TuplesKt.to(Objects.hash(-2, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.icon_sdk_skb_key_input_mode_cn)),
            TuplesKt.to(Objects.hash(-2, 1), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.icon_sdk_skb_key_input_mode_en)),
            TuplesKt.to(Objects.hash(-4, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.ic_menu_emoji)),
            TuplesKt.to(Objects.hash(62, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.sdk_skb_key_space_icon)),
            TuplesKt.to(Objects.hash(66, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.sdk_skb_key_enter_icon)),
            TuplesKt.to(Objects.hash(67, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.ic_ai_key_delete)),
            TuplesKt.to(Objects.hash(-7, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.ic_menu_cursor_icon)),

            TuplesKt.to(Objects.hash(21, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.skb_key_cursor_left_icon)),
            TuplesKt.to(Objects.hash(22, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.skb_key_cursor_right_icon)),
            TuplesKt.to(Objects.hash(19, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.skb_key_cursor_up_icon)),
            TuplesKt.to(Objects.hash(20, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.skb_key_cursor_down_icon)),
            TuplesKt.to(Objects.hash(-23, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.skb_key_cursor_start_icon)),
            TuplesKt.to(Objects.hash(-24, 0), ContextCompat.getDrawable(Launcher.Companion.getInstance().getContext(), AppResources.drawable.skb_key_cursor_end_icon))
        );
    }

    /**
     * Returns the same shared map on every call, so all callers receive identical Drawable objects
     * rather than per-call copies.
     */
    @NotNull
    public static final Map<Integer, Drawable> getIconsByKey() {
        return iconsByKey;
    }
}
