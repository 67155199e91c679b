/*
 * Shows the program menu as a grid built by ImageAdapterPrograma, laid out from the screen width.
 * Tapping the first cell opens the general schedule; any other cell opens an event-type listing.
 * onCreate stores the screen size in the public static width and height1, which other classes can
 * read.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import ralnelio.uaeh.fini.Adaptadores.ImageAdapterPrograma;

public class programa extends AppCompatActivity {
    /**
     * Static, so each onCreate overwrites it with the latest measured size; it stays 0 until this
     * activity has been created once.
     */
    public static int width;
    public static int height1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programa);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height1 = metrics.heightPixels;
        width = metrics.widthPixels;

        ImageButton btn = findViewById(R.id.imageButtonBack);
        ImageButton btnInicio = findViewById(R.id.imageButtonInicio);
        ConstraintLayout cl=findViewById(R.id.clMenu);
        GridView programaView = findViewById(R.id.gridViewMenuP);

        System.out.println("El alto del menu PROGRAMA es: "+height1);
        System.out.println("El ancho del menu PROGRAMA es: "+width);
        programaView.setAdapter(new ImageAdapterPrograma(this));
        // Padding and spacing scale with the screen; at width 1080, the left and right padding are
        // 90 px each and the horizontal spacing is 216 px.
        cl.setPadding(width/12,0,width/12,0);
        programaView.setVerticalSpacing (15);
        programaView.setHorizontalSpacing (width/5);
        programaView.setColumnWidth(50);
        programaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Position 0 finishes this screen. Any other position keeps it on the back stack
                // and passes the position itself as the event-type number.
                if(position==0){
                    general();
                }else{


                    detalle(position);
                }

            }
        });
    }



    public void inicio(View v){
        Intent pantalla2 = new Intent(this, MainActivity.class);
        startActivity(pantalla2);
        finish();
    }

    public void general(){
        Intent pantalla6= new Intent(this, general.class);
        startActivity(pantalla6);
        finish();
    }

    /**
     * Maps type 1 to 5 to a title; any other number leaves the title empty but still opens the
     * listing. programa_especifico receives the number as idTipoEvento and the filter "evento";
     * detalle(3), for example, requests obtener_programa_por_evento.php?idtipoevento=3.
     */
    public void detalle(int tipo){
        System.out.println("El ID TIPO ES :------"+tipo);
        String nombre="";
        if(tipo==1) nombre="COLOQUIO";
        else if(tipo==2)nombre="CONFERENCIAS";
        else if(tipo==3)nombre="TALLERES";
        else if(tipo==4)nombre="PROYECCIONES";
        else if(tipo==5)nombre="CONCIERTOS";

        Intent pantalla7= new Intent(this, programa_especifico.class);
        pantalla7.putExtra("idTipoEvento", tipo);
        pantalla7.putExtra("nombreEvento",nombre);
        pantalla7.putExtra("filtrarPor","evento");
        startActivity(pantalla7);
    }

}
