/*
 * Stand-in for the device SDK's SIG mesh network of a home: a mesh network of the SIG kind.
 */
package com.calverex.smart.sdk.bean;

public class SigMeshBean extends BlueMeshBean {
}
