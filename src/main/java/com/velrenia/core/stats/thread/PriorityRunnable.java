/*
 * Runnable base whose run simply calls runTask, so subclasses put their work there;
 * ThreadPoolManager wraps tasks in it and stamps startTime with the submit time in seconds before
 * dispatch.
 */
package com.velrenia.core.stats.thread;

public abstract class PriorityRunnable implements Runnable {
  public static final int PRIORITY_HIGH = 1;
  public static final int PRIORITY_NORMAL = 2;
  public static final int PRIORITY_LOW = 3;
  public TaskListener listener;
  public boolean enabled = true;
  public int priority = PRIORITY_HIGH;
  private long startTime = 0;

  public final void setStartTime(long time) {
    startTime = time;
  }

  public final long getStartTime() {
    return startTime;
  }

  @Override
  public void run() {
    runTask();
  }

  public abstract void runTask();

  private void setListener(TaskListener listener) {
    this.listener = listener;
  }
}
