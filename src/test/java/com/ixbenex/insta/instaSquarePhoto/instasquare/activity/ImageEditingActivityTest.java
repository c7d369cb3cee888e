/*
 * Drives ImageEditingActivity under Robolectric with native graphics, through the storage
 * permission request, a gallery pick answered with a generated JPEG, and the bottom-bar tabs,
 * where index 0 resets, 1 blurs, 2 adds text and 3 adds a sticker. Helpers stand in for the
 * system: they feed permission and pick answers back through receiveResult, tap tab views and idle
 * the main looper. Blurs are compared pixel for pixel with NativeStackBlur output and drawn pixels
 * within a tolerance. Saves, toasts, broadcasts and started activities are read from the emulated
 * storage and Robolectric's shadows.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import static com.ixbenex.insta.instaSquarePhoto.instasquare.activity.Pictures.drag;
import static com.ixbenex.insta.instaSquarePhoto.instasquare.activity.Pictures.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.commit451.nativestackblur.NativeStackBlur;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.model.StickerEffect;
import com.ixbenex.insta.instaSquarePhoto.instasquare.stickerview.StickerImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    /**
     * The test application, used to grant permissions and to read popups, broadcasts and the cache
     * folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ImageEditingActivity open() {
        // By the time setup() returns, the editor has already asked for storage or, with storage
        // granted, started its gallery pick, as the tests check right after.
        return Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }

    /** Opens the editor with storage granted and answers its gallery pick with a real JPEG. */
    private ImageEditingActivity openWithPicture() throws Exception {
        // Granting first lets the editor skip the request and start the pick at once, so the next
        // started activity is the pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageEditingActivity activity = open();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picture = Pictures.jpeg(new File(app.getCacheDir(), "picked.jpg"));
        // A file Uri to the generated JPEG serves as the gallery's answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return activity;
    }

    /** Answers the storage permission request as the system's permission screen does. */
    private static void answerPermission(Activity activity, int result) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request reaches the shadow as a started activity with this action, which is how it
        // is found and answered.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The results array is paired by index with the names array, one entry each.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    private static void tab(ImageEditingActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.bottomNavigation)).getChildAt(index).performClick();
        // Idles the main looper so that work posted by the tab has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean tabSelected(ImageEditingActivity activity, int index) {
        // Reads the tab view's selected flag, which selectTab sets only on the chosen tab.
        return ((ViewGroup) activity.findViewById(R.id.bottomNavigation)).getChildAt(index).isSelected();
    }

    private static Bitmap shown(ImageView view) {
        // Expects a BitmapDrawable; any other drawable throws ClassCastException here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What the view draws on screen. */
    private static Bitmap drawn(View view) {
        // Sized to the laid-out view, so it needs a view that has been laid out; the drawing
        // includes children such as stickers and the caption.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertNear(int expected, int actual) {
        // Red, green and blue must each be within 39 of the expected value, which lets compression
        // noise pass. Against yellow (255, 255, 0), a pixel of (230, 240, 30) passes, and a pixel
        // fails once any one channel is 40 off. Alpha is not compared, and the failure message is
        // the actual pixel in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private static int resourceOf(ImageView view) {
        // The resource id the drawable was created from, as Robolectric's drawable shadow records
        // it.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingAsksForStorageAndGrantedOpensTheGalleryPick() {
        ImageEditingActivity activity = open();
        // Read before any answer, this shows the editor asked as soon as it opened, with storage
        // as its only permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void refusedStorageShowsRetryThatAsksAgainAndClose() {
        ImageEditingActivity activity = open();
        // Kept to show that Retry makes a new request rather than leaving this one as the latest.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("InstaSquare required Storage permission", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog; the editor stays open and does not
        // finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedImageIsShownWholeOverItsBlurAndDrags() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        // Right after the pick, the edited image holds the original blurred at radius 55 (the
        // starting progress of 50 plus 5), at the original's width.
        Bitmap blurred = shown(activity.editedImage);
        assertEquals(activity.originalBitmap.getWidth(), blurred.getWidth());
        assertFalse(blurred.sameAs(activity.originalBitmap));
        // sameAs compares every pixel, so the blur must match this library call exactly, radius
        // included.
        assertTrue(blurred.sameAs(NativeStackBlur.process(activity.originalBitmap, 55)));

        ImageView background = activity.findViewById(R.id.backgroundImage);
        // The sharp copy is loaded asynchronously, so the test waits until the view has a
        // drawable.
        Pictures.waitFor(() -> background.getDrawable() != null);
        assertTrue(shown(background).sameAs(activity.originalBitmap));

        // One second of looper time lets the fade finish, so the drawn pixels are the final ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade in
        View container = activity.findViewById(R.id.imageContainer);
        int x = container.getWidth() / 2, y = container.getHeight() / 2;
        Bitmap drawn = drawn(container);
        assertNear(Color.YELLOW, drawn.getPixel(x, y));
        // Near the top, the pixel matches what the blurred image draws on its own and is not
        // white, so the blur shows through there around the sharp picture.
        assertEquals(drawn(activity.editedImage).getPixel(x, 2), drawn.getPixel(x, 2));
        assertNotEquals(Color.WHITE, drawn.getPixel(x, 2));

        // Drags the sharp picture right by half of x. With a container 400 pixels wide, x is 200
        // and the drag is 100, so pixel 200 now shows what pixel 100 showed (asserted near white)
        // and pixel 300 shows the old centre (near yellow).
        drag(background, x / 2, 0);
        drawn = drawn(container);
        assertNear(Color.WHITE, drawn.getPixel(x, y));
        assertNear(Color.YELLOW, drawn.getPixel(x + x / 2, y));
    }

    @Test
    public void cancelledPickClosesTheEditor() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageEditingActivity activity = open();
        // A cancelled pick with no data must make the editor finish.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blurTabShowsTheBarWhichBlursWithProgressPlusFive() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        // The blur bar stays hidden until the Blur tab, index 1, is chosen.
        assertEquals(View.GONE, activity.blurSeekBar.getVisibility());
        tab(activity, 1);
        assertEquals(View.VISIBLE, activity.blurSeekBar.getVisibility());
        // setProgress calls the bar's listener before returning, and the radius is progress plus
        // 5, so progress 10 blurs at 15.
        activity.blurSeekBar.setProgress(10);
        assertTrue(shown(activity.editedImage).sameAs(NativeStackBlur.process(activity.originalBitmap, 15)));
    }

    @Test
    public void resetTabBlursTheOriginalAgainAndHidesTheText() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        // Progress 0 and a visible caption set up a changed state for the reset to undo.
        activity.blurSeekBar.setProgress(0);
        activity.textPreview.setVisibility(View.VISIBLE);
        tab(activity, 0);
        // Reset puts the progress back to 50 and blurs the original again at 55, no matter what
        // the image showed before.
        assertEquals(50, activity.blurSeekBar.getProgress());
        assertTrue(shown(activity.editedImage).sameAs(NativeStackBlur.process(activity.originalBitmap, 55)));
        assertEquals(View.GONE, activity.textPreview.getVisibility());
    }

    @Test
    public void textTabAddsTextThatOnlyMovesAndRefusesEmptyText() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        tab(activity, 2);
        // The Text tab, index 2, shows the text panel.
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        activity.textInput.requestFocus();
        // Robolectric's activity reports focus only as set here.
        shadowOf(activity).setCurrentFocus(activity.textInput);
        // With focus on the field, submit copies its text into the caption shown over the image.
        activity.textInput.setText("Hello");
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals("Hello", activity.textPreview.getText().toString());
        assertEquals(View.VISIBLE, activity.textPreview.getVisibility());

        // A one-finger drag of 40 by 25 pixels moves the caption by exactly that amount.
        drag(activity.textPreview, 40, 25);
        assertEquals(40f, activity.textPreview.getTranslationX(), 0.01f);
        assertEquals(25f, activity.textPreview.getTranslationY(), 0.01f);
        touch(activity.textPreview, MotionEvent.ACTION_DOWN, 0, 0);
        // The fingers go from a span of 100 at 0° to a span of 200 at 90°. That would give scale 2
        // and rotation 90, but the caption only moves, so scale stays 1 and rotation 0.
        touch(activity.textPreview, MotionEvent.ACTION_POINTER_DOWN, 0, 0, 100, 0);
        touch(activity.textPreview, MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(1f, activity.textPreview.getScaleX(), 0.01f);
        assertEquals(0f, activity.textPreview.getRotation(), 0.01f);

        // Reset hides the caption, and hiding the panel takes the focus from the field; the
        // caption submitted again from the Text tab shows again.
        tab(activity, 0);
        // The shadow's focus is cleared by hand to match the field losing focus.
        shadowOf(activity).setCurrentFocus(null);
        tab(activity, 2);
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, activity.textPreview.getVisibility());

        // An empty field is refused, with the error message set on the field itself.
        activity.textInput.setText("");
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Enter keyword", activity.textInput.getError().toString());
    }

    @Test
    public void emojiPopupOpensWithTheKeyboardInsertsAtTheCursorAndDeletes() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        tab(activity, 2);
        ImageView emojiButton = activity.findViewById(R.id.emojiButton);
        activity.textInput.setText("ab");
        // The cursor sits between a and b, where the emoji must go.
        activity.textInput.setSelection(1);
        emojiButton.performClick();
        // The button switches to the keyboard icon at once, but no popup exists until the soft
        // keyboard opens.
        assertEquals(R.drawable.ic_action_keyboard, resourceOf(emojiButton));
        assertNull(shadowOf(app).getLatestPopupWindow());

        // The soft keyboard comes up: the window's visible frame loses its lower 200 pixels.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The visible frame's bottom moves up by 200. That passes the popup's quarter test only
        // while the root view is under 800 pixels tall, since 200 > H / 4 needs H < 800.
        display.setHeight(activity.textPanel.getRootView().getHeight() - 200);
        // A global layout runs the popup's listener, which shows the pending popup at the
        // keyboard's height.
        activity.textPanel.getViewTreeObserver().dispatchOnGlobalLayout();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(200, popup.getHeight());

        ViewGroup keyboard = (ViewGroup) popup.getContentView();
        ((GridView) keyboard.getChildAt(1)).performItemClick(null, 0, 0);
        assertEquals("a\uD83D\uDE00b", activity.textInput.getText().toString());
        // Child 0 is the backspace key, which removes both chars of the emoji and leaves ab.
        keyboard.getChildAt(0).performClick();
        assertEquals("ab", activity.textInput.getText().toString());

        // A second tap dismisses the popup and puts the smiley icon back.
        emojiButton.performClick();
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.smiley, resourceOf(emojiButton));
    }

    @Test
    public void stickerTabAddsTheReturnedStickerWhichMovesAndHidesItsControlsOnSave() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        tab(activity, 3);
        // The Sticker tab, index 3, starts the sticker picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectStickerActivity.class.getName(), picker.getComponent().getClassName());
        // The id of the fourth sticker (index 3) in category 1, returned under the Sticker extra
        // as the picker would return it.
        int stickerId = StickerEffect.getInstance().getStickerIds(activity, 1).get(3);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("Sticker", stickerId));

        FrameLayout container = activity.findViewById(R.id.imageContainer);
        // The new sticker is added last, so it sits on top of everything else in the container.
        StickerImageView sticker = (StickerImageView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(stickerId, resourceOf((ImageView) sticker.getChildAt(0)));
        // Once the sticker is in, the bar is back on the Blur tab with its seek bar showing.
        assertTrue(tabSelected(activity, 1));
        assertEquals(View.VISIBLE, activity.blurSeekBar.getVisibility());

        drag(sticker, 30, -20);
        assertEquals(30f, sticker.getTranslationX(), 0.01f);
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 100);
        // Fingers at (50, 100) and (150, 100) give span 100 at 0°. Moving them to (100, 0) and
        // (100, 200) gives span 200 at 90°, so the scale is 1 × 200 / 100 = 2 and the rotation 0 +
        // 90 = 90.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN, 50, 100, 150, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 100, 0, 100, 200);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(90f, sticker.getRotation(), 0.01f);

        View deleteButton = sticker.getChildAt(1);
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        activity.findViewById(R.id.saveButton).performClick();
        // Saving hides the sticker's controls; the touch-down that follows shows them again, so
        // the delete button can be tapped.
        assertEquals(View.GONE, deleteButton.getVisibility());
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        deleteButton.performClick();
        // An index of -1 means the sticker is no longer a child of the container.
        assertEquals(-1, container.indexOfChild(sticker));
    }

    @Test
    public void closedOrCancelledStickerPickReturnsToTheBlurTab() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        FrameLayout container = activity.findViewById(R.id.imageContainer);
        int views = container.getChildCount();
        tab(activity, 3);
        // A close extra in place of a sticker id counts as closing the picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("close", "close"));
        assertTrue(tabSelected(activity, 1));
        assertEquals(View.VISIBLE, activity.blurSeekBar.getVisibility());

        tab(activity, 3);
        // Choosing the Sticker tab hides the blur bar while the picker is open.
        assertEquals(View.GONE, activity.blurSeekBar.getVisibility());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(tabSelected(activity, 1));
        assertEquals(View.VISIBLE, activity.blurSeekBar.getVisibility());
        // Neither the close nor the cancel added a view to the container.
        assertEquals(views, container.getChildCount());
    }

    @Test
    public void saveWritesWhatTheImageShowsAndHasItScanned() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        activity.findViewById(R.id.saveButton).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "InstaSquare").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        View container = activity.findViewById(R.id.imageContainer);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The written image has the container's size, so it is what the container shows, not the
        // picked picture at its own size.
        assertEquals(container.getWidth(), written.getWidth());
        assertEquals(container.getHeight(), written.getHeight());
        assertEquals("Image Saved Successfully..", ShadowToast.getTextOfLatestToast());
        // The last broadcast sent must be the media scan of exactly the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void failedSaveSaysSoAndShareSendsNoEarlierImage() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        activity.findViewById(R.id.saveButton).performClick();
        // A file where the folder was: the next image cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "InstaSquare");
        // The folder must be emptied first, because File.delete does not remove a directory that
        // still holds entries.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        folder.createNewFile();

        activity.findViewById(R.id.shareButton).performClick();
        // Share saves first; when that save fails it shows the failure toast and starts nothing,
        // not even with the file saved earlier.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSavesThenSendsTheFileWithTheStoreLink() throws Exception {
        ImageEditingActivity activity = openWithPicture();
        activity.findViewById(R.id.shareButton).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "InstaSquare").listFiles();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The stream is the file this share has just saved, as a file Uri.
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text is the app's store page link, built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
