/*
 * Predicate whose variant picks one of eighteen checks over unrelated types: null tests, archive
 * entry flags and counts, channel state, delete options, constructor shape, Ant conditions, ZIP
 * signature names, selector types and a JSON check. Most checks cast their argument first, so an
 * object of another type throws ClassCastException. Variants above 16 and negative variants use
 * the JSON check.
 */
package app.functions;

import chip.devicecontroller.model.ClusterState;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.OpenOption;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveStructSparse;
import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.tools.ant.taskdefs.condition.Condition;
import org.apache.tools.ant.taskdefs.optional.extension.Extension;
import org.apache.tools.ant.types.selectors.BaseSelector;
import org.apache.tools.ant.types.selectors.FileSelector;
import org.apache.tools.ant.util.FileNameMapper;
import org.apache.tools.zip.ZipEntry;
import org.json.JSONObject;

public final class CheckPredicate implements Predicate {
    // Selects which of the check bodies below is run
    public final int variant;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int variant = this.variant;
        switch (variant) {
            case 0:
                // Casting to String before the null test means a non-String argument throws
                // instead of returning true; null passes the cast and yields false.
                return Objects.nonNull((String) obj);
            case 1:
                return Objects.nonNull((SevenZArchiveEntry) obj);
            case 2:
                return !((SevenZArchiveEntry) obj).f;
            case 3:
                Pattern pattern = TarArchiveEntry.s;
                // True when either field a or b is above zero: a=0 and b=3 gives true, while both
                // at zero or below gives false.
                if (((TarArchiveStructSparse) obj).a > 0) {
                    return true;
                }
                return ((TarArchiveStructSparse) obj).b > 0;
            case 4:
                return ((SeekableByteChannel) obj).isOpen();
            case 5:
                // A null Integer throws NullPointerException on unboxing; 0 gives false and any
                // other value, negatives included, gives true.
                return ((Integer) obj).intValue() != 0;
            case 6:
                DeleteOption deleteOption = (DeleteOption) obj;
                OpenOption[] openOptions = PathUtils.a;
                // Variants 6 and 7 give the same answer, true only for the OVERRIDE_READ_ONLY
                // constant, compared by identity.
                return deleteOption == StandardDeleteOption.OVERRIDE_READ_ONLY;
            case 7:
                return StandardDeleteOption.OVERRIDE_READ_ONLY == ((DeleteOption) obj);
            case 8:
                return Objects.nonNull((Writer) obj);
            case 9:
                return Objects.nonNull(obj);
            case 10:
                Constructor constructor = (Constructor) obj;
                // Accepts only one-parameter constructors whose parameter type can receive a
                // Reader, so a constructor taking Object passes while one taking StringReader does
                // not.
                if (constructor.getParameterCount() != 1 || !constructor.getParameterTypes()[0].isAssignableFrom(Reader.class)) {
                    return false;
                }
                return true;
            case 11:
                return ((Condition) obj).eval();
            case 12:
                ZipEntry zipEntry = (ZipEntry) obj;
                // Both tests are case-sensitive: "META-INF/A.SF" passes, while "meta-inf/a.sf" and
                // "META-INF/A.RSA" do not.
                if (!zipEntry.getName().startsWith("META-INF/") || !zipEntry.getName().endsWith(".SF")) {
                    return false;
                }
                return true;
            case 13:
                return Objects.nonNull((Extension) obj);
            case 14:
                return Objects.nonNull((FileNameMapper) obj);
            case 15:
                return Objects.nonNull((String[]) obj);
            case 16:
                // isInstance returns false for null and for selectors not derived from
                // BaseSelector.
                return BaseSelector.class.isInstance((FileSelector) obj);
            default:
                return ClusterState.c((JSONObject) obj);
        }
    }

    public CheckPredicate(int variant) {
        this.variant = variant;
    }
}
