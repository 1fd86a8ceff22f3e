/* Stand-in for the P2P SDK's session builder. */
package com.calverex.smart.p2p.toolkit.api;

public interface IBuilder {
}
