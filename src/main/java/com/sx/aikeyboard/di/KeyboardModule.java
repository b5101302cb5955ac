package com.sx.aikeyboard.di;

import android.content.Context;

import com.sx.aikeyboard.application.Launcher;
import com.sx.business.domain.service.KeyboardInitializationService;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/**
 * The keyboard's bindings in the application component: the keyboard data set-up that the
 * business layer (keyboard resource download) runs again after new resources arrive is the
 * app-wide Launcher, and the business data modules take the plain Context, which is the
 * application's.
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

    @Provides
    public static Context provideContext(@ApplicationContext Context context) {
        return context;
    }
}
