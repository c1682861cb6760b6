/*
 * Robolectric tests that call each static helper of WindowApiHelper on real framework objects and
 * then read back the state it changed: flag values, a built ImageReader's settings, an Intent
 * extra lookup, a SurfaceControl builder's flags, an EditText's handwriting setting and the
 * window's back dispatcher. Each test stands alone, and only the back-callback test needs shadow
 * setup before its activity is created.
 */
package app.compat;

import static app.compat.WindowApiHelper.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.widget.EditText;
import android.window.OnBackInvokedCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WindowApiHelperTest {

    @Test
    public void flags() {
        assertEquals(PackageManager.GET_META_DATA, createApplicationInfoFlags().getValue());
        // Resolve-info flags are expected to carry no bits at all.
        assertEquals(0, createResolveInfoFlags().getValue());
    }

    @Test
    public void imageReader() {
        ImageReader.Builder builder = createImageReaderBuilder(1, 1);
        // All three configure calls must come before build(), since the reader reads max images,
        // format and usage from the builder when it is built.
        configureMaxImages(builder);
        configureImageFormat(builder);
        configureUsage(builder);
        ImageReader reader = builder.build();
        assertEquals(7, reader.getMaxImages());
        assertEquals(ImageFormat.PRIVATE, reader.getImageFormat());
        assertEquals(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE, reader.getUsage());
    }

    @Test
    public void notificationExtra() {
        Notification notification = new Notification();
        assertSame(notification, getNotificationExtra(new Intent().putExtra("notification", notification)));
        assertNull(getNotificationExtra(new Intent()));
        // A null result is expected both when the extra is absent and when the "notification" key
        // holds some other parcelable type.
        assertNull(getNotificationExtra(new Intent().putExtra("notification", new Intent())));
    }

    @Test
    public void surfaceVisible() {
        // The builder starts hidden, so clearing the HIDDEN bit can only come from the helper.
        SurfaceControl.Builder builder = new SurfaceControl.Builder().setHidden(true);
        configureSurfaceVisible(builder);
        // The private mFlags field is read by reflection, and masking it with HIDDEN gives 0 only
        // if that bit was cleared.
        assertEquals(0, (int) ReflectionHelpers.getField(builder, "mFlags") & SurfaceControl.HIDDEN);
    }

    @Test
    public void autoHandwritingOff() {
        EditText view = new EditText(Robolectric.setupActivity(Activity.class));
        disableAutoHandwriting(view);
        assertFalse(view.isAutoHandwritingEnabled());
    }

    @Test
    public void backCallbackOnTop() {
        // This is switched on before setupActivity so the activity is created with back-callback
        // support enabled.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        Activity activity = Robolectric.setupActivity(Activity.class);
        OnBackInvokedCallback callback = () -> {};
        registerBackCallback(activity.getOnBackInvokedDispatcher(), callback);
        // This checks that the callback is the top one in the view root's dispatcher, not merely
        // that it was registered.
        assertSame(callback, activity.getWindow().getDecorView().getViewRootImpl()
                .getOnBackInvokedDispatcher().getTopCallback());
    }
}
