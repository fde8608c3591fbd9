package unnamed;

/** The context that a script function is evaluated in. */
public class EvaluationContext {
}
