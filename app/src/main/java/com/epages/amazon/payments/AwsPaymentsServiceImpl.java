/*
 * Answers the API check by handing the configured service URL to the API check service.
 */
package com.epages.amazon.payments;

import javax.inject.Inject;

final class AwsPaymentsServiceImpl implements AwsPaymentsService {

    private final AmazonPaymentsConfig config;
    private final APICheckService apiCheckService;

    @Inject
    public AwsPaymentsServiceImpl(AmazonPaymentsConfig config, APICheckService apiCheckService) {
        this.config = config;
        this.apiCheckService = apiCheckService;
    }

    @Override
    public boolean isAPIAvailable() {
        // The URL is read from the config on each check.
        return apiCheckService.isAvailable(config.getServiceURL());
    }
}
