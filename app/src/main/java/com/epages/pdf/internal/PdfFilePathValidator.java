/*
 * Resolves a requested file name against the shared PDF folder and returns its normalized absolute
 * path, or throws IllegalArgumentException.
 */
package com.epages.pdf.internal;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Admits only readable files inside the shared PDF folder.
 */
public class PdfFilePathValidator {

    public Path validate(Path basePath, String file) {
        if (basePath == null) {
            throw new IllegalArgumentException("no shared PDF folder is configured");
        }
        final Path base = basePath.toAbsolutePath().normalize();
        // Normalizing removes ".." steps, so "../x.pdf" ends up outside base and fails the
        // startsWith check. An absolute file name replaces base in resolve and passes only if it
        // lies inside base.
        final Path path = base.resolve(file).normalize();
        if (!path.startsWith(base)) {
            throw new IllegalArgumentException(file + " is outside the shared PDF folder");
        }
        if (!Files.isRegularFile(path) || !Files.isReadable(path)) {
            throw new IllegalArgumentException(file + " is no readable file");
        }
        return path;
    }
}
