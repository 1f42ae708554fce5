/*
 * Wraps output configurations, an executor and a callback into a regular camera2 session
 * configuration.
 */
package app.camera.session;

import app.camera.capture.CaptureSessionCallback;

import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class SessionConfigFactory {
    /**
     * The framework delivers the callback's session events on the given executor, and the session
     * mode is always SESSION_REGULAR.
     */
    public static SessionConfiguration createConfiguration(ArrayList outputConfigurations, Executor executor, CaptureSessionCallback callback) {
        return new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputConfigurations, executor, callback);
    }
}
