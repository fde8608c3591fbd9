/*
 * Script function named getVersion whose evaluate never reads its context or its arguments.
 */
package unnamed;

import java.util.List;

/** The getVersion function; always evaluates to 0. */
public final class GetVersionFunction extends ScriptFunction {

  public GetVersionFunction() {
    super("getVersion");
  }

  @Override
  public final ScriptValue evaluate(EvaluationContext evaluationContext, List<ScriptValue> list) {
    // Each call creates a new NumberValue rather than reusing one.
    return new NumberValue(0.0);
  }
}
