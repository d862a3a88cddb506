package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task on a thread of its own; the listener names the thread and hears of failures.
 */
public class TaskExecutor implements Executor {

  public interface ThreadListener {
    void onError(Runnable runnable, Throwable t);

    void onThreadCreated(Thread t, Runnable r);
  }

  private final ThreadListener listener;

  public TaskExecutor(ThreadListener listener) {
    this.listener = listener;
  }

  @Override
  public void execute(final Runnable command) {
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          command.run();
        } catch (Throwable t) {
          listener.onError(command, t);
        }
      }
    });
    listener.onThreadCreated(thread, command);
    thread.start();
  }
}
