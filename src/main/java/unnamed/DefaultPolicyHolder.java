/*
 * Holds one shared Policy, built with argument 2 when the class is initialized.
 */
package unnamed;

public final class DefaultPolicyHolder {
    public static final Policy DEFAULT = new Policy(2);
}
