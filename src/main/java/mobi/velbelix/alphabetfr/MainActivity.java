/*
 * Builds a full-screen grid of 26 letter pictures at runtime and sends taps to other screens.
 * onCreate first calls IsLandscape, which stores the display size in width and height. It then
 * picks AddContentLandscape or AddContentPortrait, both of which size tiles from those fields, so
 * the size check has to come first. Each builder fills horizontal rows inside content, attaching a
 * row when it reaches its column count and after the last letter. Tapping a picture opens
 * DrawerActivity with the picture's index as text, the play icon opens VideoActivity at the first
 * video, and the close icon ends the activity.
 */
package mobi.velbelix.alphabetfr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * Parent that receives every row built by the two Add methods.
     */
    LinearLayout content ;
    ImageView close;
    ImageView playv;
    /**
     * Display size in pixels, set only by IsLandscape; it stays zero until that runs.
     */
    int width;
    int height;
    /**
     * Tile size derived from width and height; portrait also uses heightB to cap the close and
     * play icons.
     */
    int  widthB;
    int  heightB;
    /**
     * Index of the last tapped picture, 0 to 25.
     */
    int idrequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        content = findViewById(R.id.firstcontent);
        close = findViewById(R.id.imageClose);
        playv = findViewById(R.id.imagePlayV);

        //get dimensions
        if(IsLandscape()){
            AddContentLandscape();
        }else{
            AddContentPortrait();


        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in ;
                Bundle b ;
                in = new Intent(getApplicationContext(), VideoActivity.class);
                b = new Bundle();
                // Starts the video screen at index 0; emplacement 1 keeps the next and previous
                // arrows instead of the repeat mode.
                b.putInt("alpha", 0);
                b.putInt("emplacement", 1);
                in.putExtras(b);
                startActivity(in);

            }
        });
    }

    private void AddContentLandscape(){

        //image button parametres
        widthB = width / 7;
        heightB =  height / 5;
        LinearLayout.LayoutParams params ;
        LinearLayout.LayoutParams par ;
        LinearLayout.LayoutParams iparams;
        LinearLayout itemcontent = new LinearLayout(this);
        itemcontent.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // All rows share this one params object, so every row gets the same gravity and weight.
        params.weight = 1;

        //Icons
        iparams = new LinearLayout.LayoutParams(widthB, heightB);
        iparams.gravity = Gravity.CENTER;
        itemcontent.setLayoutParams(params);
        // Tiles are added with these params, which replace the iparams set on each wrapper, so the
        // wrapper wraps its image while the image keeps iparams.
        par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        par.weight =0;

        //Add content to the first linear layout

        //one picture per letter
        for (int i = 0; i < 26; i++) {


            // start a new row every 7 items, once the current row holds some
            if(i% 7 == 0 && i > 0) {
                ArrayList<View> newinneritems = new ArrayList<View>();
                for (int in = 0; in < itemcontent.getChildCount(); in++) {
                    View nV = itemcontent.getChildAt(in);
                    newinneritems.add(nV);
                }
                // Children are removed and re-added in the same order, so the row's contents are
                // unchanged when it is attached.
                itemcontent.removeAllViews();
                for (int pos = 0; pos < newinneritems.size(); pos++) {
                    itemcontent.addView(newinneritems.get(pos));
                }
                content.addView(itemcontent);
                //change the itemcontent
                itemcontent = new LinearLayout(this);
                itemcontent.setOrientation(LinearLayout.HORIZONTAL);
                itemcontent.setLayoutParams(params);
            }
            RelativeLayout rl = new RelativeLayout(this);
            rl.setLayoutParams(iparams);

            final ImageView image = new ImageView(this);
            // Looks up drawables a0 to a25 by name; getIdentifier returns 0 when no such drawable
            // exists.
            int identifier = getApplicationContext().getResources().getIdentifier("a"+i, "drawable", getApplicationContext().getPackageName());
            image.setImageResource(identifier);
            // The view id carries the letter index to the click handler, which reads it back with
            // getId.
            image.setId(i);

            image.setLayoutParams(iparams);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    idrequest = v.getId();

                    Intent in ;
                    Bundle b ;
                    in = new Intent(getApplicationContext(), DrawerActivity.class);
                    b = new Bundle();
                    // The index goes out as a string; tapping the third picture sends "2".
                    b.putString("name",""+v.getId());
                    in.putExtras(b);
                    startActivity(in);

                }
            });
            rl.addView(image);
            itemcontent.addView(rl, par);
            // Letter 25 closes the last row, which in landscape holds letters 21 to 25, five
            // pictures, since no row is attached after the loop.
            if(i == 25){
                ArrayList<View> lastrowitems = new ArrayList<View>();
                for (int in = 0; in < itemcontent.getChildCount(); in++) {
                    View nV = itemcontent.getChildAt(in);
                    lastrowitems.add(nV);
                }
                itemcontent.removeAllViews();
                for (int pos = 0; pos < lastrowitems.size(); pos++) {
                    itemcontent.addView(lastrowitems.get(pos));
                }
                content.addView(itemcontent);

            }

        }

    }

    private void AddContentPortrait(){

        //image button parametres
        widthB = width / 4;
        heightB =  height/ 8;
        LinearLayout.LayoutParams params ;
        LinearLayout.LayoutParams par ;
        LinearLayout.LayoutParams iparams;
        LinearLayout itemcontent = new LinearLayout(this);
        itemcontent.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        //Icons
        iparams = new LinearLayout.LayoutParams(widthB, heightB);
        iparams.gravity = Gravity.CENTER;
        itemcontent.setLayoutParams(params);
        par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        //Add content to the first linear layout

        //one picture per letter
        for (int i = 0; i < 26; i++) {


            // start a new row every 4 items
            if(i% 4 == 0) {
                ArrayList<View> newinneritems = new ArrayList<View>();
                for (int in = 0; in < itemcontent.getChildCount(); in++) {
                    View nV = itemcontent.getChildAt(in);
                    newinneritems.add(nV);
                }
                itemcontent.removeAllViews();
                for (int pos = 0; pos < newinneritems.size(); pos++) {
                    itemcontent.addView(newinneritems.get(pos));
                }
                content.addView(itemcontent);
                //change the itemcontent
                itemcontent = new LinearLayout(this);
                itemcontent.setOrientation(LinearLayout.HORIZONTAL);
                itemcontent.setLayoutParams(params);
            }
            RelativeLayout rl = new RelativeLayout(this);
            rl.setLayoutParams(iparams);
            final ImageView image = new ImageView(this);
            int identifier = getApplicationContext().getResources().getIdentifier("a"+i, "drawable", getApplicationContext().getPackageName());
            image.setImageResource(identifier);
            image.setId(i);
            image.setLayoutParams(iparams);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    idrequest = v.getId();
                    Intent in ;
                    Bundle b ;
                    in = new Intent(getApplicationContext(), DrawerActivity.class);
                    b = new Bundle();
                    b.putString("name",""+v.getId());
                    in.putExtras(b);
                    startActivity(in);

                }
            });
            rl.addView(image);
            itemcontent.addView(rl, par);
            // In portrait the last row holds letters 24 and 25.
            if(i == 25){
                ArrayList<View> lastrowitems = new ArrayList<View>();
                for (int in = 0; in < itemcontent.getChildCount(); in++) {
                    View nV = itemcontent.getChildAt(in);
                    lastrowitems.add(nV);
                }
                itemcontent.removeAllViews();

                for (int pos = 0; pos < lastrowitems.size(); pos++) {
                    itemcontent.addView(lastrowitems.get(pos));
                }
                content.addView(itemcontent);

            }

        }
        // Caps the close and play icons at one tile height, in portrait only; landscape leaves
        // them at their layout size.
        close.setMaxWidth(heightB);
        close.setMaxHeight(heightB);
        playv.setMaxWidth(heightB);
        playv.setMaxHeight(heightB);

    }

    /**
     * Returns true when width >= height, so a square display counts as landscape; it also stores
     * the size in width and height.
     */
    private boolean IsLandscape(){
        Display display = getWindowManager().getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int sdk = Build.VERSION.SDK_INT;
        // Display.getSize needs API 13, so older devices use the older getters.
        if (sdk < Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = display.getWidth(); // deprecated
            height = display.getHeight(); // deprecated
        } else {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        }
        // compare width and height to tell if the display is landscape
        if(width >= height){
            return true;
        }else{
            return false;
        }
    }


}
