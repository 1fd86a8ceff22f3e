package com.calverex.smart.plugin.tuniminihighwaymanager.cache;

/** A call a highway session keeps queued while its token is requested or refreshed. */
public class CacheInfo {
}
