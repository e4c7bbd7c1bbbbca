/*
 * Schedules the injected CoreOptimizer on the EPJ executor at a fixed rate taken from the core
 * configuration, or only logs that it is off.
 */
package com.epages.index;

import com.epages.executor.AbstractEPJExecutor;
import com.epages.executor.EPJExecutor;
import com.epages.solrclient.core.SolrCoreConfiguration;
import com.epages.solrclient.core.internal.CoreOptimizer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CoreOptimizerExecutor extends AbstractEPJExecutor {

    private static final Logger logger = LoggerFactory.getLogger(CoreOptimizerExecutor.class);
    
    @Inject
    public CoreOptimizerExecutor(final EPJExecutor epjExecutor, final SolrCoreConfiguration config,
            final CoreOptimizer optimizer) {
        super(epjExecutor);
        // A value of zero or less turns off the schedule. A value of 300 runs the optimizer first
        // after 300 seconds and then every 300 seconds.
        if (config.getAutoOptimizeCheckInSecs() > 0) {
            this.scheduleAtFixedRate(optimizer, config.getAutoOptimizeCheckInSecs(),
                    config.getAutoOptimizeCheckInSecs(), TimeUnit.SECONDS);
            logger.info("Core optimizer to run every {} seconds",config.getAutoOptimizeCheckInSecs());
        } else {
            logger.info("Not running core optimizer. Found auto-optimize setting set to {} seconds",config.getAutoOptimizeCheckInSecs());
        }
    }

}
