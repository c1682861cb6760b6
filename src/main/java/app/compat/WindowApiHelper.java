/*
 * Wraps single Android platform calls in static methods, most with fixed arguments, so callers
 * reach package queries, ImageReader, SurfaceControl, SyncFence, handwriting and back-dispatch
 * APIs through one class. The class holds no state. The ImageReader configure methods each set one
 * option on a builder from createImageReaderBuilder, and the caller still builds the reader.
 */
package app.compat;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class WindowApiHelper {

    public static PackageManager.ApplicationInfoFlags createApplicationInfoFlags() {
        // Asks for manifest meta-data to be filled into the returned ApplicationInfo.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.ResolveInfoFlags createResolveInfoFlags() {
        // Zero requests no extra resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static ImageReader.Builder createImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static Object getNotificationExtra(Intent intent) {
        // Uses the typed overload, which returns null when the extra is absent or not a
        // Notification.
        return intent.getParcelableExtra("notification", Notification.class);
    }

    public static void doNothing() {
    }

    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread with no timeout until the fence signals.
        fence.awaitForever();
    }

    public static void configureMaxImages(ImageReader.Builder builder) {
        builder.setMaxImages(7);
    }

    public static void configureSurfaceVisible(SurfaceControl.Builder builder) {
        // Makes the built surface start visible rather than hidden.
        builder.setHidden(false);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    // 34 is ImageFormat.PRIVATE
    public static void configureImageFormat(ImageReader.Builder builder) {
        builder.setImageFormat(34);
    }

    // 256 is HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
    public static void configureUsage(ImageReader.Builder builder) {
        builder.setUsage(256L);
    }
}
