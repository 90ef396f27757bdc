/*
 * Runs work defined by a subclass on one background HandlerThread that starts on first use. post
 * and postDelayed start the thread if needed and queue Messages to its Handler, whose
 * handleMessage calls doInBackground on that thread. removeMessage drops pending messages with a
 * given what. shutdown clears everything queued and quits the thread, so a later post starts a
 * fresh one. Every read and write of the handler and thread fields happens while holding the same
 * ReentrantLock.
 */
package com.mitavik.mobile.uicomponents.internal.ui.boundary;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

abstract class AsyncQueue {
    private final ReentrantLock mReentrantLock = new ReentrantLock();

    private final String mThreadName;
    private Handler mBackgroundHandler;
    private HandlerThread mThread;

    public AsyncQueue(final String threadName) {
        mThreadName = threadName;
    }

    /**
     * Called on the background thread, one message at a time.
     */
    public abstract void doInBackground(Message message);

    public void postDelayed(Message message, final long delayMillis) {
        try {
            mReentrantLock.lock();
            startThreadIfNeeded();
            mBackgroundHandler.sendMessageDelayed(message, delayMillis);
        } finally {
            mReentrantLock.unlock();
        }
    }

    public void removeMessage(final int what) {
        try {
            mReentrantLock.lock();
            if (mBackgroundHandler != null) {
                mBackgroundHandler.removeMessages(what);
            }
        } finally {
            mReentrantLock.unlock();
        }
    }

    public void post(final Message message) {
        postDelayed(message, 0);
    }

    /**
     * Callers hold the lock; the null check creates the thread and handler once per start-up,
     * until shutdown clears them.
     */
    private void startThreadIfNeeded() {
        if (mBackgroundHandler == null) {
            mThread = new HandlerThread(mThreadName, Process.THREAD_PRIORITY_BACKGROUND);
            mThread.start();
            mBackgroundHandler = new Handler(mThread.getLooper()) {
                @Override
                public void handleMessage(final Message message) {
                    doInBackground(message);
                }
            };
        }
    }

    public void shutdown() {
        try {
            mReentrantLock.lock();
            stopThreadAndCancelMessagesIfNeeded();
        } finally {
            mReentrantLock.unlock();
        }
    }

    private void stopThreadAndCancelMessagesIfNeeded() {
        if (mBackgroundHandler != null) {
            // Passing null removes every pending callback and message before the looper quits, so
            // nothing queued runs afterwards.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mThread.quit();
            mThread = null;
            mBackgroundHandler = null;
        }
    }
}
