/*
 * Declares the Java side of the native ciot library. It first loads the library, then declares
 * paired per-type test calls that move strings, numbers, booleans and byte arrays across the
 * Java/C++ boundary in each direction. It also declares device discovery, MQTT credential
 * generation and checking, a clink connection request, and static protocol encode and decode.
 * Every method is native, so each call goes straight into the loaded library and does only what
 * that library defines.
 */
package com.evteria.Ciot;

public class BaseApi {

    static {
        // Runs once, when the class is initialised; without it, every native method here fails
        // with UnsatisfiedLinkError on its first call.
        System.loadLibrary("ciot");
    }
    //// !!!! 下面所有内容一般情况下不允许修改 !!!! ////
    /*****************************************************
     * ！！！！！！！！以下函数实现跨语言一致性的基础！！！！！
     *******************************************************/
//      Byte[]= json也可以
    public native void test_run_input_bytes();

    //    String,Byte[]= json也可以
    //  C++ 收到的String
    public native void test_string_v(String str);

    //    String,Byte[]= json也可以
    //    C++ 返回给Java 的String
    public native String test_string_s();

    //    int
    //   C++ 收到的int
    public native void test_int_v(int input);

    //    int
    //    C++ 返回int
    public native int test_int_i();

    //    float
    //  C++ 收到的float
    public native void test_float_v(float input);

    //    float
    //    C++ 返回给Java 的float
    public native float test_float_f();

    //    double
    //  C++ 收到的double
    public native void test_double_v(double input);

    //    long
    //  C++ 收到的long
    public native void test_long_v(long input);

    //    long
    //     C++ 返回给Java 的long
    public native long test_long_l();

    //    boolean
    //  C++ 收到的boolean
    public native void test_boolean_v(boolean input);

    //    boolean
    //   C++ 返回给Java 的boolean
    public native boolean test_boolean_b();

    //    list
    //  C++ 收到的 list
    public native void test_list_v(byte[] input, int size);

    //    list
    //   C++ 返回给Java 的list
    public native byte[] test_list_list();


    //0  发现子设备，当有子设备添加的动作
    public native int startDiscover(int tmOut);

    //2 环境准备完成
    public native void envReady();

    //1 mqtt连接信息（user,passwd) 生成
    public native String mqtt_pass_gen(String String, String low_thing);
    //2 mqtt 连接密码验证
    public native boolean mqtt_pass_check(String username, String password, String publicKeyPEM);

    //0 请求 clink连接，一般是建联
    public native int clinkRequest(String thing, String extra);

    /**
     * 编码协议数据
     */
    public static native byte[] encode_protocol_data(byte[] data, int len);

    /**
     * 解码协议数据
     */
    public static native byte[] decode_protocol_data(byte[] data, int len);


}
