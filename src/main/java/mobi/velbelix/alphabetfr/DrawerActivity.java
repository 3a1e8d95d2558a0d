/*
 * Lets a child trace one numbered letter at a time over a picture, with the letter set by the
 * "name" extra and changed by next and previous buttons. A hidden colour-coded copy of the letter
 * ("copie" + i), scaled to the view size, is sampled under each touch. A stroke is drawn on a
 * transparent overlay only if it starts on the current start colour, stays on the white trace
 * colour and reaches the matching end colour. The colour pairs come from the integer array "a" +
 * i, and changeImage must load that array before Play or clearCanvas read its first pair. Once all
 * pairs are traced, a sound and confetti play, and five seconds later VideoActivity starts and the
 * next letter loads.
 */
package mobi.velbelix.alphabetfr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.plattysoft.leonids.ParticleSystem;

public class DrawerActivity extends Activity {


    /**
     * Prefix of the drawable name of the visible letter picture, completed with the letter number,
     * so letter 3 is looked up as "alphabet3".
     */
    private static final String ALPHABET = "alphabet";
    /**
     * Prefix of the colour-coded drawable that is sampled for hit testing but never shown.
     */
    private static final String IMAGE_INVERSED = "copie";
    private static final String DIRECTORY_IMAGE = "drawable";
    private static final String ARRAYS_DIRECTORY = "array";
    private static final String DIRECTORY_SOUND = "raw";
    /**
     * Prefix of the raw sound read out by the sound button, resolved the same way as the pictures.
     */
    private static final String SOUND = "alphabet";

    ImageView image, next, previous, todraw, sound, home;

    /**
     * Minimum movement in pixels, on either axis, before moveTouch adds a new curve segment.
     */
    private static final float TOLERANCE = 5;
    /**
     * Kept in a field so onDestroy can cancel the delayed move to the video screen.
     */
    Runnable runnable;
    /**
     * Overlay the strokes are painted on, sized like image and shown in todraw.
     */
    private Bitmap baseBitmap;
    /**
     * Colour-coded copy of the letter, scaled to image's size so that touch coordinates index its
     * pixels directly.
     */
    private Bitmap inverse;
    private Canvas canvas;
    private Paint mPaint;

    /**
     * Fill paint for the 30 px dots drawn where a stroke starts and ends; the radius is half the
     * 60 px stroke width, so the dots round off the stroke ends.
     */
    private Paint mPaint2;
    private Path mPath;

    private float mX, mY;
    ImageView erase;
    private MediaPlayer mPlayer = null;
    private MediaPlayer mPlayer2 = null;
    /**
     * Pencil sound that playSoundSerie loops while a stroke is being drawn.
     */
    int crayon = R.raw.crayon;
    /**
     * True while the pencil loop should keep running; its completion listener restarts the loop
     * only while this holds.
     */
    boolean isplaying = false;
    /**
     * Set once image has been laid out, which is when the overlay can be sized; LoadResource
     * resets it so that a new layout rebuilds everything.
     */
    boolean entered = false;
    /**
     * True from the end of a letter until Next runs, and the buttons ignore taps while it holds.
     */
    boolean actif = false;
    /**
     * True while a stroke that began on the start colour is in progress.
     */
    boolean move = false;
    /**
     * Colour pairs of the current letter, laid out as start, end, start, end, one pair per stroke;
     * the code reads indice + 1, so the length is expected to be even.
     */
    int[] codecouleur;
    /**
     * first and end are the pair at indice, the index of the current stroke's start colour in
     * codecouleur, which grows by 2 per finished stroke.
     */
    int first, end, indice;
    /**
     * Reward sounds; choixConsigne picks one of them at random.
     */
    int[] consigne = {R.raw.bravo, R.raw.bruitage};
    /**
     * Set when the last pair has been traced, which blocks further drawing on this letter.
     */
    boolean ended = false;
    /**
     * Pixel colours of the path body and of the area off the path in the colour-coded copy; each
     * is compared with the whole ARGB value.
     */
    int trace = Color.WHITE;
    int error = Color.BLACK;
    /**
     * Current letter number, used to build every resource name; Next wraps it so that it stays
     * from 0 to 25.
     */
    int i = 0;
    // once indice passes this value the letter's second image is shown (0 = none)
    private int changeIndice = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The "name" extra must be a decimal integer string, or parseInt throws before anything
        // loads.
        i = Integer.parseInt(this.getIntent().getExtras()
                .getString("name"));
        LoadResource();

    }

    /**
     * Inflates the layout, wires the buttons and the per-letter second-image threshold, then loads
     * the letter; it also serves to rebuild the screen after an orientation change.
     */
    public void LoadResource() {

        setContentView(R.layout.activity_new);
        // Makes Play wait for the freshly inflated image to be laid out before sizing the overlay.
        entered = false;
        todraw = findViewById(R.id.todraw);
        image = findViewById(R.id.images);
        image.setImageResource(R.drawable.alphabet1);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        sound = findViewById(R.id.sound);
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button checks actif so that nothing interrupts the reward sequence before
                // the delayed Next runs.
                if (actif == false) {
                    int resId = getApplicationContext().getResources().getIdentifier(SOUND + i, DIRECTORY_SOUND, getApplicationContext().getPackageName());
                    playSound(resId);

                }

            }
        });
        erase = findViewById(R.id.erase);
        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actif == false) {

                    clearCanvas();
                }

            }
        });


        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actif == false) {

                    Next();
                }

            }
        });
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actif == false) {

                    Previous();
                }

            }
        });

        // Letters with two pictures get a threshold; for example with letter 7 the threshold is 3,
        // so the second picture appears once indice reaches 4, after the second stroke.
        switch (i) {
            case 1: {
                changeIndice = 1;
                break;
            }
            case 3: {
                changeIndice = 1;
                break;
            }
            case 4: {
                changeIndice = 1;
                break;
            }
            case 5: {
                changeIndice = 1;
                break;
            }
            case 7: {
                changeIndice = 3;
                break;
            }
            case 10: {
                changeIndice = 5;
                break;
            }
            case 12: {
                changeIndice = 1;
                break;
            }
            case 13: {
                changeIndice = 1;
                break;
            }
            case 14: {
                changeIndice = 5;
                break;
            }
            case 15: {
                changeIndice = 1;
                break;
            }
            case 16: {
                changeIndice = 5;
                break;
            }
            case 17: {
                changeIndice = 1;
                break;
            }
            case 24: {
                changeIndice = 2;
                break;
            }
            default:
                changeIndice = 0;
                break;
        }

        // changeImage loads codecouleur and calls Play, and only after that can touches be
        // handled.
        changeImage();
        todraw.setOnTouchListener(touch);
    }

    /**
     * Both orientations rebuild the layout through LoadResource, which also restarts the current
     * letter from its first stroke.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LoadResource();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LoadResource();

        }
    }

    /**
     * Advances to the next letter, sets its second-image threshold, then wipes the overlay and
     * loads the new resources.
     */
    public void Next() {

        i = i + 1;
        switch (i) {
            case 1: {
                changeIndice = 1;
                break;
            }
            case 3: {
                changeIndice = 1;
                break;
            }
            case 4: {
                changeIndice = 1;
                break;
            }
            case 5: {
                changeIndice = 1;
                break;
            }
            case 7: {
                changeIndice = 3;
                break;
            }
            case 10: {
                changeIndice = 5;
                break;
            }
            case 12: {
                changeIndice = 1;
                break;
            }
            case 13: {
                changeIndice = 1;
                break;
            }
            case 14: {
                changeIndice = 5;
                break;
            }
            case 15: {
                changeIndice = 1;
                break;
            }
            case 16: {
                changeIndice = 5;
                break;
            }
            case 17: {
                changeIndice = 1;
                break;
            }
            case 24: {
                changeIndice = 2;
                break;
            }
            // After the last letter the number wraps to 0, so the sequence restarts at the first
            // letter.
            case 26: {
                i = 0;
                break;
            }
            default:
                changeIndice = 0;
                break;
        }

        // clearCanvas runs before changeImage, so it reads the pair of the codecouleur array
        // already loaded; Play then resets the pair from the new array.
        clearCanvas();
        changeImage();
        actif = false;

        Log.e("init indice", indice + "");
    }

    /**
     * Steps back one letter; at letter 0 the -1 case puts it back to 0, so there is no backward
     * wrap.
     */
    public void Previous() {

        i = i - 1;
        switch (i) {
            case 1: {
                changeIndice = 1;
                break;
            }
            case 3: {
                changeIndice = 1;
                break;
            }
            case 4: {
                changeIndice = 1;
                break;
            }
            case 5: {
                changeIndice = 1;
                break;
            }
            case 7: {
                changeIndice = 3;
                break;
            }
            case 10: {
                changeIndice = 5;
                break;
            }
            case 12: {
                changeIndice = 1;
                break;
            }
            case 13: {
                changeIndice = 1;
                break;
            }
            case 14: {
                changeIndice = 5;
                break;
            }
            case 15: {
                changeIndice = 1;
                break;
            }
            case 16: {
                changeIndice = 5;
                break;
            }
            case 17: {
                changeIndice = 1;
                break;
            }
            case 24: {
                changeIndice = 2;
                break;
            }
            case -1: {
                i = 0;
                break;
            }
            default:
                changeIndice = 0;
                break;
        }

        clearCanvas();

        changeImage();
        actif = false;

    }

    /**
     * Replaces the overlay with a blank bitmap the size of image and restarts tracing at the first
     * pair; it needs image to be laid out and codecouleur loaded.
     */
    public void clearCanvas() {
        baseBitmap = Bitmap.createBitmap(image.getWidth(),
                image.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(baseBitmap);
        canvas.drawColor(Color.TRANSPARENT);

        todraw.setImageBitmap(baseBitmap);
        indice = 0;
        first = codecouleur[indice];
        end = codecouleur[indice + 1];
        mPath = new Path();
        // For a two-picture letter the first picture is put back, since changeSecondImage may have
        // swapped it during tracing.
        if (changeIndice != 0) {
            int resId = getApplicationContext().getResources().getIdentifier(ALPHABET + i, DIRECTORY_IMAGE, getApplicationContext().getPackageName());
            image.setImageResource(resId);
        }
    }

    /**
     * Shows the letter picture, loads its colour pairs from the array resource "a" + i, then
     * prepares drawing through Play.
     */
    public void changeImage() {

        int resId = getApplicationContext().getResources().getIdentifier(ALPHABET + i, DIRECTORY_IMAGE, getApplicationContext().getPackageName());
        image.setImageResource(resId);

        int resId1 = getApplicationContext().getResources().getIdentifier("a" + i, ARRAYS_DIRECTORY, getApplicationContext().getPackageName());
        codecouleur = getResources().getIntArray(resId1);
        Log.e("listCOLOR", codecouleur.length + "");
        Play(i);

    }

    /**
     * Loads the colour-coded copy at its resource size and resets the stroke state and paints; the
     * overlay and the scaled copy are made either now or at the first layout.
     */
    public void Play(int i) {
        int rId = getApplicationContext().getResources().getIdentifier(IMAGE_INVERSED + i, DIRECTORY_IMAGE, getApplicationContext().getPackageName());
        inverse = BitmapFactory.decodeResource(getResources(), rId);
        ended = false;
        indice = 0;
        first = codecouleur[indice];
        end = codecouleur[indice + 1];
        mPath = new Path();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 60 px round-joined stroke matches the dots drawn with mPaint2, whose radius is 30.
        mPaint.setStrokeWidth(60);
        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setColor(Color.WHITE);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStrokeWidth(60);

        // The listener builds the canvas at the first layout and then removes itself, so letter
        // changes do not stack listeners; later calls build it below, once entered is set.
        if (!entered) {
            image.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    v.removeOnLayoutChangeListener(this);
                    entered = true;
                    baseBitmap = Bitmap.createBitmap(image.getWidth(),
                            image.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);
                    canvas.drawColor(Color.TRANSPARENT);
                    inverse = getResizedBitmap(inverse, image.getHeight(), image.getWidth());
                    todraw.setImageBitmap(baseBitmap);
                    todraw.setOnTouchListener(touch);
                }
            });
        }

        // entered is set only after the first layout, so before it the canvas is built by the
        // listener above, because image has no size yet and createBitmap would fail with zero
        // dimensions.
        if (entered) {
            baseBitmap = Bitmap.createBitmap(image.getWidth(),
                    image.getHeight(),
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(baseBitmap);
            canvas.drawColor(Color.TRANSPARENT);
            inverse = getResizedBitmap(inverse, image.getHeight(), image.getWidth());
            todraw.setImageBitmap(baseBitmap);
            todraw.setOnTouchListener(touch);
        }

    }

    /**
     * Single touch handler for the overlay; it always returns true so that the view keeps getting
     * the move and up events of the gesture.
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // The tap sound plays on every press, hit or miss.
                    playSound(R.raw.point_son);
                    // Here the coordinates are not guarded, unlike the up and move cases, which
                    // use 0 when the point is outside the bitmap.
                    int pixel = inverse.getPixel((int) event.getX(), (int) event.getY());

                    Log.i("" + pixel, " == " + first);


                    String hexColor1 = String.format("#%06X", (0xFFFFFF & pixel));
                    String hexColor2 = String.format("#%06X", (0xFFFFFF & first));

                    Log.i(hexColor1 + " = ", hexColor2);
                    // A stroke can start only on a pixel whose full colour equals the current
                    // start colour, and only while the letter is unfinished.
                    if (pixel == first && !ended) {


                        Log.i("", "ACTION_DOWN");
                        startTouch(event.getX(), event.getY());
                        canvas.drawPath(mPath, mPaint);
                        canvas.drawCircle((int) event.getX(), (int) event.getY(), 30, mPaint2);
                        todraw.setImageBitmap(baseBitmap);
                        move = true;

                    }
                    break;

                // Lifting the finger on the end colour completes the current stroke; lifting
                // anywhere else drops it, although what was drawn stays on the overlay.
                case MotionEvent.ACTION_UP:
                    int finish;


                    try {
                        finish = inverse.getPixel((int) event.getX(), (int) event.getY());
                    } catch (Exception e) {

                        finish = 0;
                    }

                    // Pixels outside the copy read as 0, so this test fails there unless the end
                    // colour itself is 0.
                    if (move && !ended && finish == end) {
                        upTouch();
                        canvas.drawPath(mPath, mPaint);
                        todraw.setImageBitmap(baseBitmap);
                        move = false;
                        // Moves to the next pair; for example with 4 colours, indice goes 0 to 2
                        // and then 4, which equals the length and ends the letter.
                        indice = indice + 2;
                        canvas.drawCircle((int) event.getX(), (int) event.getY(), 30, mPaint2);

                        if (indice == codecouleur.length) {

                            ended = true;
                            todraw.setOnClickListener(null);
                            Log.e("indice", indice + "");
                            play(v);
                        } else {
                            // The second picture is swapped in only once indice passes the
                            // threshold, and only between strokes, not after the last one.
                            if (changeIndice != 0 && changeIndice < indice) {
                                changeSecondImage();
                            }
                            first = codecouleur[indice];
                            end = codecouleur[indice + 1];


                        }
                    } else {
                        move = false;
                    }
                    // Whatever the outcome, the pencil loop stops when the finger lifts; a player
                    // that was never created makes the stop throw, and the catch swallows that.
                    try {
                        mPlayer2.stop();

                    } catch (Exception e) {

                    }

                    isplaying = false;
                    break;


                // Each move samples the copy under the finger and either extends the stroke, stops
                // it on the error colour, or completes it on the end colour.
                case MotionEvent.ACTION_MOVE:
                    int iInverse;

                    try {
                        iInverse = inverse.getPixel((int) event.getX(), (int) event.getY());
                    } catch (Exception e) {

                        iInverse = 0;
                    }


                    // A move extends the stroke only while the finger stays on a pixel equal to
                    // trace or to the current start colour; leaving the path onto the error colour
                    // (black) ends the stroke.
                    if (move && !ended && (iInverse == trace || iInverse == first)) {
                        moveTouch(event.getX(), event.getY());
                        canvas.drawPath(mPath, mPaint);
                        todraw.setImageBitmap(baseBitmap);
                        if (!isplaying) {

                            playSoundSerie(crayon);

                            isplaying = true;
                        }


                    } else if (move && iInverse == error) {
                        // Touching the black background ends the stroke; the finger must then
                        // press on the start colour again.
                        move = false;


                    } else if (move && iInverse == end) {
                        // Reaching the end colour while still moving completes the stroke without
                        // lifting; move stays true unless it was the last stroke, so drawing can
                        // carry on into the next stroke.
                        if (!isplaying) {

                            playSoundSerie(crayon);

                            isplaying = true;
                        }

                        moveTouch(event.getX(), event.getY());
                        canvas.drawPath(mPath, mPaint);
                        todraw.setImageBitmap(baseBitmap);
                        canvas.drawCircle((int) event.getX(), (int) event.getY(), 30, mPaint2);

                        try {
                            mPlayer2.stop();
                            isplaying = false;
                        } catch (Exception ignored) {

                        }


                        // Same advance as on lift, for example from indice 2 to 4 with a six-entry
                        // array, making the next pair codecouleur[4] and codecouleur[5].
                        indice = indice + 2;

                        if (indice == codecouleur.length) {
                            Log.e("indice", indice + "");
                            ended = true;
                            todraw.setOnClickListener(null);
                            move = false;
                            play(v);



                        } else {
                            // Every branch loads the next pair; only the check for the second
                            // picture differs.
                            if (changeIndice != 0) {
                                if (changeIndice < indice) {
                                    changeSecondImage();

                                    first = codecouleur[indice];
                                    end = codecouleur[indice + 1];
                                } else {
                                    first = codecouleur[indice];
                                    end = codecouleur[indice + 1];
                                }
                            } else {
                                first = codecouleur[indice];
                                end = codecouleur[indice + 1];

                            }

                        }


                    } else {
                        try {
                            mPlayer2.stop();
                            isplaying = false;

                        } catch (Exception ignored) {

                        }


                    }
                    break;
            }

            return true;
        }


    };


    /**
     * Swaps in the letter's alternate picture, named with the suffix "01", for example "alphabet7"
     * becomes "alphabet701".
     */
    private void changeSecondImage() {


        int resId = getApplicationContext().getResources().getIdentifier(ALPHABET + i + "01", DIRECTORY_IMAGE, getApplicationContext().getPackageName());

        image.setImageResource(resId);

        Log.i("indice 2end", indice + "");
    }

    /**
     * Rewards a finished letter: it locks the buttons, plays a random reward sound, fires two
     * confetti bursts from the given view and schedules the video screen.
     */
    public void play(View v) {
        actif = true;

        playSound(consigne[choixConsigne()]);

        for (int i = 0; i < 2; i++) {
            new ParticleSystem(this, 100, R.drawable.animated_confetti, 5000)
                    .setSpeedRange(0.1f, 0.25f)
                    .setRotationSpeedRange(90, 180)
                    .setInitialRotationRange(0, 360)
                    .oneShot(v, 100);

        }
        runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
                // The loop variable is out of scope here, so i is the activity's current letter
                // number.
                intent.putExtra("alpha", i);
                intent.putExtra("emplacement", 2);

                startActivity(intent);
                // Next also sets actif back to false, which unlocks the buttons again.
                Next();

            }

        };
        // The move to the video screen waits 5 seconds so that the sound and confetti can play
        // out.
        threadHandler.postDelayed(runnable, 5000);
    }

    private void startTouch(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Smooths the stroke by curving through the previous point to the midpoint; for example from
     * (100,100) to (110,100) it adds quadTo(100,100,105,100), while a move to (104,103) is ignored
     * because both offsets are under 5.
     */
    private void moveTouch(float x, float y) {


        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOLERANCE || dy >= TOLERANCE) {


            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * Joins the path to the last recorded point, covering the gap left by the midpoint curves.
     */
    private void upTouch() {
        mPath.lineTo(mX, mY);
    }

    /**
     * Created when the activity is created, so the posted runnable runs on that thread's looper,
     * which lets it start activities and touch views.
     */
    final Handler threadHandler = new Handler();


    /**
     * Scales bm with independent x and y factors so that it exactly fills the given size; for
     * example a 400 by 500 bitmap scaled to 800 by 1000 uses factors 2.0 and 2.0. The height comes
     * before the width in the parameter order.
     */
    public Bitmap getResizedBitmap(Bitmap bm, double newHeight, double newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Math.random is below 1, so the result is 0 or 1 for the two reward sounds.
     */
    public int choixConsigne() {
        return (int) (Math.random() * consigne.length);
    }

    /**
     * Replaces any previous loop player with a new one for track; on completion it starts the
     * pencil sound again while isplaying is true, which makes it loop.
     */
    private void playSoundSerie(int track) {
        try {

            if (mPlayer2 != null) {
                mPlayer2.stop();
                mPlayer2.release();
            }
            mPlayer2 = MediaPlayer.create(DrawerActivity.this, track);

            mPlayer2.start();
        } catch (Exception e) {

        }
        mPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isplaying)
                    playSoundSerie(crayon);
            }
        });
    }

    /**
     * One-shot player; the previous one is stopped and released first, so at most one exists at a
     * time.
     */
    private void playSound(int track) {
        try {

            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
            mPlayer = MediaPlayer.create(DrawerActivity.this, track);

            mPlayer.start();
        } catch (Exception e) {

        }
    }


    /**
     * Only the one-shot player is stopped here; the pencil loop is left as it is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception ignored) {

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending move to the video screen so it cannot start after the activity is
        // gone, then frees both players.
        threadHandler.removeCallbacks(runnable);
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mPlayer2 != null) {
            mPlayer2.release();
        }
    }
}
