/*
 * Logs a warning about tax area compatibility mode at most once per instance.
 */
package com.epages.search.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class TaxAreaCompatibilityUsageWarning {

    private static final Logger log = LoggerFactory.getLogger(TaxAreaCompatibilityUsageWarning.class);

    private final AtomicBoolean warned = new AtomicBoolean(false);

    public TaxAreaCompatibilityUsageWarning() {
    }

    public void warnIfTaxAreaCompatibilityUsed() {
        // getAndSet flips the flag atomically, so under concurrent calls exactly one caller sees
        // false and logs; all later calls stay silent.
        if (!warned.getAndSet(true)) {
            log.warn("Using compatibility mode to get TaxArea information. This negatively affects performance. Please upgrade epages6.");
        }
    }
}
