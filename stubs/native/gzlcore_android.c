/*
 * Stand-in for the container's native JS core library libgzlcore_android (not in this tree; over
 * V8): thin JNI functions for the natives of gzl.core that the self-render page calls, each handing
 * on to the Java class standin.gzlcore.NativeCore (stubs/standin/gzlcore), which does the work.
 * FindClass from a native method uses the loader of the method's class, so the Java class is the one
 * of the same loader. The pom builds it with the host's gcc into target/native/libgzlcore_android.so.
 */
#include <jni.h>

static jclass core(JNIEnv *env) {
    return (*env)->FindClass(env, "standin/gzlcore/NativeCore");
}

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *signature) {
    return cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, name, signature);
}

JNIEXPORT void JNICALL Java_gzl_core_GZLCore_nativeSetLogEnabled(JNIEnv *env, jobject self, jint level) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "setLogLevel", "(I)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, level);
}

JNIEXPORT jlong JNICALL Java_gzl_core_runtime_JSRuntimeAndroid_nativeAttach(JNIEnv *env, jobject self,
        jlong isolate, jlong context, jboolean owner) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "attachRuntime", "(JJZ)J");
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, cls, m, isolate, context, owner);
}

JNIEXPORT void JNICALL Java_gzl_core_runtime_JSRuntimeAndroid_nativeDestroy(JNIEnv *env, jobject self, jlong runtime) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "destroyRuntime", "(J)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, runtime);
}

JNIEXPORT jlong JNICALL Java_gzl_core_util_FmlTaskRunner_nativeCreate(JNIEnv *env, jobject self, jobject looper) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "createTaskRunner", "(Landroid/os/Looper;)J");
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, cls, m, looper);
}

JNIEXPORT jlong JNICALL Java_gzl_core_message_MessageChannel_nativeCreate(JNIEnv *env, jobject self) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "createChannel", "()J");
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, cls, m);
}

JNIEXPORT void JNICALL Java_gzl_core_message_MessageChannel_nativeSendMessage(JNIEnv *env, jobject self, jlong channel,
        jint target, jstring type, jstring data, jobject callback) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "send", "(JILjava/lang/String;Ljava/lang/String;Lgzl/core/message/MessageCallback;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, channel, target, type, data, callback);
}

JNIEXPORT jint JNICALL Java_gzl_core_message_MessageChannel_nativeSubscribeMessage(JNIEnv *env, jobject self,
        jlong channel, jint target, jlong receiver) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "subscribe", "(JIJ)I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, cls, m, channel, target, receiver);
}

JNIEXPORT void JNICALL Java_gzl_core_message_MessageChannel_nativeUnsubscribeMessage(JNIEnv *env, jobject self,
        jlong channel, jint subscribeId) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "unsubscribe", "(JI)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, channel, subscribeId);
}

/* The receiver's task runner is the native runner that the FmlTaskRunner holds. */
JNIEXPORT jlong JNICALL Java_gzl_core_message_MessageReceiver_nativeCreateWithRunner(JNIEnv *env, jobject self,
        jobject taskRunner) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "createReceiver", "(Lgzl/core/message/MessageReceiver;J)J");
    jfieldID runner = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, taskRunner), "nativePtr", "J");
    if (m == NULL || runner == NULL) return 0;
    return (*env)->CallStaticLongMethod(env, cls, m, self, (*env)->GetLongField(env, taskRunner, runner));
}

JNIEXPORT jboolean JNICALL Java_gzl_core_message_MessageReceiver_nativeNotifyReady(JNIEnv *env, jobject self, jlong receiver) {
    jclass cls = core(env);
    jmethodID m = method(env, cls, "notifyReady", "(J)Z");
    return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, cls, m, receiver);
}
