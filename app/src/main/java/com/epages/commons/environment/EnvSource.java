package com.epages.commons.environment;

/**
 * This is the abstraction of the system environment details from which the
 * environment variables are taken.
 *
 * <br/>
 * <br/>
 * <b>Usage</b><br/>
 * <br/>
 * Normally the environment variables are taken from the system environment
 * directly, so by default the system environment does not need to be
 * initialized at all.<br/>
 * <br/>
 * However, you can specify another source using {@link SystemEnv#setEnvSource(EnvSource)}<br/>
 * Afterwards you should take care to remove the customized source and go back to the default using
 * {@link SystemEnv#reset()}<br/>
 * <br/>
 * <code><pre>
 *
 *
 *   public void someTest()
 *   {
 *     EnvSource customEnvSource = .... ;
 *     try
 *     {
 *       SystemEnv.setEnvSource(customEnvSource);
 *       // ...
 *       // ... your testing
 *       // ...
 *     }
 *     finally
 *     {
 *       SystemEnv.reset();
 *     }
 *   }
 *
 * </pre>
 * </code>
 */
public interface EnvSource
{
  /**
   * retrieves the value of a system env variable
   * @param name the name of the env var
   * @return the value of the env var, null if not present
   */
  public String getenv(String name);
}
