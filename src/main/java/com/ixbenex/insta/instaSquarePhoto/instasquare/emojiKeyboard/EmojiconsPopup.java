/*
 * An emoji keyboard popup whose display follows the soft keyboard. initKeyboardSize must be called
 * for showAtBottomPending to work: only its global-layout listener clears pendingOpen and shows
 * the popup, so without it a pending request is never acted on. That listener also keeps
 * keyboardOpen current and gives the popup the keyboard's height. The grid reads
 * onEmojiconClickedListener directly, which is why that field has package access.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The emoji keyboard: a backspace key over a grid of emoji, shown in place of the soft keyboard
 * and with its height.
 */
public class EmojiconsPopup extends PopupWindow {

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyboardHeight);

        void onKeyboardClose();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private final View rootView;
    private boolean keyboardOpen;
    private boolean pendingOpen;
    /**
     * Package-private so that EmojiconGridView can read it on each tap; while it is null, taps do
     * nothing.
     */
    EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(28);
        backspace.setGravity(Gravity.END);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        content.addView(backspace);
        // The grid is added second, so child 0 of the content is the backspace key and child 1 is
        // the grid.
        content.addView(new EmojiconGridView(context, this));
        setContentView(content);
    }

    /**
     * Watches the root view's visible frame. When the soft keyboard covers the bottom quarter or
     * more, the popup takes its size and a pending popup is shown; when it goes, that is told.
     */
    public void initKeyboardSize() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                rootView.getWindowVisibleDisplayFrame(frame);
                int screenHeight = rootView.getRootView().getHeight();
                // The keyboard's height is whatever lies below the visible frame. For example, a
                // 1600-pixel root with the frame ending at 1000 gives 600.
                int keyboardHeight = screenHeight - frame.bottom;
                // A gap of up to a quarter of the root height is not taken for a keyboard; with
                // the numbers above, 600 is more than 1600 / 4 = 400, so it passes.
                if (keyboardHeight > screenHeight / 4) {
                    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    setHeight(keyboardHeight);
                    // The open callback fires only on the change from closed to open, while the
                    // size is updated on every layout that finds the keyboard.
                    if (!keyboardOpen && onSoftKeyboardOpenCloseListener != null) {
                        onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyboardHeight);
                    }
                    keyboardOpen = true;
                    // A show that was asked for while the keyboard was closed happens here once,
                    // and the flag is then cleared.
                    if (pendingOpen) {
                        pendingOpen = false;
                        showAtBottom();
                    }
                } else if (keyboardOpen) {
                    keyboardOpen = false;
                    if (onSoftKeyboardOpenCloseListener != null) {
                        onSoftKeyboardOpenCloseListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void showAtBottom() {
        // Anchored to the root view's window at its bottom edge, where the keyboard-sized height
        // covers the keyboard's area.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup now if the soft keyboard is open, otherwise as soon as it opens.
     */
    public void showAtBottomPending() {
        if (isKeyboardOpen()) {
            showAtBottom();
        } else {
            pendingOpen = true;
        }
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        onSoftKeyboardOpenCloseListener = listener;
    }
}
