package com.dravilor.sgmarkets

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Starts the server stand-in once per JVM, outside Robolectric's sandbox, and points the app's
 * back ends at it (Settings reads the system property when it is first loaded).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        val server: StubServer by lazy {
            StubServer().also {
                val port = it.start(0, Paths.get("stubs/server/data"))
                System.setProperty("sgmarkets.server", "http://127.0.0.1:$port")
            }
        }
    }

    init {
        server
    }

    // The server and this runner (with its companion) live outside the sandbox: tests share them.
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubserver.")
            .doNotAcquirePackage(AppTestRunner::class.java.name)
            .build()
}
