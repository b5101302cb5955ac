package com.sx.business.domain.repository;

import com.sx.business.domain.update.UpdateInfo;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppUpdateDownloadRepository {
    @Nullable
    Object cancelDownload(@NotNull Continuation<? super Unit> continuation);

    /**
     * The File reaches the caller through function1. The call itself completes with Unit.
     */
    @Nullable
    Object downloadFile(@NotNull String str, @NotNull Function1<? super File, Unit> function1, @NotNull Continuation<? super Unit> continuation);

    /**
     * Both downloadUpdate and isDownloaded accept a null UpdateInfo, so implementations must
     * handle it.
     */
    @Nullable
    Object downloadUpdate(@Nullable UpdateInfo updateInfo, @NotNull Continuation<? super Unit> continuation);

    /**
     * Progress is a Flow of integers and can be collected without calling a suspending member.
     */
    @NotNull
    Flow<Integer> getDownloadProgress();

    @Nullable
    Object isDownloaded(@Nullable UpdateInfo updateInfo, @NotNull Continuation<? super Boolean> continuation);
}
