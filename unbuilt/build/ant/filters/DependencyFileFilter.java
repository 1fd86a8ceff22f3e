/*
 * Predicate over file names whose kind picks the test. Kind 0 accepts a name only if a file of
 * that name exists with the scanner's e as parent and the name is in the given set. Kinds 1 to 3
 * and the default pass the target filter, the argument string and the name to the static a method
 * of the name, prefix, suffix or wildcard filter class.
 */
package build.ant.filters;

import java.io.File;
import java.util.Set;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.NameFileFilter;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.tools.ant.types.optional.depend.DependScanner;

public final class DependencyFileFilter implements Predicate {

    public final int kind;

    public final Object argument;

    public final Object target;

    /**
     * The constructor takes the target before the argument, and each kind casts both to its own
     * types.
     */
    public DependencyFileFilter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Object argument = this.argument;
        Object target = this.target;
        int kind = this.kind;
        String name = (String) obj;
        switch (kind) {
            case 0:
                DependScanner dependScanner = (DependScanner) target;
                int ignored = DependScanner.M;
                // Both checks must pass, so a name that is in the set but has no file on disk
                // tests false.
                return new File(dependScanner.e, name).exists() && ((Set) argument).contains(name);
            case 1:
                return NameFileFilter.a((NameFileFilter) target, (String) argument, name);
            case 2:
                return PrefixFileFilter.a((PrefixFileFilter) target, (String) argument, name);
            case 3:
                return SuffixFileFilter.a((SuffixFileFilter) target, (String) argument, name);
            default:
                return WildcardFileFilter.a((WildcardFileFilter) target, (String) argument, name);
        }
    }
}
