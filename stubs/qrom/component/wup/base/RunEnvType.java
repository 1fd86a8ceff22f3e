/*
 * Stand-in for the vendor speech SDK's run environments (its WUP component): release, gamma, the
 * experience server and the inner development server.
 */
package qrom.component.wup.base;

public enum RunEnvType {
    IDC, Gamma, EX, INNERDEV
}
