/*
 * Plays letter videos stored as raw resources named alphabet plus an index, in one of two modes
 * chosen by the launching intent's extras. With emplacement 2 the arrows are hidden and playVideo
 * plays the chosen video three times in a row before closing. Any other value plays through
 * changeVideo, and the next and previous arrows change index and reload.
 */
package mobi.velbelix.alphabetfr;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

public class VideoActivity extends Activity implements View.OnClickListener {
    /**
     * Number of completed plays in repeat mode.
     */
    int rep = 0;
    ImageView imgNxt, imgPv;
    ImageView close;
    int index;
    int emplacement;

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_third);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Expects the intent to carry extras; a missing key reads as 0.
        Bundle b = getIntent().getExtras();
        index = b.getInt("alpha");
        emplacement = b.getInt("emplacement");


        imgNxt = findViewById(R.id.imageNext);
        imgNxt.setOnClickListener(this);
        imgPv = findViewById(R.id.imagePrev);
        imgPv.setOnClickListener(this);

        close = findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView = findViewById(R.id.myVideo);

        //play alphabet video
        if(emplacement == 2){
            imgNxt.setVisibility(View.INVISIBLE);
            imgPv.setVisibility(View.INVISIBLE);
            playVideo();
        }else{
            changeVideo();

        }

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageNext : index +=1;
                // Next wraps after 27, so indices run 0 to 27, and 27 goes back to 0.
                if(index==28) index=0;
                changeVideo();
                break;
            case R.id.imagePrev :  index -=1;
                // Previous stops at 0 instead of wrapping.
                if(index==-1) index=0;
                changeVideo();
                break;
        }
    }



    public void changeVideo(){
        // Stops the current clip before the path changes.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        String alpha = "alphabet"+index;
        int identifier = getApplicationContext().getResources().getIdentifier(alpha, "raw", getApplicationContext().getPackageName());
        // Builds an android.resource URI from the package name and the numeric raw id found for
        // the name, such as alphabet3 for index 3.
        videoView.setVideoPath("android.resource://"+ getPackageName()+ "/" + identifier);
        videoView.start();

    }


    public void playVideo(){

        String alpha = "alphabet"+index;
        int identifier = getApplicationContext().getResources().getIdentifier(alpha,"raw", getApplicationContext().getPackageName());
        videoView.setVideoPath("android.resource://"+ getPackageName()+ "/" + identifier);
        videoView.start();

        // replay up to three times, then close
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                rep +=1;
                // After the first and second plays rep becomes 1 and 2 and the video restarts;
                // after the third, rep reaches 3 and the activity closes. Each restart registers
                // this listener again.
                if(rep <3) playVideo();
                else finish();
            }
        });
    }
}
