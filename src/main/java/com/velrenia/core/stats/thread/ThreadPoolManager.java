/*
 * Runs background work on a set of executors chosen by a pool-type constant. Callers use execute
 * or executeDelayed, which wrap the task in a PriorityRunnable stamped with the submit time in
 * seconds and hand it to dispatch, which routes it by type. The single process-wide instance comes
 * from getInstance. The main cached, main single and timer pools are created in the constructor,
 * and the other three on first use inside dispatch.
 */
package com.velrenia.core.stats.thread;

import com.velrenia.core.stats.DebugLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {
  public static final int POOL_SINGLE_MAIN = 1;
  public static final int POOL_CACHED_MAIN = 2;
  public static final int POOL_CACHED_TIMER = 3;
  public static final int POOL_SINGLE_SECONDARY = 4;
  public static final int POOL_FIXED = 5;
  public static final int POOL_SINGLE_TERTIARY = 6;
  private static ThreadPoolManager instance = null;
  private ExecutorService cachedPool = null;
  private ExecutorService singlePool = null;
  private ExecutorService timerPool = null;
  private ExecutorService secondarySinglePool = null;
  private ExecutorService fixedPool = null;
  private ExecutorService tertiarySinglePool = null;

  public ThreadPoolManager() {
    cachedPool = Executors.newCachedThreadPool();
    singlePool = Executors.newSingleThreadExecutor();
    timerPool = Executors.newCachedThreadPool();
  }

  public static synchronized ThreadPoolManager getInstance() {
    if (instance == null) {
      instance = new ThreadPoolManager();
    }
    return instance;
  }

  /**
   * Like execute, but on the timer pool and without delay or logging.
   */
  private void submitToTimer(final Runnable task) {
    if (task != null) {
      PriorityRunnable pr = new PriorityRunnable() {
        @Override
        public final void runTask() {
          task.run();
        }
      };
      // Seconds since the epoch, narrowed to int.
      pr.setStartTime((int) (System.currentTimeMillis() / 1000));
      dispatch(pr, POOL_CACHED_TIMER);
    }
  }

  public final void execute(Runnable runnable) {
    executeDelayed(runnable, 0);
  }

  /**
   * The delay is a sleep on the pool thread itself, so each pending delayed task holds one
   * cached-pool thread; an interrupt ends the sleep early and the task still runs.
   */
  public final void executeDelayed(final Runnable task, final long delay) {
    if (task != null) {
      PriorityRunnable pr = new PriorityRunnable() {
        @Override
        public final void runTask() {
          try {
            Thread.sleep(delay);
          } catch (InterruptedException e) {
          }
          DebugLog.log("t", "thread-" + getStartTime());
          task.run();
        }
      };
      pr.setStartTime((int) (System.currentTimeMillis() / 1000));
      dispatch(pr, POOL_CACHED_MAIN);
    }
  }

  private static void setInstance(ThreadPoolManager threadPoolManager) {
    instance = threadPoolManager;
  }

  private void shutdownPools() {
    singlePool.shutdown();
    cachedPool.shutdown();
  }

  /**
   * Synchronized so the lazy creation of the three extra pools happens once; any poolType outside
   * the six constants is ignored and the task never runs.
   */
  public final synchronized void dispatch(PriorityRunnable r, int poolType) {
    switch (poolType) {
      case POOL_CACHED_MAIN:
        cachedPool.execute(r);
        break;
      case POOL_CACHED_TIMER:
        timerPool.execute(r);
        break;
      case POOL_SINGLE_MAIN:
        singlePool.execute(r);
        break;
      case POOL_SINGLE_SECONDARY:
        if (secondarySinglePool == null) {
          secondarySinglePool = Executors.newSingleThreadExecutor();
        }
        secondarySinglePool.execute(r);
        break;
      case POOL_SINGLE_TERTIARY:
        if (tertiarySinglePool == null) {
          tertiarySinglePool = Executors.newSingleThreadExecutor();
        }
        tertiarySinglePool.execute(r);
        break;
      case POOL_FIXED:
        if (fixedPool == null) {
          // At most five threads; extra tasks wait in the queue.
          fixedPool = Executors.newFixedThreadPool(5);
        }
        fixedPool.execute(r);
        break;
    }
  }

  private void dispatchCached(PriorityRunnable r) {
    dispatch(r, POOL_CACHED_MAIN);
  }
}
