/*
 * Runs an optimize of the core that CoreLookup names, through SolrClient, and logs the result.
 * Because every exception is caught, nothing escapes run to the executor that calls it.
 */
package com.epages.solrclient.core.internal;

import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreLookup;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Optimizes the core; a failure is logged, so a scheduled run stays scheduled.
 */
public class CoreOptimizer implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(CoreOptimizer.class);

    private final SolrClient solrClient;
    private final CoreLookup coreLookup;

    @Inject
    public CoreOptimizer(SolrClient solrClient, CoreLookup coreLookup) {
        this.solrClient = solrClient;
        this.coreLookup = coreLookup;
    }

    @Override
    public void run() {
        try {
            solrClient.optimize(coreLookup.get());
            // Logged only after optimize has returned without throwing.
            log.info("optimized core {}", coreLookup.get());
        } catch (Exception e) {
            // The core is looked up again for the message, so the log names the core the lookup
            // returns now.
            log.error("optimizing core " + coreLookup.get() + " failed", e);
        }
    }
}
