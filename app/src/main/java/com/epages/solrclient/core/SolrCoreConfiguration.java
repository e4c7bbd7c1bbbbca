package com.epages.solrclient.core;

public interface SolrCoreConfiguration {

    String getCoreName();

    /**
     * Interval of the scheduled optimize; zero or less turns it off.
     */
    int getAutoOptimizeCheckInSecs();
}
