/*
 * Stand-in for the vendor speech SDK's kinds of server in its IP list (protocol enum): the WUP
 * proxy.
 */
package TRom;

public enum EIPType {
    WUPPROXY
}
