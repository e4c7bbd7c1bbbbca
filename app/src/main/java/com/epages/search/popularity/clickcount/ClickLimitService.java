package com.epages.search.popularity.clickcount;

public interface ClickLimitService {
    /**
     * @param ip the ip to check
     * @return <code>true</code> when the ip is allowed to be processed,
     *         <code>false</code> otherwise.
     */
    boolean checkIp(String ip);
}
