/*
 * Supplier whose variant picks one of three results built from the stored string: a
 * CommandLauncher loaded from the class named by that system property, an IllegalArgumentException
 * for a bad IOCase name, or a BuildException about a missing Reader constructor. The exceptions
 * are returned, not thrown.
 */
package app.launcher;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.launcher.CommandLauncher;
import org.apache.tools.ant.util.FileUtils;

public final class LauncherSupplier implements Supplier {
    public final String value;
    // Selects which supplier body is run
    public final int variant;

    @Override
    public final Object get() {
        String value = this.value;
        switch (variant) {
            case 0:
                // Reading the static field makes sure CommandLauncher is initialized
                FileUtils fileUtils = CommandLauncher.a;
                // The value serves as a system property key; an unset property gives null, and a
                // class that cannot be found or instantiated is reported on standard error and
                // also gives null.
                String launcherClass = System.getProperty(value);
                if (launcherClass != null) {
                    try {
                        // A class that is not a CommandLauncher makes asSubclass throw
                        // ClassCastException, which this catch does not handle.
                        return (CommandLauncher) Class.forName(launcherClass).asSubclass(CommandLauncher.class).newInstance();
                    } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                        System.err.println("Could not instantiate launcher class " + launcherClass + ": " + e.getMessage());
                    }
                }
                return null;
            case 1:
                IOCase ioCase = IOCase.SENSITIVE;
                return new IllegalArgumentException("Illegal IOCase name: " + value);
            default:
                return new BuildException("%s does not define a public constructor that takes in a %s as its single argument.", value, "Reader");
        }
    }

    public LauncherSupplier(String value, int variant) {
        this.variant = variant;
        this.value = value;
    }
}
