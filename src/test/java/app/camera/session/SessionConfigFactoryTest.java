/*
 * Checks that SessionConfigFactory.createConfiguration wraps the given outputs, executor and
 * callback in a regular SessionConfiguration without swapping any of them out. Robolectric
 * supplies the camera2 classes, so the test runs without a device.
 */
package app.camera.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Size;

import app.camera.capture.CaptureSessionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionConfigFactoryTest {
    @Test
    public void buildsARegularSessionOfTheGivenParts() {
        // Two deferred SurfaceTexture outputs with distinct sizes, so a lost or reordered entry
        // would change the list.
        ArrayList<OutputConfiguration> outputs = new ArrayList<>(List.of(
                new OutputConfiguration(new Size(640, 480), SurfaceTexture.class),
                new OutputConfiguration(new Size(320, 240), SurfaceTexture.class)));
        // A direct executor; assertSame later proves that this exact instance is passed through.
        Executor executor = Runnable::run;
        // Empty callbacks are enough because only identity is checked and no session is opened.
        CaptureSessionCallback callback = new CaptureSessionCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
            }
        };

        SessionConfiguration config = SessionConfigFactory.createConfiguration(outputs, executor, callback);

        assertEquals(SessionConfiguration.SESSION_REGULAR, config.getSessionType());
        // List equality compares elements in order, so dropping or reordering outputs fails.
        assertEquals(outputs, config.getOutputConfigurations());
        assertSame(executor, config.getExecutor());
        assertSame(callback, config.getStateCallback());
    }
}
