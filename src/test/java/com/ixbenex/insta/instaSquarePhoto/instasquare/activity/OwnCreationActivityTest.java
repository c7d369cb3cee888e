/*
 * Runs the my-creations gallery and the full-screen viewer it opens under Robolectric with native
 * graphics, against real JPEG files written into the InstaSquare folder on external storage before
 * each test. Viewer tests tap a grid cell, take the intent the gallery started, and build the
 * viewer from that intent, so the viewer gets exactly the extras the gallery set. The gallery
 * fills the static Utilities.imagePaths list, which the tests compare with the saved files in name
 * order. Thumbnails and pages load off the main thread, so checks on drawables go through
 * Pictures.waitFor.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.Utilities;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnCreationActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "InstaSquare");
    private File first;
    private File second;

    /** Two creations as the editor saves them, and a file that is no image. */
    @Before
    public void saveCreations() throws Exception {
        // The names sort with first ahead of second, which is the order the gallery is expected to
        // list them in.
        first = Pictures.jpeg(new File(folder, "20260101_100000.jpeg"));
        second = Pictures.jpeg(new File(folder, "20260101_100001.jpeg"));
        // Exists only to be left out: the expected count of two shows the gallery skips files that
        // are not images.
        new File(folder, "notes.txt").createNewFile();
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gallery_grid);
    }

    /** Opens the viewer from my creations by tapping the image at position. */
    private FullScreenViewActivity openViewer(OwnCreationActivity creations, int position) {
        // The view passed is the grid's child at that position, so the grid must already hold that
        // many laid-out children after setup; the id argument simply repeats the position.
        grid(creations).performItemClick(grid(creations).getChildAt(position), position, position);
        // Takes the intent the click started; if the tap started nothing this is null and the next
        // line fails.
        Intent intent = shadowOf(creations).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the viewer the same extras the gallery set.
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
    }

    private static ViewPager pager(FullScreenViewActivity viewer) {
        return viewer.findViewById(R.id.view_pager_fullimage_activity);
    }

    @Test
    public void listsTheSavedImagesAsThumbnails() throws Exception {
        OwnCreationActivity creations = Robolectric.buildActivity(OwnCreationActivity.class).setup().get();
        // Filled by the gallery during setup, in name order, holding only the two JPEG paths.
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), Utilities.imagePaths);
        assertEquals(2, grid(creations).getAdapter().getCount());
        ImageView thumbnail = grid(creations).getChildAt(1).findViewById(R.id.imageView);
        // The drawable is set asynchronously; waitFor polls up to 500 times at 10 ms before
        // failing.
        Pictures.waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void missingFolderShowsAnEmptyGridOfflineWithoutAdsAndBackCloses() {
        // Removes the three files from setup and then the folder itself, so the gallery meets no
        // folder at all.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, for which the ad container is expected to be
        // GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OwnCreationActivity creations = Robolectric.buildActivity(OwnCreationActivity.class).setup().get();
        assertEquals(0, grid(creations).getAdapter().getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.adContainer).getVisibility());
        creations.findViewById(R.id.btnBack).performClick();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void tappedImageOpensTheViewerThereWhichPages() throws Exception {
        OwnCreationActivity creations = Robolectric.buildActivity(OwnCreationActivity.class).setup().get();
        FullScreenViewActivity viewer = openViewer(creations, 1);
        // Tapping position 1 opens the pager on item 1.
        assertEquals(1, pager(viewer).getCurrentItem());
        // Two pages show the viewer pages over every saved image, not just the tapped one.
        assertEquals(2, pager(viewer).getAdapter().getCount());
        ImageView page = ((ViewGroup) pager(viewer).getChildAt(1)).findViewById(R.id.iv_fullscreen_image);
        // As with thumbnails, the page image arrives asynchronously.
        Pictures.waitFor(() -> page.getDrawable() != null);
        pager(viewer).setCurrentItem(0);
        assertEquals(0, pager(viewer).getCurrentItem());
    }

    @Test
    public void shareSendsTheCurrentImage() {
        OwnCreationActivity creations = Robolectric.buildActivity(OwnCreationActivity.class).setup().get();
        FullScreenViewActivity viewer = openViewer(creations, 1);
        viewer.findViewById(R.id.shareButton_fullScreenActivity).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the file URI of second because position 1 was tapped.
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheCurrentImageWhichMyCreationsNoLongerLists() {
        // The controller is kept so the same gallery instance can later be paused and resumed.
        ActivityController<OwnCreationActivity> controller = Robolectric.buildActivity(OwnCreationActivity.class).setup();
        // Position 0 is first, the file the delete below must remove from disk.
        FullScreenViewActivity viewer = openViewer(controller.get(), 0);
        viewer.findViewById(R.id.deleteButton_fullScreenActivity).performClick();
        assertFalse(first.exists());
        // The viewer reports RESULT_OK and closes itself after deleting.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());

        // Pausing and resuming the same gallery must refresh its list: one cell remains and the
        // static paths now hold only second.
        controller.pause().resume();
        assertEquals(1, grid(controller.get()).getAdapter().getCount());
        assertEquals(Arrays.asList(second.getPath()), Utilities.imagePaths);
    }

    @Test
    public void setWallpaperSetsTheCurrentImageAndBackCloses() {
        OwnCreationActivity creations = Robolectric.buildActivity(OwnCreationActivity.class).setup().get();
        FullScreenViewActivity viewer = openViewer(creations, 1);
        viewer.findViewById(R.id.wallpaperButton_fullScreenActivity).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // 160 is the width of the JPEG from Pictures.jpeg, so the wallpaper is the tapped image at
        // its full width.
        assertEquals(160, wallpaper.getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.backButton_fullscreenAcitivty).performClick();
        assertTrue(viewer.isFinishing());
    }
}
