package unnamed;

/** A value that a script works with. */
public interface ScriptValue {
}
