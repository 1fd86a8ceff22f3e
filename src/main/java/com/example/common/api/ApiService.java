/*
 * Declares ApiService, an interface with no methods of its own.
 */
package com.example.common.api;

public interface ApiService {
}
