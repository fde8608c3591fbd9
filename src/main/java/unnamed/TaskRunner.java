package unnamed;

/** Runs tasks; a {@link RunnableTask} names its runner. */
public class TaskRunner {
}
