/*
 * Creates its TaskExecutor on the first execute call, using double-checked locking on a private
 * lock, then passes every command to it. The default thread listener names each new thread and
 * sets its priority from a NamedRunnable.
 */
package unnamed;

public abstract class LazyExecutor {

  public static class NamedRunnable implements Runnable {

    public int priority;
    public String name;
    public Runnable delegate;

    @Override
    public void run() {
      delegate.run();
    }

  }

  /**
   * volatile so the unlocked first check sees a fully created executor published by another
   * thread.
   */
  protected volatile TaskExecutor executor;

  private byte[] lock = new byte[0];

  protected abstract TaskExecutor createExecutor();

  protected TaskExecutor.ThreadListener createThreadFactory() {
    return new TaskExecutor.ThreadListener() {
      @Override
      public void onError(Runnable runnable, Throwable t) {
      }

      @Override
      public void onThreadCreated(Thread t, Runnable r) {
        if (r instanceof NamedRunnable) {
          NamedRunnable nr = (NamedRunnable) r;
          if (nr.name != null) {
            t.setName(nr.name);
          }
          t.setPriority(nr.priority);
        }
      }
    };
  }

  public void execute(Runnable command) {
    if (executor == null) {
      synchronized (lock) {
        if (executor == null) {
          executor = createExecutor();
        }
      }
    }
    executor.execute(command);
  }

}
