package com.epages.amazon.payments;

interface APICheckService {

    /**
     * Whether the URL answers as an Amazon endpoint does: with 200, 403 or 404.
     */
    boolean isAvailable(String url);
}
