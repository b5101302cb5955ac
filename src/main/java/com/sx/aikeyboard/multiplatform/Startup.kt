/*
 * Holds the Application and performs one-time process setup. attachApplication must run first;
 * init then starts Koin with the storage, repository, domain, network and view-model modules, runs
 * the reserved hook and registers the error code handler.
 */
package com.sx.aikeyboard.multiplatform

import android.app.Application
import com.sx.aikeyboard.di.getAndroidViewModelModule
import com.sx.aikeyboard.error.ComposeErrorCodeHandler
import com.sx.aikeyboard.ui.getViewModelModule
import com.sx.multiplatform.data.networkModule
import com.sx.multiplatform.data.repositoryModule
import com.sx.multiplatform.data.storageModule
import com.sx.multiplatform.domain.domainModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Startup {
    companion object {
        /**
         * Set by attachApplication; if it is unset, init fails with an IllegalStateException
         * before touching Koin.
         */
        private lateinit var application: Application

        fun attachApplication(app: Application) {
            Startup.application = app
        }

        fun init() {
            check(::application.isInitialized) { "Application must be set before init()" }
            // init must run once per process, because startKoin fails if Koin is already started.
            startKoinContext()
            initReserved()
            initErrorHandler()
        }
        fun initErrorHandler() {
            // Registers ComposeErrorCodeHandler before the HttpClient is first resolved, so the
            // error code plugin finds its listener.
            ComposeErrorCodeHandler.register()
        }
        fun startKoinContext() {
            // androidContext hands the stored Application to every module that asks for a Context.
            startKoin {
                androidContext(application)
                modules(
                    storageModule,
                    repositoryModule,
                    domainModule,
                    networkModule,
                    getViewModelModule(),
                    getAndroidViewModelModule(),
                )
            }
        }

        fun initReserved(){
        }
    }
}
