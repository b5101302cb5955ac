package com.sx.aikeyboard.ui.splash

import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class run against the stand-in backend, started once for the class. */
abstract class BackendTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
