/*
 * Shared static Random, created with its default seed when the class is initialized.
 */
package unnamed;

import java.util.Random;

public final class RandomHolder {
  public static final Random random = new Random();
}
