/*
 * Method interceptor that, when the first two arguments are Strings, stores them in the SLF4J MDC
 * under STORE_SHOPGUID for the duration of the call, then restores the earlier value.
 */
package com.epages.ws.rs.log;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.MDC;

public class LoggingCtxInterceptor implements MethodInterceptor {

    static final String STORE_SHOPGUID = "STORE_SHOPGUID";

    @Override
    public Object invoke(final MethodInvocation invocation) throws Throwable {
        // Otherwise the MDC keeps the value of an enclosing call on this thread.
        final String previous = MDC.get(STORE_SHOPGUID);
        if (invocation.getArguments().length >= 2 && invocation.getArguments()[0] instanceof String
                && invocation.getArguments()[1] instanceof String) {
            // For arguments "a" and "b", the stored value is "a b " with a trailing space.
            MDC.put(STORE_SHOPGUID,
                    invocation.getArguments()[0] + " " + invocation.getArguments()[1] + " ");
        }
        try {
            return invocation.proceed();
        } finally {
            if (previous == null) {
                MDC.remove(STORE_SHOPGUID);
            } else {
                MDC.put(STORE_SHOPGUID, previous);
            }
        }
    }
}
