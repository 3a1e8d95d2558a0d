/*
 * Robolectric tests for the letter-tracing screen. They send touches to the drawing view as
 * fractions of its size and read back its bitmap, the resource id behind the shown picture, every
 * media source opened and the intents started. Each test opens the screen on a letter index,
 * traces strokes across bands of the view, and often advances the main looper clock so that
 * delayed work and animations run before the checks.
 */
package mobi.velbelix.alphabetfr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {
    /**
     * Filled by the media info provider in setup with each DataSource a MediaPlayer opens during
     * one test, in order and with repeats; one test clears it partway so that later checks see
     * only newer sounds.
     */
    private final List<DataSource> played = new ArrayList<>();
    private ActivityController<DrawerActivity> controller;
    private DrawerActivity activity;

    /** Stands in for the device's media framework: every clip opens, and is recorded. */
    @Before
    public void knowTheMedia() {
        // MediaInfo(1000, 0) gives each clip a 1000 ms duration and no preparation delay, so any
        // source the activity opens can play in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * The letter index goes in as a string extra, so 10 is sent as "10"; setup() takes the
     * activity through create, start, resume and visible before the test touches it.
     */
    private void open(int letter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class)
                .putExtra("name", "" + letter);
        controller = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Matches only when the activity opened the clip by this exact android.resource URI of the
     * package and raw id, not by a file descriptor or another URI form.
     */
    private boolean played(int rawId) {
        return played.contains(DataSource.toDataSource(
                "android.resource://mobi.velbelix.alphabetfr/" + rawId));
    }

    private int shownPicture() {
        ImageView image = (ImageView) activity.findViewById(R.id.images);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so checks
        // compare against R.drawable ids rather than pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private void touch(int action, double fx, double fy) {
        View todraw = activity.findViewById(R.id.todraw);
        // Fractions scale by the view's current size: on a 400 by 600 view, (0.5, 0.5) lands at
        // (200, 300); the event goes straight to the view and is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(0, 0, action,
                (float) (fx * todraw.getWidth()), (float) (fy * todraw.getHeight()), 0);
        todraw.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Stroke k of n runs along the k-th of n bands of the colour key, left to right. */
    private void trace(int k, int n, double liftAt) {
        // The centre of band k, so stroke 1 of 4 runs at y = 1.5 / 4 = 0.375, and a lone stroke
        // runs at 0.5.
        double y = (k + 0.5) / n;
        touch(MotionEvent.ACTION_DOWN, 0.1, y);
        // Moves come every 0.2 from x = 0.3 while below liftAt; with liftAt 0.5 the moves fall at
        // 0.3 and 0.5, and the lift is at 0.5, short of the right edge.
        for (double x = 0.3; x < liftAt; x += 0.2) touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_MOVE, liftAt, y);
        touch(MotionEvent.ACTION_UP, liftAt, y);
    }

    private int drawnAt(double fx, double fy) {
        ImageView todraw = (ImageView) activity.findViewById(R.id.todraw);
        // The fractions scale by the view's size, not the bitmap's, so the intended point is read
        // only when the two sizes match.
        return ((BitmapDrawable) todraw.getDrawable()).getBitmap()
                .getPixel((int) (fx * todraw.getWidth()), (int) (fy * todraw.getHeight()));
    }

    private int particleLayers() {
        // Counts every child of the content frame except one, which is taken to be the activity's
        // own layout; each oneShot burst adds a full-size layer there, and the stub removes it
        // when its animation ends.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() - 1;
    }

    @Test
    public void tracingTheLetterCheersPlaysItsVideoAndMovesOn() {
        open(0);
        assertEquals(R.drawable.alphabet0, shownPicture());
        // Letter 0 takes one stroke, so this single full trace completes it.
        trace(0, 1, 0.9);

        assertEquals(Color.WHITE, drawnAt(0.5, 0.5));
        assertTrue(played(R.raw.point_son) && played(R.raw.crayon));
        // Only one of the two cheer sounds is expected per completion; the last test shows the
        // choice varies.
        assertTrue(played(R.raw.bravo) || played(R.raw.bruitage));
        // Two burst layers show the celebration is running at this moment.
        assertEquals(2, particleLayers());

        // Moving the clock 5000 ms lets delayed posts and the particle animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(0, video.getIntExtra("alpha", -1));
        // Emplacement 2 is the single-letter repeat mode that VideoActivityTest checks; the main
        // grid sends 1 instead.
        assertEquals(2, video.getIntExtra("emplacement", -1));
        assertEquals(R.drawable.alphabet1, shownPicture());
        assertEquals(0, particleLayers());
        // Moving to the next letter also clears the ink.
        assertEquals(Color.TRANSPARENT, drawnAt(0.5, 0.5));
        activity.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.alphabet2, shownPicture());
    }

    @Test
    public void aWrongStartOrAnEarlyLiftDoesNotCount() {
        open(0);
        // This stroke starts mid-view instead of at the left edge, and the test expects it to
        // leave no ink at all.
        touch(MotionEvent.ACTION_DOWN, 0.5, 0.5);
        touch(MotionEvent.ACTION_MOVE, 0.9, 0.5);
        touch(MotionEvent.ACTION_UP, 0.9, 0.5);
        assertEquals(Color.TRANSPARENT, drawnAt(0.5, 0.5));

        // Lifting at 0.5 keeps the ink drawn so far, at x 0.3, but brings no video and no
        // particles.
        trace(0, 1, 0.5);
        assertEquals(Color.WHITE, drawnAt(0.3, 0.5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, particleLayers());
    }

    @Test
    public void theSecondPictureComesMidLetterAndEraseRestartsIt() {
        // Letter 10 takes four strokes; its picture changes to alphabet1001 after the third,
        // partway through the letter.
        open(10);
        trace(0, 4, 0.9);
        trace(1, 4, 0.9);
        assertEquals(R.drawable.alphabet10, shownPicture());
        trace(2, 4, 0.9);
        assertEquals(R.drawable.alphabet1001, shownPicture());

        activity.findViewById(R.id.erase).performClick();
        assertEquals(R.drawable.alphabet10, shownPicture());
        // y 0.125 is the centre of band 0 of 4, so the first stroke's ink is gone after erase.
        assertEquals(Color.TRANSPARENT, drawnAt(0.5, 0.125));
        // After erase, the last stroke alone does not complete the letter; only a fresh run of all
        // four does.
        trace(3, 4, 0.9);
        assertEquals(0, particleLayers());
        for (int k = 0; k < 4; k++) trace(k, 4, 0.9);
        assertEquals(2, particleLayers());
    }

    @Test
    public void nextAndPreviousStepThroughTheLettersWithTheirEnds() {
        // 25 is the last index: next wraps to 0, previous at 0 stays at 0, and two nexts then one
        // previous land on 1.
        open(25);
        activity.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.alphabet0, shownPicture());
        activity.findViewById(R.id.previous).performClick();
        assertEquals(R.drawable.alphabet0, shownPicture());
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.previous).performClick();
        assertEquals(R.drawable.alphabet1, shownPicture());
        // Letter 1 takes two strokes.
        trace(0, 2, 0.9);
        trace(1, 2, 0.9);
        assertEquals(2, particleLayers());
    }

    @Test
    public void theButtonsAreLockedWhileTheCheerIsOnButHomeCloses() {
        open(2);
        activity.findViewById(R.id.sound).performClick();
        assertTrue(played(R.raw.alphabet2));
        trace(0, 1, 0.9);
        // Clearing here means the check below sees only sounds started by the clicks that follow.
        played.clear();

        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.erase).performClick();
        activity.findViewById(R.id.sound).performClick();
        // While the cheer runs, next, previous, erase and sound leave the picture, the ink and the
        // sound list unchanged.
        assertEquals(R.drawable.alphabet2, shownPicture());
        assertEquals(Color.WHITE, drawnAt(0.5, 0.5));
        assertFalse(played(R.raw.alphabet2));

        // Home is the one button expected to work during the cheer.
        activity.findViewById(R.id.home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotatingRebuildsTheScreenOnTheSameLetter() {
        open(4);
        // Kept so the test can tell whether the view hierarchy was replaced.
        View before = activity.findViewById(R.id.images);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(
                RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // Runs the main looper tasks posted while the activity was being recreated.
        shadowOf(Looper.getMainLooper()).idle();

        // A different view instance shows the screen was rebuilt, yet it stays on letter 4 and
        // still needs two strokes.
        assertTrue(before != activity.findViewById(R.id.images));
        assertEquals(R.drawable.alphabet4, shownPicture());
        trace(0, 2, 0.9);
        trace(1, 2, 0.9);
        assertEquals(2, particleLayers());
    }

    @Test
    public void theCheerIsEitherSound() {
        open(0);
        Set<Integer> chosen = new HashSet<>();
        // 200 calls must yield exactly the set {0, 1}: every result is 0 or 1, and both appear.
        for (int t = 0; t < 200; t++) chosen.add(activity.choixConsigne());
        assertEquals(Set.of(0, 1), chosen);
    }
}
