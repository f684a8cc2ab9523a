package com.braririx.yabs;

public class GlobalServices {

  private static volatile Scheduler instance;
  private static ActionScheduler logger;

  public static void reset() {
    instance = null;
    logger = null;
  }

  /**
   * Needs setLogger first, because instance is null before that and after reset.
   */
  public static void addListener(Task runnable) {
    instance.execute(runnable);
  }

  /**
   * Both fields then hold the same object.
   */
  public static void setLogger(ActionScheduler lgr) {
    logger = lgr;
    instance = logger;
  }

  public static Scheduler getInstance() {
    return instance;
  }

  public static void removeListener(Task runnable) {
    instance.executeLater(runnable);
  }

  public static ActionScheduler getLogger() {
    return logger;
  }

  /**
   * True only when a logger is set and it reports being on its thread.
   */
  public static boolean hasLogger() {
    return logger != null && logger.isOnThread();
  }

}
