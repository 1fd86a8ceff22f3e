/*
 * Names result states such as OK, error, locking, pending and fatal.
 */
package com.evteria.Ciot;

public enum CiotRes {
    CiotOK,
    CiotErr,
    CiotLocking,
    CiotPending,
    CiotFatal,
    Ciot_MAX,
}
