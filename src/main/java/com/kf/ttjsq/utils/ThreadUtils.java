/*
 * Wraps Task objects in Runnables and sends them to the main thread, optionally after a delay, or
 * to a background thread. Each call builds its own main-looper Handler, and each background call
 * builds its own thread pool, so calls share no state.
 */
package com.kf.ttjsq.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

/**
 * 线程工具类
 */
public class ThreadUtils {

    /**
     * 向主线程提交一个空任务
     */
    public static void postNoop() {
        // Queues an empty task on the main thread; it does nothing when run.
        runOnMainThread(new Task() {
            @Override
            public void execute() {

            }
        });
    }


    /**
     * 提交运行到主线程
     * @param task
     */
    public static void runOnMainThread(final Task task) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * 提交延时运行到主线程
     * @param task
     * @param delayMillis
     */
    public static void runOnMainThreadDelayed(final Task task, long delayMillis) {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, delayMillis);
    }

    /**
     * 提交运行到后台线程
     * @param task
     */
    public static void runInBackground(final Task task) {
        // A new cached pool is created on every call, so tasks from separate calls never share a
        // pool's threads.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * 判断是否主线程
     * @return
     */
    public static boolean isMainThread() {
        // Compares the current thread with the thread that owns the main looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler getCurrentHandler() {
        // Looper.myLooper() is null on a thread without a prepared looper, so this must be called
        // from a looper thread.
        return new Handler(Looper.myLooper());
    }

    public abstract static class Task {
        public abstract void execute();
    }

}
