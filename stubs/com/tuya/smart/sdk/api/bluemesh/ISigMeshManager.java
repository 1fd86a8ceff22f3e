/* Part of the device SDK stand-in (com.tuya, not served): the homes' SIG meshes (TuyaSigMesh); no file calls a member of it. */
package com.tuya.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
}
