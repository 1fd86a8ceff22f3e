/* A relation (home) of the user, as the relation observers' lists hand it on. */
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
}
