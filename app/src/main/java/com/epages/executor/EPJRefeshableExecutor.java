package com.epages.executor;

/** An {@link EPJExecutor} whose pool sizes can be changed at runtime. */
public interface EPJRefeshableExecutor extends EPJExecutor {

    /**
     * Implemented by the inherited ThreadPoolExecutor setter in EPJExecutorImpl.
     */
    void setCorePoolSize(int corePoolSize);

    void setMaximumPoolSize(int maximumPoolSize);

}
