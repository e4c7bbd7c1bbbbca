/*
 * Tests the SSH console in two ways. One test logs in over SSH and runs a command in the shell.
 * The other checks that user and password are copied from configuration into the plugin's
 * authentication properties.
 */
package com.epages.cli.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.server.TestServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.sshd.ClientChannel;
import org.apache.sshd.ClientSession;
import org.apache.sshd.SshClient;
import org.crsh.auth.SimpleAuthenticationPlugin;
import org.junit.Test;

public class CliShellTest {

    @Test
    public void logsInWithTheConfiguredCredentialsAndRunsACommand() throws Exception {
        // Called only for its effect; the returned injector is not used.
        TestServer.injector();
        final SshClient client = SshClient.setUpDefaultClient();
        client.start();
        try {
            // The wrong password is tried on a separate session, so the successful login below
            // starts on a fresh one.
            assertFalse(connect(client).authPassword("admin", "wrong").await().isSuccess());

            final ClientSession session = connect(client);
            assertTrue(session.authPassword("admin", "admin").await().isSuccess());
            // The exec channel runs one shell command that prints the java.version property. The
            // assertion compares that output with this JVM's own value.
            final ClientChannel channel = session.createExecChannel("system propget java.version");
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Empty stdin gives the command end of input at once. stderr is collected but never
            // checked.
            channel.setIn(new ByteArrayInputStream(new byte[0]));
            channel.setOut(out);
            channel.setErr(new ByteArrayOutputStream());
            channel.open().await();
            // Waits up to 30 seconds for the channel to close, which means the command has
            // finished, before reading the output.
            channel.waitFor(ClientChannel.CLOSED, 30000);
            assertEquals(System.getProperty("java.version"), out.toString().trim());
        } finally {
            client.stop();
        }
    }

    @Test
    public void takesTheUserAndPasswordFromTheConfiguration() {
        final BaseConfiguration config = new BaseConfiguration();
        config.setProperty("Console.user", "operator");
        config.setProperty("Console.password", "s3cret");
        // crashConfiguration maps Console.user and Console.password onto the property names of the
        // simple authentication plugin.
        final Map<String, Object> properties = new CliShellPlugin().crashConfiguration(config).getProperties();
        assertEquals("operator", properties.get(SimpleAuthenticationPlugin.SIMPLE_USERNAME.getName()));
        assertEquals("s3cret", properties.get(SimpleAuthenticationPlugin.SIMPLE_PASSWORD.getName()));
    }

    private static ClientSession connect(SshClient client) throws Exception {
        // The SSH port comes from the crash.ssh.port system property, and parseInt throws if that
        // property is unset.
        return client.connect("127.0.0.1", Integer.parseInt(System.getProperty("crash.ssh.port"))).await().getSession();
    }
}
