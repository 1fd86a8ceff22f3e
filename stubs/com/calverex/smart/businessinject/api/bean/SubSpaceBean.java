/* Stand-in for the device SDK's sub-space bean: a room of a home (space), by its id and name. */
package com.calverex.smart.businessinject.api.bean;

public class SubSpaceBean {
    public long id;
    public String name;
}
