/*
 * The params of getDpDataByMesh: the mesh device and the ids of the data points it is asked for.
 */
package com.calverex.smart.plugin.tunimeshmanager.bean;

import java.util.List;

public class DpDataParams {
    public String deviceId;
    public List<String> dpIds;
}
