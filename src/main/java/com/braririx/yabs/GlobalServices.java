package com.braririx.yabs;

public class GlobalServices {

  private static volatile Scheduler scheduler;
  private static ActionScheduler actionScheduler;

  public static void reset() {
    scheduler = null;
    actionScheduler = null;
  }

  /**
   * Needs setScheduler first, because scheduler is null before that and after reset.
   */
  public static void execute(Task task) {
    scheduler.execute(task);
  }

  /**
   * Both fields then hold the same object.
   */
  public static void setScheduler(ActionScheduler newScheduler) {
    actionScheduler = newScheduler;
    scheduler = actionScheduler;
  }

  public static Scheduler getScheduler() {
    return scheduler;
  }

  public static void executeLater(Task task) {
    scheduler.executeLater(task);
  }

  public static ActionScheduler getActionScheduler() {
    return actionScheduler;
  }

  /**
   * True only when an action scheduler is set and it reports being on its thread.
   */
  public static boolean isOnSchedulerThread() {
    return actionScheduler != null && actionScheduler.isOnThread();
  }

}
