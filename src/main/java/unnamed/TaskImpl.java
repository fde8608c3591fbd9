package unnamed;

public final class TaskImpl<T> extends Task<T>
{
}
