package com.epages.commons.health;

/**
 * Exception for cases of internal HealthCheck failures.
 *
 */
public class HealthCheckException extends RuntimeException
  {
  private static final long serialVersionUID = 1L;

  /**
   * constructor taking a root-cause
   */
  public HealthCheckException(Throwable error)
    {
    // Wraps the cause unchecked, so callers of a check need not declare it.
    super( error );
    }
  }
