/*
 * Fills the custom cake form, reached by tapping the view with empty text. A five-digit mobile is
 * refused first, then a missing photo. The dialog's first item starts a pick on the external
 * images uri, and the file uri sent back puts the file's name on the form. Submitting sends the
 * name, mobile, message and image bytes, read back from Shop.server.
 */
package com.quarolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomCakeFragmentTest {

    @Test
    public void aCustomCakeWithAGalleryPhotoIsOrdered() throws Exception {
        MainActivity activity = Shop.main();
        Shop.tap(activity, "");
        Shop.type(activity, R.id.edit_name, "Tara");
        Shop.type(activity, R.id.edit_mobile, "98444");
        Shop.tap(activity, "Submit");
        assertEquals("Enter valid mobile number", ((EditText) activity.findViewById(R.id.edit_mobile)).getError().toString());
        Shop.type(activity, R.id.edit_mobile, "9844444444");
        Shop.type(activity, R.id.edit_message, "Two tiers, blue roses");
        Shop.tap(activity, "Submit");
        assertEquals("Please Select Photo", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("design", ".jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        Shop.tap(activity, "Choose Photo");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A file uri is used because Constant.getImagePath1 returns such a uri's path directly,
        // with no content resolver query.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getName(), Shop.text(activity, R.id.txt_imagename));

        int before = Shop.server.customCakes.size();
        Shop.tap(activity, "Submit");
        // Both conditions are awaited, so the entry is read only after the upload arrived and the
        // form showed its success toast.
        Shop.await(() -> Shop.server.customCakes.size() > before && "Your custom cake order is placed.".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> cake = Shop.server.customCakes.get(before);
        assertEquals("Tara|9844444444|Two tiers, blue roses", cake.get("name") + "|" + cake.get("mobile") + "|" + cake.get("message"));
        assertArrayEquals(new byte[]{9, 8, 7}, (byte[]) cake.get("image"));
    }
}
