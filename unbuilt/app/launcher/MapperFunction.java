/*
 * Function that feeds the stored string to the argument it receives: variant 0 looks it up through
 * the Project and casts the result to CommandLauncher, and any other variant maps it as a file
 * name with the given FileNameMapper.
 */
package app.launcher;

import java.util.function.Function;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.launcher.CommandLauncher;
import org.apache.tools.ant.util.FileNameMapper;
import org.apache.tools.ant.util.FileUtils;

public final class MapperFunction implements Function {
    // Selects which function body is run
    public final int variant;
    public final String value;

    @Override
    public final Object apply(Object obj) {
        String value = this.value;
        switch (this.variant) {
            case 0:
                // Reading the static field makes sure CommandLauncher is initialized
                FileUtils fileUtils = CommandLauncher.a;
                // A result that is not a CommandLauncher throws ClassCastException here, while
                // null passes the cast.
                return (CommandLauncher) ((Project) obj).x(value);
            case 1:
                return ((FileNameMapper) obj).mapFileName(value);
            default:
                return ((FileNameMapper) obj).mapFileName(value);
        }
    }

    public MapperFunction(String value, int variant) {
        this.variant = variant;
        this.value = value;
    }
}
