// Stand-in for the Umeng push SDK, which no registry serves: receives no push; the registration id
// comes from the system property "umeng.registrationId" (empty when unset).
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void enable() {
    }

    public void disable() {
    }

    public String getRegistrationId() {
        return System.getProperty("umeng.registrationId", "");
    }
}
