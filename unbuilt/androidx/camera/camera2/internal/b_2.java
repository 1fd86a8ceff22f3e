/*
 * Small stateless helpers. Most append strings, ints, booleans or objects to a StringBuilder in a
 * fixed order and return the text. Others compute one line of arithmetic, trim a list or a string
 * from its end, or add surface configs to a SurfaceCombination. v, w and x return the builder
 * itself rather than its text, so the caller can keep appending.
 */
package androidx.camera.camera2.internal;

import android.content.Context;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class b_2 {

    /**
     * Removes an element counted from the end: offset 1 drops the last element, and with size 5
     * and offset 2 the element at index 3 is removed. An offset of 0 or one larger than the size
     * throws IndexOutOfBoundsException.
     */
    public static void A(int offset, ArrayList objectarraylist) {
        int size = objectarraylist.size();
        int index = size - offset;
        objectarraylist.remove(index);
    }

    public static void B(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfacecombination, SurfaceConfig.ConfigType secondType, SurfaceConfig.ConfigSize secondSize) {
        // The two configs are added in order, the first pair before the second.
        surfacecombination.a(SurfaceConfig.a(configType, configSize));
        surfacecombination.a(SurfaceConfig.a(secondType, secondSize));
    }

    public static void C(String message, CallbackToFutureAdapter.Completer completer) {
        // Wraps the message in a new OperationCanceledException and passes it to the completer's d
        // method.
        completer.d(new CameraControl.OperationCanceledException(message));
    }

    public static void D(StringBuilder stringBuilder, String first, String second, String third) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
    }

    public static char a(int offset, String text) {
        // Counts from the end: offset 1 on "camera" gives 'a', and offset 0 throws
        // StringIndexOutOfBoundsException.
        return text.charAt(text.length() - offset);
    }

    public static double b(double x, double y, double z, double addend) {
        // For example, 2, 3, 4 and 1 give 25.0.
        return (x * y * z) + addend;
    }

    public static float c(float value, float origin, float scale, float offset) {
        // For example, 10, 2, 4 and 1 give 3.0. A scale of 0 yields infinity or NaN rather than an
        // exception.
        return ((value - origin) / scale) + offset;
    }

    public static int d(int base, int multiplier, List objectlist) {
        int hash = objectlist.hashCode();
        // Uses int arithmetic, which wraps on overflow. An empty list hashes to 1, so base 31 and
        // multiplier 31 give (1 + 31) * 31 = 992.
        return (hash + base) * multiplier;
    }

    public static SurfaceCombination e(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfacecombination, ArrayList objectarraylist, SurfaceCombination nextCombination) {
        // The config goes into surfacecombination, but nextCombination is the one added to the
        // list. The fresh combination returned lets the caller start filling the next one.
        surfacecombination.a(SurfaceConfig.a(configType, configSize));
        objectarraylist.add(nextCombination);
        return new SurfaceCombination();
    }

    public static SurfaceCombination f(ArrayList objectarraylist, SurfaceCombination surfacecombination) {
        objectarraylist.add(surfacecombination);
        // Returns a new empty combination after adding the given one to the list.
        return new SurfaceCombination();
    }

    public static String g(int endOffset, int start, String str) {
        int length = str.length();
        // Trims endOffset characters from the end: (1, 1, "abcdef") gives "bcde". An end below
        // start throws StringIndexOutOfBoundsException.
        int end = length - endOffset;
        return str.substring(start, end);
    }

    public static String h(int value, String prefix, String suffix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        // For example, h(3, "w=", ";") gives "w=3;".
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String i(int value, String prefix, String middle, String suffix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(value);
        stringBuilder.append(middle);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String j(int value, StringBuilder stringBuilder) {
        // Appends lowercase hex with no padding or sign: 255 adds "ff" and -1 adds "ffffffff".
        stringBuilder.append(Integer.toHexString(value));
        return stringBuilder.toString();
    }

    public static String k(long time, SimpleDateFormat simpledateformat) {
        // time is in milliseconds since the epoch and is rendered in the formatter's pattern and
        // time zone.
        Date date = new Date(time);
        return simpledateformat.format(date);
    }

    public static String l(Context context, StringBuilder stringBuilder, String suffix) {
        // Appends the context's package name before the suffix, so the result joins whatever the
        // builder already held, the package name and the suffix.
        stringBuilder.append(context.getPackageName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String m(File file, String prefix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        // Appends the file's path through its toString; a null file adds "null".
        stringBuilder.append(file);
        return stringBuilder.toString();
    }

    public static String n(Exception exception, String prefix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        // Appends the exception's toString, which is its class name followed by any message.
        stringBuilder.append(exception);
        return stringBuilder.toString();
    }

    public static String o(Exception exception, StringBuilder stringBuilder) {
        // Only the message is appended; a null message adds "null".
        stringBuilder.append(exception.getMessage());
        return stringBuilder.toString();
    }

    public static String p(String prefix, int first, String separator, int second, String suffix) {
        // For example, p("(", 3, ",", 4, ")") gives "(3,4)". w builds the same text but returns
        // the builder.
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(first);
        stringBuilder.append(separator);
        stringBuilder.append(second);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String q(String first, String second, String third, String fourth, String fifth) {
        StringBuilder stringBuilder = new StringBuilder(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
        stringBuilder.append(fifth);
        return stringBuilder.toString();
    }

    public static String r(StringBuilder stringBuilder, int value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String s(StringBuilder stringBuilder, Object obj, String suffix) {
        // The object goes through String.valueOf, so null appears as "null".
        stringBuilder.append(obj);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String t(StringBuilder stringBuilder, ArrayList objectarraylist, String suffix) {
        // The list appears in its toString form, for example "[a, b]".
        stringBuilder.append(objectarraylist);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String u(StringBuilder stringBuilder, boolean flag, char c) {
        // The boolean appears as "true" or "false", followed by the single char.
        stringBuilder.append(flag);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static StringBuilder v(int value, String prefix, String first, String second, String suffix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(first);
        stringBuilder.append(second);
        // The int is appended after both strings even though it is the first parameter: v(7, "a",
        // "b", "c", "d") gives "abc7d".
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    public static StringBuilder w(String prefix, int first, String separator, int second, String suffix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(first);
        stringBuilder.append(separator);
        stringBuilder.append(second);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    public static StringBuilder x(String prefix, String suffix, boolean flag) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        // The flag goes between prefix and suffix even though it is the last parameter: x("[",
        // "]", true) gives "[true]".
        stringBuilder.append(flag);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    public static List y() {
        List objectlist = new ArrayList();
        // Each single call on the returned list takes its lock, but a caller that iterates the
        // list must synchronize on it.
        return Collections.synchronizedList(objectlist);
    }

    public static void z(int first, int second, String separator, String suffix, StringBuilder stringBuilder) {
        // Appends first, separator, second, suffix, which is not the parameter order: z(3, 4, "x",
        // "!", sb) adds "3x4!".
        stringBuilder.append(first);
        stringBuilder.append(separator);
        stringBuilder.append(second);
        stringBuilder.append(suffix);
    }
}
