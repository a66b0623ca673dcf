/*
 * Makes minimum-priority, non-daemon threads named from the prefix and a counter starting at 1,
 * such as "APKTrackerJob#1".
 */
package com.app.install.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter;
    private String namePrefix;

    public NamedThreadFactory(String prefix) {
        // 将传入的线程名前缀 (prefix) 保存到 namePrefix 变量中。 namePrefix 存储了传入的线程名前缀
        this.namePrefix = prefix;
        // 初始化 threadCounter，它是一个原子整数，用于为每个新线程生成唯一的编号（1 开始）。 AtomicInteger 是线程安全的
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        // `getAndIncrement` is atomic, so threads created concurrently still get distinct numbers.
        Thread thread = new Thread(r, namePrefix + "#" + threadCounter.getAndIncrement());

        // 设置新创建的线程的优先级为最低优先级
        thread.setPriority(Thread.MIN_PRIORITY);

        // A non-daemon thread keeps the JVM from exiting while it runs.
        thread.setDaemon(false);

        return thread;
    }
}
