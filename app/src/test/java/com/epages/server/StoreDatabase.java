/*
 * Rebuilds a MariaDB database from the SQL files (schema, then seed) and writes the EP6 Database.d
 * file that points the store at that database.
 */
package com.epages.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Loads the EP6 store database of stubs/ep6-db (schema*.sql, then seed*.sql) into a fresh MariaDB
 * database on 127.0.0.1:3306 and writes the store's Database.d file into the EP6 config dir.
 */
public final class StoreDatabase {

    /**
     * Relative to the working directory of the test run, which is expected to be the app module.
     */
    private static final Path FILES = Paths.get("../stubs/ep6-db");

    private StoreDatabase() {
    }

    public static void load(String database, String store, Path ep6ConfigDir) throws Exception {
        // allowMultiQueries lets one execute call run a whole file of statements. This connects as
        // root with an empty password, the same as the config written below.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/?allowMultiQueries=true", "root", "");
                Statement statement = connection.createStatement()) {
            // Dropping the database first means each run starts from the files alone, with no rows
            // left from earlier runs.
            statement.execute("DROP DATABASE IF EXISTS " + database);
            statement.execute("CREATE DATABASE " + database + " CHARACTER SET utf8mb4");
            statement.execute("USE " + database);
            // Schema files run before seed files because the seed rows need the tables to exist.
            for (Path file : files("schema")) {
                statement.execute(Files.readString(file));
            }
            for (Path file : files("seed")) {
                statement.execute(Files.readString(file));
            }
        }
        Files.createDirectories(ep6ConfigDir.resolve("Database.d"));
        // DataSource is in Perl DBI form. The empty Password line matches the empty password used
        // above.
        Files.writeString(ep6ConfigDir.resolve("Database.d/" + store + ".conf"), "[MasterConnection]\nActive = 1\n"
                + "DataSource = dbi:mysql:database=" + database + ";host=127.0.0.1;port=3306\nUsername = root\nPassword =\n");
    }

    /** kind.sql first, then kind-*.sql in name order */
    private static List<Path> files(String kind) throws Exception {
        try (Stream<Path> files = Files.list(FILES)) {
            // The first sort key is false only for kind.sql, and false sorts before true. The
            // regex admits only kind.sql or kind-something.sql, so seedling.sql is skipped.
            // Example: seed-b.sql, seed.sql, seed-a.sql become seed.sql, seed-a.sql, seed-b.sql.
            return files.filter(f -> f.getFileName().toString().matches(kind + "(-.+)?\\.sql"))
                    .sorted(Comparator.comparing((Path f) -> !f.getFileName().toString().equals(kind + ".sql"))
                            .thenComparing(f -> f.getFileName().toString()))
                    .collect(Collectors.toList());
        }
    }
}
