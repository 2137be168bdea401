/*
 * Stand-in for OkGo 3.x's cache mode (com.lzy.okgo.cache.CacheMode). The stand-in keeps no response
 * cache: every mode asks the network.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
