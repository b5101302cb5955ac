/*
 * Exposes nine feature ViewModels from the application-wide singleton component through Hilt's
 * entry-point lookup. Each getter returns a non-null instance built from the singleton component's
 * binding for that type.
 */
package com.sx.aikeyboard;

import com.sx.aikeyboard.ai.components.target.ChatTargetViewModel;
import com.sx.aikeyboard.ai.feature.better.AIBetterMainViewModel;
import com.sx.aikeyboard.ai.feature.more.AIOptimizeMainViewModel;
import com.sx.aikeyboard.ai.feature.reply.AIReplyMainViewModel;
import com.sx.aikeyboard.ai.feature.reply.ScreenshotAnalyseViewModel;
import com.sx.aikeyboard.ai.feature.tools.AIToolsDetailViewModel;
import com.sx.aikeyboard.ai.feature.tools.AIToolsMainViewModel;
import com.sx.aikeyboard.ai.feature.type.AIReplyTypeViewModel;
import com.sx.aikeyboard.ai.feature.type.ScreenshotAnalyseTypeViewModel;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Installed in SingletonComponent, and MainApplication_HiltComponents.SingletonC lists it among
 * its supertypes, so the root component implements every getter. Whether a call returns a shared
 * or a new instance depends on each ViewModel's own binding scope.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ViewModelEntryPoint {

    @NotNull
    AIOptimizeMainViewModel getAIOptimizeMainViewModel();

    @NotNull
    AIToolsMainViewModel getAIToolsMainViewModel();

    @NotNull
    AIToolsDetailViewModel getAIToolsDetailViewModel();

    @NotNull
    AIReplyMainViewModel getReplyMainViewModel();

    @NotNull
    AIReplyTypeViewModel getReplyTypeViewModel();

    @NotNull
    AIBetterMainViewModel getAIBetterMainViewModel();

    @NotNull
    ChatTargetViewModel getChatTargetViewModel();

    @NotNull
    ScreenshotAnalyseViewModel getScreenshotAnalyseViewModel();

    @NotNull
    ScreenshotAnalyseTypeViewModel getScreenshotAnalyseTypeViewModel();
}
