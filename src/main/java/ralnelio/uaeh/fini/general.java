/*
 * Shows a grid of images and opens programa_especifico for the chosen cell, filtered by day.
 * onCreate records the screen size in the static height1 and width fields, attaches
 * ImageAdapterGeneral to the grid and sends item clicks to detalle. detalle maps grid positions 0
 * to 8 to an event id and a day label. inicio and atras go to MainActivity or programa and finish
 * this activity.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import ralnelio.uaeh.fini.Adaptadores.ImageAdapterGeneral;

public class general extends AppCompatActivity {
    /**
     * Public and static, so they hold the size from the last time any instance of this activity
     * measured the display, in pixels, and read 0 until onCreate first runs.
     */
    public static int height1,width;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both values are read again every time onCreate runs.
        height1 = dm.heightPixels;
        width = dm.widthPixels;
        GridView gridview = findViewById(R.id.gridViewGeneral);
        gridview.setAdapter(new ImageAdapterGeneral(this));

        // Column width is in pixels, not dp, so the same 50 covers less of the screen on denser
        // displays.
        gridview.setColumnWidth(50);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The grid position is passed straight through, and detalle decides what, if
                // anything, it opens.
                detalle(position);

            }

        });
    }
    public void inicio(View v)
    {
        Intent intento1 = new Intent(this,MainActivity.class);
        startActivity(intento1);
        finish();

    }
    public void atras(View v)
    {
        Intent intento1 = new Intent(this,programa.class);
        startActivity(intento1);
        finish();

    }

    public void detalle(int position)
    {
        // idTipoEvento is one more than the position; e.g. tapping the fourth cell (position 3)
        // sends 4.
        int x= position+1;
        System.out.println("El ID TIPO ES :------" + x);
        // Every branch sends filtrarPor "dia" with a fixed day label, and only nombreEvento
        // changes between branches. Positions above 8 match no branch, so such a tap opens
        // nothing.
        if(position == 0) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","02 de Mayo");
            intento.putExtra("filtrarPor","dia");
            // This activity is not finished, so back from programa_especifico returns to the grid.
            startActivity(intento);
        }
        else if(position == 1) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","03 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 2) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","04 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 3) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","05 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 4) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","06 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 5) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","07 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 6) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","08 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 7) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","09 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }
        else if(position == 8) {
            Intent intento = new Intent(this, programa_especifico.class);
            intento.putExtra("idTipoEvento",x);
            intento.putExtra("nombreEvento","10 de Mayo");
            intento.putExtra("filtrarPor","dia");
            startActivity(intento);
        }


    }
}
