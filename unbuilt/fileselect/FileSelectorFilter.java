/*
 * Wraps the arguments of a FileSelector check in a Predicate, so many selectors can be tested
 * against the same base directory, file or scanner, and pattern. The int mode decides how the
 * stored values are passed to the selector's p method.
 */
package fileselect;

import java.io.File;
import java.util.function.Predicate;

import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.selectors.FileSelector;

public final class FileSelectorFilter implements Predicate<FileSelector>
{
    public final File baseDir;
    public final String pattern;
    /**
     * Holds a File for modes 0 to 2 and a DirectoryScanner for mode 3. test casts it by mode, so a
     * File given with mode 3 throws ClassCastException.
     */
    public final Object secondary;
    public final int mode;
    
    public FileSelectorFilter(File baseDir, String pattern, DirectoryScanner scanner)
    {
        // Forcing mode 3 sends test to the default branch, which reads the scanner.
        mode = 3;
        secondary = scanner;
        this.pattern = pattern;
        this.baseDir = baseDir;
    }
    
    public FileSelectorFilter(File baseDir, String pattern, File file, int mode)
    {
        this.mode = mode;
        this.baseDir = baseDir;
        this.pattern = pattern;
        secondary = file;
    }
    
    @Override
    public final boolean test(FileSelector selector)
    {
        switch (mode)
        {
            case 0:
            {
                String name = pattern;
                File file = (File) secondary;
                return selector.p(baseDir, file, name);
            }
            case 1:
            {
                String name = pattern;
                File file = (File) secondary;
                return selector.p(baseDir, file, name);
            }
            case 2:
            {
                String name = pattern;
                File file = (File) secondary;
                return selector.p(baseDir, file, name);
            }
            default:
            {
                // Mode 3 takes the scanner's own directory as the first argument.
                File scannerDir = ((DirectoryScanner) secondary).e;
                String name = pattern;
                return selector.p(scannerDir, baseDir, name);
            }
        }
    }
}
