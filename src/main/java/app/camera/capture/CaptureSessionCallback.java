package app.camera.capture;

import android.hardware.camera2.CameraCaptureSession;

/**
 * The state callback of a capture session; the caller hands in its own implementation.
 */
public abstract class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
}
