/* The current relation (the home the app shows): its id. */
package com.calverex.smart.commonbiz.relation.api;

public interface IRelationService {
    long getCurrentGid();
}
