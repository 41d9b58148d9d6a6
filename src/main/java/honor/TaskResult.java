/*
 * Holds a task's fixed result and its exception, which isSuccessful reads under lock.
 */
package honor;

/**
 * The outcome of a task: a result, or the exception it failed with.
 */
public final class TaskResult {
    public final Object lock = new Object();
    public Exception exception;
    private final Object result;

    public TaskResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            // Locked because exception is a public mutable field; writers must hold the same lock.
            return exception == null;
        }
    }

    public Object getResult() {
        return result;
    }
}
