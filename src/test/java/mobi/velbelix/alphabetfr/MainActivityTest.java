/*
 * Robolectric tests for the letter grid screen. They count the pictures in each row for portrait
 * and landscape and check that the 26 image views, found by their letter index as view id, hold
 * drawables. They also check that tapping a letter, the video button and the close button start
 * DrawerActivity or VideoActivity with the expected extras, or finish the screen.
 */
package mobi.velbelix.alphabetfr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The number of letter pictures in each non-empty row of the grid. */
    private static List<Integer> rowSizes(MainActivity activity) {
        // Rows with no pictures are skipped, so only the rows holding letters shape the expected
        // list.
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.firstcontent);
        List<Integer> sizes = new ArrayList<>();
        for (int r = 0; r < content.getChildCount(); r++) {
            int count = ((ViewGroup) content.getChildAt(r)).getChildCount();
            if (count > 0) sizes.add(count);
        }
        return sizes;
    }

    @Test
    public void portraitGridOpensTheLetterTheVideosAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 26 letters in rows of four give six full rows and a last row of 2.
        assertEquals(List.of(4, 4, 4, 4, 4, 4, 2), rowSizes(activity));
        for (int letter = 0; letter < 26; letter++) {
            // The grid uses each letter index 0 to 25 as the view id of its picture.
            assertNotNull(((ImageView) activity.findViewById(letter)).getDrawable());
        }

        activity.findViewById(7).performClick();
        Intent letter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), letter.getComponent().getClassName());
        // The index is passed as a string, matching what DrawerActivity's test sends.
        assertEquals("7", letter.getStringExtra("name"));

        activity.findViewById(R.id.imagePlayV).performClick();
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(0, videos.getIntExtra("alpha", -1));
        // Emplacement 1 opens the browsing mode with arrows, as VideoActivityTest checks.
        assertEquals(1, videos.getIntExtra("emplacement", -1));

        activity.findViewById(R.id.imageClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridHasRowsOfSeven() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows of seven give 7 + 7 + 7 + 5 = 26.
        assertEquals(List.of(7, 7, 7, 5), rowSizes(activity));
    }
}
