/*
 * Wraps a Runnable so a task object can be passed around and run later through the static execute.
 */
package activity;

// A task to run for an activity.
public final class ActivityTask {

  private final Runnable action;

  public ActivityTask(Runnable action) {
    this.action = action;
  }

  public static void execute(ActivityTask task) {
    task.action.run();
  }
}
