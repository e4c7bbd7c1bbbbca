package com.epages.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epages.commons.Synchronizer;
import com.epages.server.TestServer;
import com.google.inject.Injector;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.configuration.ConfigurationRuntimeException;
import org.junit.Test;

public class ReplicationTokenTest {

    @Test
    public void aTokenIsInSynchroWhenTheStoreDatabaseHasReachedIt() throws Exception {
        final Synchronizer synchronizer = TestServer.injector().getInstance(Synchronizer.class).create(TestServer.STORE);
        assertTrue(synchronizer.isInSynchro("3"));
        assertFalse(synchronizer.isInSynchro("4"));
        assertTrue(synchronizer.isInSynchro("0"));
        try {
            synchronizer.isInSynchro("");
            fail();
        } catch (IllegalArgumentException expected) {
            // not an integer
        }
    }

    @Test
    public void aStoreConnectsThroughItsActiveEntryPreferringTheSlave() throws Exception {
        final Injector injector = TestServer.injector();
        final String entry = new String(Files.readAllBytes(Paths.get(System.getenv("EPAGES_CONFIG"), "Database.d", TestServer.STORE + ".conf")));
        final Path conf = Paths.get(System.getenv("EPAGES_CONFIG"), "Database.d", "SlaveStore.conf");
        // both entries are active; the master names a database that does not exist
        Files.write(conf, (entry.replace("database=", "database=nosuchdb_")
                + entry.replace("Master", "Slave")).getBytes());
        final JdbcTemplateFactory templates = injector.getInstance(JdbcTemplateFactory.class);
        assertEquals(Integer.valueOf(3), templates.create("SlaveStore").queryForObject("SELECT COUNT(*) FROM searchreplicationtoken", Integer.class));
        try {
            templates.create("NoSuchStore");
            fail();
        } catch (ConfigurationRuntimeException expected) {
            // no Database.d/NoSuchStore.conf
        }
    }
}
