/*
 * Implements a lazily created singleton that keeps one shared Application and forwards requests to
 * SnmDispatcher. initialize creates the instance, stores the application and then passes the
 * license key and callback to SnmInitializer.initSdkConfig.
 */
package app.core;

import android.app.Application;

public class SnmottClient {
    public static volatile SnmottClient instance;
    public static Application application;

    public SnmottClient() {
        // Throws once an instance exists. getInstance uses double-checked locking on the volatile
        // field, so only one instance is built through it.
        if (instance != null) {
            throw new RuntimeException("dont construct more SNMOTTClient!");
        }
    }

    public static void setApplication(Application application) {
        // A null argument is logged and ignored, which keeps any earlier application. Any non-null
        // argument ends up stored, replacing a different one that was held before.
        if (application == null) {
            Logger3.d("SNMOTTClient_V2.0.12", "SNMSDK init application is null.");
            return;
        }
        if (SnmottClient.application == null) {
            SnmottClient.application = application;
        }
        if (SnmottClient.application.equals(application)) {
            return;
        }
        SnmottClient.application = application;
    }

    public static SnmottClient getInstance() {
        if (instance == null) {
            synchronized (SnmottClient.class) {
                if (instance == null) {
                    instance = new SnmottClient();
                }
            }
        }
        return instance;
    }

    public void request(String url, String str, ValueCallback valueCallback) {
        SnmDispatcher.getInstance().request(url, str, valueCallback);
    }

    public Application getApplication() {
        return application;
    }


    public void initialize(Application application, String licenseKey, ValueCallback initCallback) {
        getInstance();
        setApplication(application);
        SnmInitializer.getInstance();
        SnmInitializer.initSdkConfig(licenseKey, initCallback);
    }
}
