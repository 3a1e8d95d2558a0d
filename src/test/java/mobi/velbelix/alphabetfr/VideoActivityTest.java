/*
 * Robolectric tests for the video screen in its two modes, chosen by the "emplacement" extra. Mode
 * 1 browses clips with previous and next arrows, stopping at clip 0 and wrapping back to it. Mode
 * 2 hides the arrows and finishes after the chosen letter's clip has completed three times. Clip
 * paths are compared as android.resource URIs built from the raw resource named for each index.
 */
package mobi.velbelix.alphabetfr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * alpha picks the first clip by index; emplacement picks the mode checked by the tests below.
     */
    private static VideoActivity open(int alpha, int emplacement) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("alpha", alpha).putExtra("emplacement", emplacement);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private static ShadowVideoView video(VideoActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.myVideo));
    }

    private static String clip(int index) {
        // Looks the raw resource up by name, so index 5 resolves "alphabet5"; getIdentifier
        // returns 0 when no such resource exists.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("alphabet" + index, "raw", "mobi.velbelix.alphabetfr");
        return "android.resource://mobi.velbelix.alphabetfr/" + id;
    }

    @Test
    public void browsingWalksTheClipsWithTheirEndsAndCloses() {
        VideoActivity activity = open(0, 1);
        assertEquals(clip(0), video(activity).getVideoPath());
        // Previous on clip 0 stays on clip 0.
        activity.findViewById(R.id.imagePrev).performClick();
        assertEquals(clip(0), video(activity).getVideoPath());
        activity.findViewById(R.id.imageNext).performClick();
        assertEquals(clip(1), video(activity).getVideoPath());
        // The 27 clicks after clip 1 are expected to land back on clip 0 rather than stop at the
        // end.
        for (int step = 1; step < 28; step++) activity.findViewById(R.id.imageNext).performClick();
        assertEquals(clip(0), video(activity).getVideoPath());
        // START means start() was called on the view after the last switch.
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repeatingPlaysTheLetterThreeTimesThenFinishes() {
        VideoActivity activity = open(5, 2);
        // In repeat mode both arrows are hidden but keep their place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageNext).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imagePrev).getVisibility());
        // Plays 1 and 2: the shadow never plays, so completion is fired by hand and must not end
        // the screen yet.
        for (int play = 1; play < 3; play++) {
            assertEquals(clip(5), video(activity).getVideoPath());
            video(activity).getOnCompletionListener().onCompletion(null);
            assertFalse(activity.isFinishing());
        }
        video(activity).getOnCompletionListener().onCompletion(null);
        // The third completion finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
