package com.dravilor.sgmarkets

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Base of the app's tests: the real SoGeApplication starts for each test against the server stand-in. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    @After
    fun resetWorkManager() {
        // SoGeApplication initialises WorkManager itself, and its instance outlives the test.
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs the main looper until [done] holds, while background work (io threads, the server) goes on. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
