package com.sx.aikeyboard.utils;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Heights are kept in process-wide AtomicReferences, so every caller shares one cached value.
 */
public final class ScreenUtilsKt {

    @NotNull
    private static final Lazy statusBarHeightDelegate = LazyKt__LazyJVMKt.lazy(() -> createStatusBarHeightState());

    @NotNull
    private static final Lazy navigationBarHeightDelegate = LazyKt__LazyJVMKt.lazy(() -> createNavigationBarHeightState());

    public static final AtomicReference createStatusBarHeightState() {
        // 0 dp marks a height that has not been measured yet.
        return new AtomicReference(Dp.box_impl(Dp.constructor_impl(0)));
    }

    public static final AtomicReference<Dp> getstatusBarHeightState() {
        return (AtomicReference<Dp>) statusBarHeightDelegate.getValue();
    }

    // The height is measured once from the window insets and cached while it is non-zero
    @Composable
    public static final float getStatusBarHeight(@Nullable Composer compose, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(710115551, i, -1, "com.sx.aikeyboard.utils.getStatusBarHeight (ScreenUtils.kt:20)");
        }
        // A real height of 0 dp, for example with no status bar, looks the same as unset, so the
        // insets are read again on every call.
        if (Dp.equals_impl0(getstatusBarHeightState().get().unbox_impl(), Dp.constructor_impl(0))) {
            // Each branch opens a replace group with its own key, so the insets read appears in
            // the composition only while measuring. endReplaceGroup closes whichever group was
            // opened.
            compose.startReplaceGroup(-1956446659);
            // The top padding of the status-bar insets is taken as its height.
            getstatusBarHeightState().set(Dp.box_impl(WindowInsetsKt.asPaddingValues(WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, compose, 6), compose, 0).calculateTopPadding_D9Ej5fM()));
        } else {
            compose.startReplaceGroup(-1957242429);
        }
        compose.endReplaceGroup();
        // The value is read back from the shared reference, so a height cached by any caller is
        // returned.
        float f = getstatusBarHeightState().get().unbox_impl();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return f;
    }

    public static void initStatusBarHeight() {
    }

    public static final AtomicReference createNavigationBarHeightState() {
        return new AtomicReference(Dp.box_impl(Dp.constructor_impl(0)));
    }

    public static final AtomicReference<Dp> getNavigationBarHeightState() {
        return (AtomicReference<Dp>) navigationBarHeightDelegate.getValue();
    }

    @Composable
    public static final float getNavigationBarHeight(@Nullable Composer compose, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-111399427, i, -1, "com.sx.aikeyboard.utils.getNavigationBarHeight (ScreenUtils.kt:29)");
        }
        // As with the status bar, 0 dp means unmeasured and triggers a fresh read of the insets.
        if (Dp.equals_impl0(getNavigationBarHeightState().get().unbox_impl(), Dp.constructor_impl(0))) {
            compose.startReplaceGroup(1309471924);
            // The bottom padding of the navigation-bar insets is taken as its height.
            getNavigationBarHeightState().set(Dp.box_impl(WindowInsetsKt.asPaddingValues(WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, compose, 6), compose, 0).calculateBottomPadding_D9Ej5fM()));
        } else {
            compose.startReplaceGroup(1308409957);
        }
        compose.endReplaceGroup();
        float f = getNavigationBarHeightState().get().unbox_impl();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return f;
    }

    public static void initNavigationBarHeight() {
    }
}
