/* Stand-in for the app's native library "bend": every key it is asked for is an empty string. */
#include <jni.h>

#define KEY(cls, fn) \
    JNIEXPORT jstring JNICALL Java_com_bravario_bend_##cls##_##fn(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, ""); \
    }

KEY(app_BaseApplication, getNativeKeyForAmplitudeApiKeyProd)
KEY(core_analytics_amplitude_BendAmplitudeManagerImpl, getNativeKeyForAmplitudeApiKeyProd)
KEY(core_purchases_BendPurchaseManagerImpl, getNativeKeyForRevenueCatApiKey)
KEY(core_purchases_MembershipManagerImpl, getNativeKeyForRevenueCatApiKey)
KEY(auth_domain_util_UserIdUtil, getNativeKeyForRevenueCatApiKey)
KEY(data_common_di_AppModule, getNativeKeyForAdjustAppToken)
