/*
 * Menu screen with a grid of four contest categories: tapping positions 0 to 3 opens cartel,
 * fotografia, tecnica or video and finishes this activity. onCreate measures the display into the
 * static width and height1, then uses width to set the grid's spacing and padding.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import ralnelio.uaeh.fini.Adaptadores.ImageAdapterConcurso;

public class concurso extends AppCompatActivity {
    /**
     * Static, so they keep the size from the last onCreate and can be read without an instance;
     * they are 0 until an onCreate has run.
     */
    public static int width, height1;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_concurso);



        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height1 = dm.heightPixels;
        width = dm.widthPixels;

        GridView gridview = findViewById(R.id.gridViewConcurso);
        gridview.setAdapter(new ImageAdapterConcurso(this));

        gridview.setVerticalSpacing(20);
        // Spacing and padding scale with screen width: on a 1080-pixel-wide display the horizontal
        // spacing is 216 and each side padding is 135.
        gridview.setHorizontalSpacing(width / 5);
        gridview.setColumnWidth(50);
        gridview.setPadding(width / 8, 0, width / 8, 0);



        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v,
                                    int position, long id) {




                // Positions outside 0 to 3 match no case and do nothing.
                switch (position) {
                    case 0:
                        // First Item
                        cartel();
                        break;
                    case 1:
                        // Second Item
                        fotografia();
                        break;
                    case 2:
                        // Third Item
                        tecnica();
                        break;
                    case 3:
                        // Forth Item
                        video();
                        break;
                }


            }
        });

    }

    /**
     * Each of these finishes concurso, so going back from the opened screen does not return here
     * unless that screen starts concurso again, as cartel.regresar does.
     */
    public void cartel() {
        Intent i = new Intent(this, cartel.class);
        startActivity(i);finish();
    }

    public void fotografia() {
        Intent i = new Intent(this, fotografia.class);
        startActivity(i);finish();
    }

    public void tecnica() {
        Intent i = new Intent(this, tecnica.class);
        startActivity(i);finish();
    }

    public void video() {
        Intent i = new Intent(this, video.class);
        startActivity(i);finish();
    }

   public void inicio(View view)
   {
       Intent inicio=new Intent(this,MainActivity.class);
       startActivity(inicio);
       finish();
   }

}
