package unnamed;

import java.util.List;

/** A function that scripts call by its name. */
public abstract class ScriptFunction {
    public final String name;

    public ScriptFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue evaluate(EvaluationContext evaluationContext, List<ScriptValue> list);
}
