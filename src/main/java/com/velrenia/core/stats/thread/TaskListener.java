/*
 * Callback pair for a task's start and its finish.
 */
package com.velrenia.core.stats.thread;

public interface TaskListener {
  void onStart();

  void onFinish();
}
