package unnamed;

public final class Task2<T> extends Task<T>
{
}
