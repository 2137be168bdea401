package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.ThreadPoolSizer;

/** The app's shared background thread pool (ScanFileUtil writes downloads on it). */
public class ExecutorFactory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();
    private final ExecutorService executor = Executors.newFixedThreadPool(ThreadPoolSizer.defaultPoolSize);

    public static ExecutorFactory getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
