package com.sx.aikeyboard.di;

import com.sx.aikeyboard.application.Launcher;
import com.sx.business.domain.service.KeyboardInitializationService;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The keyboard's bindings in the application component: the keyboard data set-up that the
 * business layer (keyboard resource download) runs again after new resources arrive is the
 * app-wide Launcher.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class KeyboardModule {

    private KeyboardModule() {
    }

    @Provides
    public static KeyboardInitializationService provideKeyboardInitializationService() {
        return Launcher.instance;
    }
}
