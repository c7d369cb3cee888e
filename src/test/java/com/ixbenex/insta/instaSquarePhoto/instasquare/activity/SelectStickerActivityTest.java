/*
 * Checks the sticker picker: its row of six category labels, the grid of stickers for the chosen
 * category, and the result it hands back when a sticker or close is tapped. Each expectation comes
 * from StickerEffect.getInstance().getStickerIds, the id list the grid should mirror entry for
 * entry. The selected category is recognised only by its label colour.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.model.StickerEffect;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectStickerActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private final SelectStickerActivity activity = Robolectric.buildActivity(SelectStickerActivity.class).setup().get();
    /**
     * The category list holds one row whose children are the category cells, in label order.
     */
    private final ViewGroup categoryRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sticker_category_list)).getChildAt(0);
    private final GridView grid = activity.findViewById(R.id.select_sticker_grid);

    private TextView label(int position) {
        return categoryRow.getChildAt(position).findViewById(R.id.txtCatLabel);
    }

    /** Checks that only the category at selected is shown in the selected colour. */
    private void assertSelected(int selected) {
        for (int i = 0; i < categoryRow.getChildCount(); i++) {
            // The selected label uses category_name_add and every other label uses category_name.
            int colour = activity.getColor(i == selected ? R.color.category_name_add : R.color.category_name);
            assertEquals(colour, label(i).getCurrentTextColor());
        }
    }

    /**
     * A raw copy of the ids; they are Integer resource ids, as the drawable test casts them.
     */
    private ArrayList stickers(int category) {
        return new ArrayList(StickerEffect.getInstance().getStickerIds(activity, category));
    }

    @Test
    public void opensOnTheFirstOfSixCategoriesWithItsStickers() {
        String[] names = {"People", "Nature", "Objects", "Places", "Symbols", "Love"};
        assertEquals(names.length, categoryRow.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], label(i).getText().toString());
        }
        assertSelected(0);
        assertEquals(stickers(0).size(), grid.getAdapter().getCount());
    }

    @Test
    public void tappedCategoryAloneIsSelectedAndShowsItsStickersRepeatsIncluded() {
        categoryRow.getChildAt(4).performClick();
        // Work the click leaves on the main looper must run before the colours and grid are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(4);
        ArrayList symbols = stickers(4);
        // The Symbols list holds the same id more than once, and the grid count equal to the full
        // size shows repeats are kept.
        assertTrue(new HashSet(symbols).size() < symbols.size());
        assertEquals(symbols.size(), grid.getAdapter().getCount());
        // The last cell matches the last id, so the order holds to the end of the list.
        assertEquals(symbols.get(symbols.size() - 1), grid.getAdapter().getItem(symbols.size() - 1));
    }

    @Test
    public void tappedStickerIsReturnedAndCloseReturnsClose() {
        categoryRow.getChildAt(2).performClick();
        // The view is null and the id 0, so the expected sticker follows from position 5 alone.
        grid.performItemClick(null, 5, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A missing Sticker extra gives -1 and fails the check.
        assertEquals(stickers(2).get(5), shadowOf(activity).getResultIntent().getIntExtra("Sticker", -1));
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first has already finished.
        SelectStickerActivity closed = Robolectric.buildActivity(SelectStickerActivity.class).setup().get();
        closed.findViewById(R.id.close_select_sticer).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(closed).getResultCode());
        assertEquals("close", shadowOf(closed).getResultIntent().getStringExtra("close"));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void everyStickerIdLoadsAsADrawable() {
        for (int category = 0; category < 6; category++) {
            for (Object id : stickers(category)) {
                // getDrawable throws for an id that names no resource, so an unknown id also fails
                // this test.
                assertNotNull(activity.getDrawable((Integer) id));
            }
        }
    }
}
