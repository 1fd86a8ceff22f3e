/*
 * Stand-in for the vendor speech SDK's run environment (its WUP component): the environment whose
 * servers the WUP calls use, IDC (the formal one) until set.
 */
package qrom.component.wup.base;

public final class RunEnv {
    private static final RunEnv INSTANCE = new RunEnv();
    private volatile RunEnvType envType = RunEnvType.IDC;

    public static RunEnv get() {
        return INSTANCE;
    }

    public RunEnvType getEnvType() {
        return envType;
    }

    public void setEnvType(RunEnvType envType) {
        this.envType = envType;
    }
}
