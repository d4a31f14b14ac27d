/*
 * Stand-in for the native library libCtmsApiHelper that com.lanverix.sdk.api.CtmsApiHelper loads.
 * Only the members the SDK calls: initApi (nothing to set up) and getRsaSignFromJni, which signs
 * src with SHA256withRSA under the PKCS#8 private key deData through the SDK's own Java signature
 * helper. The type argument is not used.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_lanverix_sdk_api_CtmsApiHelper_initApi(JNIEnv *env, jclass cls) {
}

JNIEXPORT jbyteArray JNICALL Java_com_lanverix_sdk_api_CtmsApiHelper_getRsaSignFromJni(
        JNIEnv *env, jobject self, jbyteArray src, jint type, jbyteArray deData) {
    jclass utils = (*env)->FindClass(env, "com/lanverix/sdk/util/RSASHA256WithRSASignatureUtils");
    if (utils == NULL) return NULL;
    jmethodID keySign = (*env)->GetStaticMethodID(env, utils, "getPrivateKeySign",
            "([B)Ljava/security/Signature;");
    jmethodID sign = (*env)->GetStaticMethodID(env, utils, "sign",
            "([BLjava/security/Signature;)[B");
    if (keySign == NULL || sign == NULL) return NULL;
    jobject signature = (*env)->CallStaticObjectMethod(env, utils, keySign, deData);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, utils, sign, src, signature);
}
