package app.camera.session;

import app.camera.capture.CaptureSessionCallback;

import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class SessionConfigFactory {
    public static SessionConfiguration createConfiguration(ArrayList arrayList, Executor executor, CaptureSessionCallback callback) {
        // Session type 0 is SessionConfiguration.SESSION_REGULAR; the list is passed on as its
        // output configurations.
        return new SessionConfiguration(0, arrayList, executor, callback);
    }
}
