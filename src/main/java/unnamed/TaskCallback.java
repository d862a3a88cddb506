/*
 * Callback told a periodic task's name after each run.
 */
package unnamed;

public interface TaskCallback {
    void onTaskRun(String name);
}
