#include <jni.h>

/* NativeTask.run: takes MainActivity.instance and calls its showMainLayout. */
JNIEXPORT void JNICALL Java_com_alrovio_dfonls_game_NativeTask_run(JNIEnv *env, jobject self) {
    jclass mainActivity = (*env)->FindClass(env, "com/alrovio/dfonls/game/MainActivity");
    jfieldID instanceField = (*env)->GetStaticFieldID(env, mainActivity, "instance",
            "Lcom/alrovio/dfonls/game/MainActivity;");
    jobject instance = (*env)->GetStaticObjectField(env, mainActivity, instanceField);
    jmethodID showMainLayout = (*env)->GetMethodID(env, mainActivity, "showMainLayout", "()V");
    (*env)->CallVoidMethod(env, instance, showMainLayout);
}
