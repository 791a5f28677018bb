#include <jni.h>

/* NativeTask.run: takes MainActivity.instance and calls its showMainLayout. */
JNIEXPORT void JNICALL Java_com_alrovio_dfonls_game_NativeTask_run(JNIEnv *env, jobject self) {
    jclass mainActivity = (*env)->FindClass(env, "com/alrovio/dfonls/game/MainActivity");
    if (mainActivity == NULL) return;
    jfieldID instanceField = (*env)->GetStaticFieldID(env, mainActivity, "instance",
            "Lcom/alrovio/dfonls/game/MainActivity;");
    if (instanceField == NULL) return;
    jobject instance = (*env)->GetStaticObjectField(env, mainActivity, instanceField);
    if (instance == NULL) return;
    jmethodID showMainLayout = (*env)->GetMethodID(env, mainActivity, "showMainLayout", "()V");
    if (showMainLayout == NULL) return;
    (*env)->CallVoidMethod(env, instance, showMainLayout);
}
