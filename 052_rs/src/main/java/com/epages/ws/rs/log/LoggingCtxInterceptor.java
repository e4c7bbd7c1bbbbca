package com.epages.ws.rs.log;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.MDC;

public class LoggingCtxInterceptor implements MethodInterceptor {

    static final String STORE_SHOPGUID = "STORE_SHOPGUID";

    @Override
    public Object invoke(final MethodInvocation invocation) throws Throwable {
        // Otherwise the MDC keeps any value an earlier call on this thread left.
        if (invocation.getArguments().length >= 2 && invocation.getArguments()[0] instanceof String
                && invocation.getArguments()[1] instanceof String) {
            // For example, "a" and "b" give "a b ".
            MDC.put(STORE_SHOPGUID,
                    ((String) invocation.getArguments()[0]) + " " + ((String) invocation.getArguments()[1]) + " ");
        }
        return invocation.proceed();
    }
}
