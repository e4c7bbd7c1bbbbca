package com.epages.cli.shell;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.Provides;

import java.util.concurrent.TimeUnit;

import org.apache.commons.configuration.Configuration;
import org.crsh.auth.AuthenticationPlugin;
import org.crsh.auth.SimpleAuthenticationPlugin;
import org.crsh.plugin.PropertyDescriptor;

/**
 * Plugin to provide a shell on Platform console for administration purposes.
 * <p>
 * The shell uses simple authentication with the user {@code Console.user} and password
 * {@code Console.password}; the VFS refresh period in seconds is read from
 * {@code Console.refreshTimeInSecs} (defaulting to 0).
 */
@Feature(value = "shell", dependencies = "Development")
public final class CliShellPlugin extends AbstractPlugin {

   @Override
   protected void configure() {
      // Default settings for this feature are read from conf/cli-shell.conf.
      bindToDefaultConfig("conf/cli-shell.conf");

      install(new CrashGuiceSupport(true)); // installs the CRaSH Guice support
   }

   /**
    * Provides the {@link CrashGuiceConfiguration} with the properties initialized.
    * 
    * @return the crash configuration
    */
   @Provides
   public CrashGuiceConfiguration crashConfiguration(Configuration config) {
      // The refresh period is read as a count of seconds because the unit is fixed to SECONDS, so
      // Console.refreshTimeInSecs = 30 gives a 30 second period. A missing key yields 0.
      return CrashGuiceConfiguration.builder()
         .property(AuthenticationPlugin.AUTH.getName(), "simple")
         .property(SimpleAuthenticationPlugin.SIMPLE_USERNAME.getName(), config.getString("Console.user"))
         .property(SimpleAuthenticationPlugin.SIMPLE_PASSWORD.getName(), config.getString("Console.password"))
         .property(PropertyDescriptor.VFS_REFRESH_UNIT.getName(), TimeUnit.SECONDS)
         .property(PropertyDescriptor.VFS_REFRESH_PERIOD.getName(), config.getInteger("Console.refreshTimeInSecs", 0))
         .build();
   }

}
