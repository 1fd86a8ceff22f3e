/*
 * Subclass of Event that redeclares every round-trip test method as native, so JNI binds these
 * calls to symbols named after Context rather than BaseApi. Through its superclasses, a Context
 * instance also exposes the Bluetooth and network natives.
 */
package com.evteria.Ciot;

public class Context extends Event {
    static {
        System.loadLibrary("ciot");
    }

    public native void reg();

    /**
     * Each override resolves to its own native symbol, so it need not behave like the inherited
     * declaration.
     */
    @Override
    public native int test_int_i();
    @Override
    public native void test_int_v(int anInt);

    @Override
    public native float test_float_f();
    @Override
    public native void test_float_v(float aFloat);

    @Override
    public native long test_long_l();
    @Override
    public native void test_long_v(long aLong);

    @Override
    public native void test_double_v(double aDouble);

    @Override
    public native boolean test_boolean_b();
    @Override
    public native void test_boolean_v(boolean aBoolean);

    @Override
    public native void test_string_v(String str);
    @Override
    public native String test_string_s();

    @Override
    public native byte[] test_list_list();
    @Override
    public native void test_list_v(byte[] list, int len);


}
