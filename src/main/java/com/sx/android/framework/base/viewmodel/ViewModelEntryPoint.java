/*
 * Hilt entry point in the singleton component that hands out a ViewModel instance for a given
 * class.
 */
package com.sx.android.framework.base.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.jetbrains.annotations.NotNull;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ViewModelEntryPoint {
    @NotNull
    <T extends ViewModel> T getViewModel(@NotNull Class<T> cls);
}
