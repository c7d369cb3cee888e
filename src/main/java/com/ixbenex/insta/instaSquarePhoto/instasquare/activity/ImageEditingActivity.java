/*
 * Lets the user pick a gallery image (asking for storage read permission on Android 6 and later)
 * and shows it as a movable view over a blurred copy whose radius a seek bar drives. A four-tab
 * bottom bar switches between reset, the blur bar, a text panel with an emoji popup, and a sticker
 * picker started for a result. Picker and sticker results both arrive in onActivityResult, told
 * apart by request codes 512 and 421, and each added sticker's random id is kept in stickerIds so
 * its controls can be hidden before capture. Save draws the image container into a JPEG on
 * external storage, and share saves first and then sends the Uri left in savedUri. Interstitial
 * ads load on several actions and show as soon as loading finishes.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixbenex.insta.instaSquarePhoto.instasquare.CheckInternet;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.Utility;
import com.ixbenex.insta.instaSquarePhoto.instasquare.bBottomNavigation.BottomNavigationItem;
import com.ixbenex.insta.instaSquarePhoto.instasquare.bBottomNavigation.BottomNavigationView;
import com.ixbenex.insta.instaSquarePhoto.instasquare.bBottomNavigation.OnBottomNavigationItemClickListener;
import com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.EmojiconEditText;
import com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.EmojiconGridView;
import com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.EmojiconTextView;
import com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.EmojiconsPopup;
import com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.emoji.Emojicon;
import com.ixbenex.insta.instaSquarePhoto.instasquare.stickerview.StickerImageView;
import com.ixbenex.insta.instaSquarePhoto.instasquare.touchListener.MultiTouchListener;
import com.ixbenex.insta.instaSquarePhoto.instasquare.touchListener.TextTouch;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Photo editor screen: the picked image is shown whole, to be moved, scaled and turned, over a
 * blurred copy that fills the square, with text and stickers layered on top in the same container
 * that is captured on save or share.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView shareButton;
    /**
     * Holds the text field and its emoji and submit buttons; the Text tab shows it and
     * hideEditPanels hides it.
     */
    View textPanel;
    /**
     * Full-size decode of the picked image, set in onActivityResult; every blur, from reset or
     * from the seek bar, starts again from this bitmap rather than from the last blurred result.
     */
    Bitmap originalBitmap;
    /**
     * Its progress plus 5 is the blur radius applied to originalBitmap, so blur strength never
     * drops below radius 5.
     */
    SeekBar blurSeekBar;
    ImageEditingActivity.OnStickerSelect stickerListener = new ImageEditingActivity.OnStickerSelect() {
    };
    /**
     * Ids of every sticker added to imageContainer, kept so hideStickerControls can find each one
     * again by id.
     */
    private ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    /**
     * Replaced by a new instance on each loadInterstitialAd call, so showInterstitialAd always
     * acts on the most recent request.
     */
    private InterstitialAd interstitialAd;
    private BottomNavigationView bottomNavigation;
    /**
     * The single text overlay on the picture; each submit replaces its text instead of adding
     * another view.
     */
    EmojiconTextView textPreview;

    EmojiconEditText textInput;

    /**
     * Parent of the blurred view, the movable image, the text overlay and the stickers;
     * getViewBitmap captures this container as a whole when saving.
     */
    private FrameLayout imageContainer;
    /**
     * Shows the blurred copy that fills the square; the sharp, movable picture is backgroundImage.
     */
    ImageView editedImage;
    /**
     * Shows the picked image, loaded by Picasso; MultiTouchListener lets the user drag, scale and
     * turn it above the blur.
     */
    private ImageView backgroundImage;
    private AdView adView;
    private LinearLayout adContainer;
    private ImageView saveButton;

    public interface OnStickerSelect {

    }

    /**
     * Blurs at radius 50 and sets the bar to 50. If the bar was at another value, setProgress
     * fires onProgressChanged, which then redraws at radius 55 (50 + 5).
     */
    private void applyBlur(Bitmap bitmap) {
        editedImage.setImageBitmap(NativeStackBlur.process(bitmap, 50));
        blurSeekBar.setProgress(50);
    }

    private void setImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Only runs from onAdLoaded, so an ad shows right after loading; if it is not yet loaded,
     * nothing happens.
     */
    final void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Must run before hideEditPanels in onCreate, because it assigns textPanel and textPreview,
     * which that method and the tab handlers use.
     */
    private void setupEmojiPopup() {
        textInput = (EmojiconEditText) findViewById(R.id.text_input);
        textPreview = (EmojiconTextView) findViewById(R.id.textPreview);
        textPanel = findViewById(R.id.textPanel);
        ImageView emojiButton = (ImageView) findViewById(R.id.emojiButton);
        ImageView submitButton = (ImageView) findViewById(R.id.submitButton);
        // The popup is anchored to textPanel, and its open and dismiss events drive the emoji
        // button icon below.
        final EmojiconsPopup emojiPopup = new EmojiconsPopup(textPanel, this);
        emojiPopup.initKeyboardSize();
        emojiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the smiley icon however the popup closed, whether by the button, by the
                // keyboard closing or by the system.
                setImage(emojiButton, R.drawable.smiley);
            }
        });
        emojiPopup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyboardHeight) {
            }

            @Override
            public void onKeyboardClose() {
                // The popup sits where the soft keyboard was, so it is closed with the keyboard
                // instead of being left floating.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
            }
        });
        emojiPopup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (textInput == null || emojicon == null) {
                    return;
                }

                // A negative start means the field has no cursor, so the emoji is appended;
                // otherwise it replaces the selection.
                int start = textInput.getSelectionStart();
                int end = textInput.getSelectionEnd();
                if (start < 0) {
                    textInput.append(emojicon.getEmoji());
                } else {
                    // Min and max order the bounds for a selection made backwards: start 5 and end
                    // 2 replace characters 2 to 5.
                    textInput.getText().replace(Math.min(start, end),
                            Math.max(start, end), emojicon.getEmoji(), 0,
                            emojicon.getEmoji().length());
                }
            }
        });
        emojiPopup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // A synthetic DEL key-down sent to the field deletes one character or the
                // selection, just as the soft keyboard's backspace would.
                KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                textInput.dispatchKeyEvent(event);
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the keyboard already open, the popup can show at once in its space.
                // Otherwise the field is focused, the popup is queued with showAtBottomPending,
                // and the keyboard is requested.
                if (!emojiPopup.isShowing()) {
                    if (emojiPopup.isKeyboardOpen()) {
                        emojiPopup.showAtBottom();
                        setImage(emojiButton, R.drawable.ic_action_keyboard);
                    } else {
                        textInput.setFocusableInTouchMode(true);
                        textInput.requestFocus();
                        emojiPopup.showAtBottomPending();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                        setImage(emojiButton, R.drawable.ic_action_keyboard);
                    }
                } else {
                    emojiPopup.dismiss();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows an error on the field; the preview, its touch handler and
                // the keyboard stay as they were.
                String text = textInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    textPreview.setText(text);
                    textPreview.setVisibility(View.VISIBLE);
                    // Each submit attaches a new TextTouch to the preview, replacing any earlier
                    // listener.
                    textPreview.setOnTouchListener(new TextTouch(false, true, false));

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The field's window token serves even when no view has focus, as after Reset.
                    imm.hideSoftInputFromWindow(textInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    textInput.setError("Please Enter keyword");
                }
            }
        });
    }

    /**
     * Tab indexes 0 to 3 follow the order of addTab calls below; the switch in the listener
     * depends on that order.
     */
    private void setupBottomNavigation() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigation);

        BottomNavigationItem actionItem1 = new BottomNavigationItem("Reset", ContextCompat.getColor(this, R.color.color_tab_1), R.drawable.home);
        BottomNavigationItem actionItem2 = new BottomNavigationItem("Blur", ContextCompat.getColor(this, R.color.color_tab_2), R.drawable.batman);
        BottomNavigationItem actionItem3 = new BottomNavigationItem("Text", ContextCompat.getColor(this, R.color.color_tab_3), R.drawable.header);
        BottomNavigationItem actionItem4 = new BottomNavigationItem("Sticker", ContextCompat.getColor(this, R.color.color_tab_4), R.drawable.smile);

        bottomNavigation.addTab(actionItem1);
        bottomNavigation.addTab(actionItem2);
        bottomNavigation.addTab(actionItem3);
        bottomNavigation.addTab(actionItem4);

        bottomNavigation.selectTab(0);

        bottomNavigation.setOnBottomNavigationItemClickListener(new OnBottomNavigationItemClickListener() {
            @Override
            public void onNavigationItemClick(int index) {

                // Runs for every tab so that sticker handles are hidden whatever tool is chosen
                // next.
                hideStickerControls();
                switch (index) {
                    // Reset re-blurs from originalBitmap and hides the text overlay; stickers and
                    // the position of the moved image stay as they are.
                    case 0:
                        hideEditPanels();
                        applyBlur(originalBitmap);
                        textPreview.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Loads a new interstitial, which shows itself once loaded; the blur bar
                        // is then the only edit panel left visible.
                        loadInterstitialAd();
                        hideEditPanels();
                        blurSeekBar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        hideEditPanels();
                        textPanel.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        hideEditPanels();
                        // Request code 421 routes the chosen sticker back to the 421 case in
                        // onActivityResult.
                        startActivityForResult(new Intent(ImageEditingActivity.this, SelectStickerActivity.class), 421);
                        break;
                }
            }
        });
    }

    /**
     * Request code 1 here must match the check in onRequestPermissionsResult, which retries the
     * pick after a grant.
     */
    final void checkPermissionAndPickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Before Android 6, storage permission is granted at install, so the picker opens
            // directly.
            pickImageFromGallery();
        }
    }

    private void pickImageFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Request code 512 is handled in onActivityResult, which decodes the image or closes the
        // editor.
        startActivityForResult(i, 512);
    }

    /**
     * Uri of the file written by the last saveImage call, or null after a failed write; shareImage
     * reads it right after saving.
     */
    private Uri savedUri;

    /**
     * Writes the visible composition, not originalBitmap, so the blur, the moved image, the text
     * and the stickers all end up in the file.
     */
    private void saveImage() {

        Log.v("TAG", "saveImage is called");
        Bitmap bitmap = getViewBitmap(imageContainer);

        File file_path = Environment.getExternalStorageDirectory();
        // The folder is external storage plus Utility.DIR_NAME, the same folder that
        // OwnCreationActivity lists; mkdirs has no effect when it already exists.
        File dir = new File(file_path.getAbsolutePath() + "/" +  Utility.DIR_NAME);
        dir.mkdirs();

        // Name is year, month, day, underscore, hour, minute and second, then .jpeg, from the
        // device clock at save time.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);
        Log.d("cache uri=", "file://" + file_path.getAbsolutePath() + "/" +  Utility.DIR_NAME+ "/" + fileName);
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                // compress reports a failed write by returning false, not by throwing.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Image not written: " + file);
                }
                out.flush();
            }
            Snackbar.make(bottomNavigation, "Image Saved Successfully..", Snackbar.LENGTH_LONG).show();
            // Broadcasts the new file to the media scanner so gallery apps can list it without
            // waiting for a rescan.
            scanMediaFile(Uri.fromFile(file));
            savedUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so that a share after a failed write sends nothing, not an earlier file.
            savedUri = null;
            Snackbar.make(bottomNavigation, "Image could not be saved", Snackbar.LENGTH_LONG).show();
        }
    }

    private void shareImage() {
        // Saving runs synchronously first so that savedUri points to the new file before the share
        // intent reads it; when the save failed it is null and nothing is shared.
        saveImage();
        if (savedUri == null) {
            return;
        }
        // The message carries a store link built from this app's package name, with the saved JPEG
        // attached as a stream.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + ImageEditingActivity.this.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, savedUri);
        share.setType("image/jpeg");
        // Lets the receiving app read the attached Uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);
    }

    /**
     * Renders the view through its drawing cache. The copy made by createBitmap is kept, because
     * disabling the cache afterwards releases the cache's own bitmap.
     */
    public Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * A null Uri is skipped; a failed broadcast is only logged, because the file is already
     * written.
     */
    public void scanMediaFile(Uri photoUri) {
        if (photoUri != null) {
            try {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(photoUri);
                this.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                Log.e("tmessages", e.getMessage());
            }
        }
    }

    /**
     * Each call builds a new interstitial. The listener shows it as soon as it loads, so calls
     * from save, share, back or the Blur tab each may show an ad.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    void hideEditPanels() {
        blurSeekBar.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }

    /**
     * Hides control items on every sticker still in the layout; the ids come from the random ids
     * given when each sticker was added.
     */
    void hideStickerControls() {
        if (stickerIds.size() > 0) {
            for (int i = 0; i < stickerIds.size(); i++) {
                // Views no longer in the layout come back null and are skipped.
                StickerImageView siv = (StickerImageView) findViewById(stickerIds.get(i));
                if (siv != null) {
                    siv.setControlItemsHidden(true);
                }
            }
        }
    }

    /**
     * Handles two results: 512 from the gallery picker and 421 from SelectStickerActivity.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 512:

                if (resultCode == RESULT_OK) {

                    try {

                        // The same Uri feeds two paths: a full decode into originalBitmap for
                        // blurring, and a Picasso load into the movable backgroundImage.
                        final Uri imageUri = data.getData();

                        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                            originalBitmap = BitmapFactory.decodeStream(in);
                        }

                        // Blurring has to follow the decode, because applyBlur and the seek bar
                        // both read originalBitmap.
                        applyBlur(originalBitmap);


                        Picasso.with(ImageEditingActivity.this).load(imageUri).into(backgroundImage);

                    } catch (IOException e) {
                        e.printStackTrace();
                        finish();
                    }
                }

                // Leaving the picker without an image closes the editor, because there is nothing
                // to edit.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            case 421:
                if (resultCode == RESULT_OK) {
                    // A default of -1 marks a missing extra; only an id of 0 or more is added as a
                    // sticker.
                    int stickerDrawableId = data.getIntExtra("Sticker", -1);

                    if (stickerDrawableId >= 0) {
                        // Each outcome, with or without a sticker, returns to the Blur tab with
                        // the seek bar showing.
                        bottomNavigation.selectTab(1);
                        hideEditPanels();
                        blurSeekBar.setVisibility(View.VISIBLE);
                        // Added to imageContainer, so the sticker is captured by getViewBitmap
                        // along with the picture.
                        StickerImageView stickerImageView = new StickerImageView(this);

                        stickerImageView.setImageResource(stickerDrawableId);
                        Random rand = new Random();
                        int id = rand.nextInt();
                        if (id < 0) {
                            // Subtracting twice the value negates a negative draw, e.g. -7 - (-14)
                            // = 7.
                            id = id - (2 * id);
                        }
                        stickerImageView.setId(id);
                        stickerIds.add(id);
                        imageContainer.addView(stickerImageView);

                    } else {
                        bottomNavigation.selectTab(1);
                        hideEditPanels();
                        blurSeekBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomNavigation.selectTab(1);
                    hideEditPanels();
                    blurSeekBar.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * A load is only started when a connection is reported; the back action then proceeds at once
     * without waiting for the ad.
     */
    @Override
    public void onBackPressed() {
        if (CheckInternet.isConnected(this)) {
            loadInterstitialAd();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Hides sticker handles before the save or share captures imageContainer, so the handles
        // are hidden in the written image.
        hideStickerControls();

        switch (view.getId()) {

            case R.id.saveButton:
                // The ad load only starts a request; the save below runs at once and does not wait
                // for the ad.
                if (CheckInternet.isConnected(this)) {
                    loadInterstitialAd();
                }
                saveImage();
                break;
            case R.id.shareButton:
                if (CheckInternet.isConnected(ImageEditingActivity.this)) {
                    loadInterstitialAd();
                }
                shareImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        // The screen shows no action bar; save and share are image buttons in the layout.
        getSupportActionBar().hide();


        adContainer = (LinearLayout) findViewById(R.id.adContainer);

        // The banner container is hidden entirely when no connection is reported, so it takes no
        // space.
        if (CheckInternet.isConnected(this)) {
            adContainer.setVisibility(View.VISIBLE);
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        saveButton = (ImageView) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);

        imageContainer = (FrameLayout) findViewById(R.id.imageContainer);
        editedImage = (ImageView) findViewById(R.id.editedImage);
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);

        backgroundImage.setOnTouchListener(new MultiTouchListener());

        blurSeekBar = (SeekBar) findViewById(R.id.blurSeekBar);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Radius is progress plus 5: progress 0 blurs at 5 and progress 50 at 55. Each
                // change blurs originalBitmap anew rather than the image already shown.
                editedImage.setImageBitmap(NativeStackBlur.process(originalBitmap, seekBar.getProgress() + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        setupBottomNavigation();
        setupEmojiPopup();
        // Starts the permission check and the gallery pick; the editor gets an image only when
        // that pick returns in onActivityResult.
        checkPermissionAndPickImage();
        // Hides both edit panels at start, so the Reset tab selected above opens with no tool
        // showing.
        hideEditPanels();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array leaves denied false, so the picker opens; any single denial shows
        // the dialog instead.
        if (requestCode == 1) {
            boolean denied = false;
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        denied = true;
                        break;
                    }
                }
            }
            if (!denied) {
                pickImageFromGallery();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.app_name) + " required Storage permission");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry runs the full check again, which asks for the permission once more
                        // when it is still not granted.
                        checkPermissionAndPickImage();
                    }
                });
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Close only dismisses the dialog; the editor stays open with no image
                        // loaded.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

}
