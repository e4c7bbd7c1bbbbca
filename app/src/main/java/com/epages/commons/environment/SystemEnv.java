package com.epages.commons.environment;

/**
 *
 * This is the actually public interface of {@link EnvSource}.<br/>
 * <br/>
 * Can be used to get access to the System environment variables.
 * This instead of System.getenv is used 1) for not cluttering the code and 2) for providing easily a way to
 * modify the system environment for tests.
 * <br/>
 * <br/>
 * <b>Default</b><br/>
 * <br/>
 * By default the system environment variables are obtained from the Process environment,
 * so there does not need to be anything initialized.
 * <br/>
 * <br/>
 * <b>Special Usage in tests</b><br/>
 * <br/>
 * However in tests it might be useful to change the system environment, for example to reference other modules.<br/>
 * To do so register a custom {@link EnvSource} with<br/>
 * {@link #setEnvSource(EnvSource)}<br/>
 * You should take care to reset is to its default value with {@link #reset()}, so to avoid effects on other tests.<br/>
 * <br/>
 * <code><pre>
 *
 *
 * public void someTest()
 * {
 *   EnvSource customEnvSource = .... ;
 *   try
 *   {
 *     SystemEnv.setEnvSource(customEnvSource);
 *     // ...
 *     // ... your testing
 *     // ...
 *   }
 *   finally
 *   {
 *     SystemEnv.reset();
 *   }
 * }
 *
 * </pre>
 * </code>
 */
public final class SystemEnv
{
  /**
   * Null means no custom source is set, so getEnvSource falls back to DEFAULT_SRC. The field is
   * static, so a source set by one test stays in effect for all callers until reset() is called.
   */
  private static EnvSource source;

  private SystemEnv()
  {
    //intentionally left empty
  }

  /**
   * Reads the live process environment on every call; nothing is cached.
   */
  private static final EnvSource DEFAULT_SRC = new EnvSource()
  {
    @Override
    public String getenv(String name)
    {
      return System.getenv(name);
    }
  };

  /**
   * replaces the current environment variable source with the given one
   * @param source the source that should be used
   */
  public static void setEnvSource( final EnvSource source )
  {
    // Passing null has the same effect as reset().
    SystemEnv.source = source;
  }

  /**
   * gets the currently set environment source, or the default if none is set
   * @return the currently set environment source, or the default if none is set
   */
  public static EnvSource getEnvSource()
  {
    return source != null ? source : DEFAULT_SRC;
  }

  /**
   * resets the set env source to the default (otherwise the next test classes might find environment settings of the last one)
   */
  public static void reset()
  {
    source = null;
  }
}
