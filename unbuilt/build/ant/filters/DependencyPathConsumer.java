/*
 * Consumer that feeds each value into a DependencyAnalyzer: kind 0 passes it as a Path to the
 * analyzer's c method, and any other kind adds it as a root class name.
 */
package build.ant.filters;

import java.util.function.Consumer;

import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.util.depend.DependencyAnalyzer;

public final class DependencyPathConsumer implements Consumer {

    public final int kind;

    public final DependencyAnalyzer analyzer;

    public DependencyPathConsumer(DependencyAnalyzer dependencyAnalyzer, int kind) {
        this.kind = kind;
        this.analyzer = dependencyAnalyzer;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A value of the wrong type for the kind fails at the cast.
        switch (this.kind) {
            case 0:
                this.analyzer.c((Path) obj);
                return;
            default:
                this.analyzer.addRootClass((String) obj);
                return;
        }
    }
}
