package camerastate;

/** A camera controller with its state callback registry. */
public final class CameraController {
    public final preview.CallbackRegistry callbackRegistry = new preview.CallbackRegistry();
}
