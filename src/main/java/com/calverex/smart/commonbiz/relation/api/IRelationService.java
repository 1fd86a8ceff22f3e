/* The current relation (the home the app shows): its id, and switching to another. */
package com.calverex.smart.commonbiz.relation.api;

public interface IRelationService {
    long getCurrentGid();

    void shiftCurrentRelation(long homeId, String homeName);
}
