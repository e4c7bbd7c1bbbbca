package com.epages.commons.health;

/**
 * Central location where the priorities for health checks are defined.
 * <br>
 * <br>
 * Checks with a lower value are run first.
 * <ul>
 * <li> See {@link CompositeHealthCheck}<li>
 * </ul>
 * 
 */
public final class Priorities {

	private Priorities() {
		// nothing
	}
	
  /**
   * Only the relative order matters; lower runs first, so persistence checks precede migration
   * checks.
   */
  public static final int PERSISTENCE = 1000;
  public static final int MIGRATION = 2000;
  public static final int DEFAULT = 5000;
}
