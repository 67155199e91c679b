package ralnelio.uaeh.fini;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MainActivity extends AppCompatActivity {
    Context context;
    /**
     * Address of the festival's web service, read once per run; the system property
     * fini.servidor points it at another machine.
     */
    public static final String SERVIDOR = System.getProperty("fini.servidor", "http://203.0.113.10");
    /**
     * Screen height in pixels. It is written in onCreate and read by ImageAdapter to size the
     * tiles, so it must be set before setAdapter.
     */
    public static int height1;
    public static int altoMenu;
    public static int altoMenuSup;
    public static int anchoMenuSup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Obtenemos el tamaño mas la densidad de la pantalla
        DisplayMetrics metrica = new DisplayMetrics();
        // Fills metrica with the display size in pixels and its density.
        getWindowManager().getDefaultDisplay().getMetrics(metrica);

        //convertimos las medidas de la pantalla en int
        height1 = metrica.heightPixels;

        //obtenemos el alto del gridViewMenu
        GridView gridview1 = findViewById(R.id.gridViewMenu);
        altoMenu = gridview1.getHeight();

        System.out.println("El alto del gridmenu es: "+altoMenu);

        System.out.println("El alto de pantalla es: "+height1);
        System.out.println("El alto del lay Sup es: "+altoMenuSup);
        System.out.println("El ancho del lay Sup es: "+anchoMenuSup);

        GridView gridview = findViewById(R.id.gridViewMenu);
        // The adapter reads height1 when it builds tiles, which is why the height is stored above
        // first.
        gridview.setAdapter(new ImageAdapter(this));

        gridview.setHorizontalSpacing(altoMenu/3);
        gridview.setColumnWidth(50);


        // Positions 0 to 8 follow the order of mThumbIds in ImageAdapter. If you reorder the
        // images, reorder these branches too. Any other position does nothing.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                if (position == 0) {
                    programa();
                }
                if (position == 1) {
                    sedes();
                }
                if (position == 2) {
                    buscar();
                }
                if (position == 3) {
                    artistas();
                }
                if (position == 4) {
                    pais();
                }
                if (position == 5) {
                    concurso();
                }
                if (position == 6) {
                    exposiciones();
                }
                if (position == 7) {
                    notificaciones();
                }
                if (position == 8) {
                    nosotros();
                }

            }
        });
    }

    //Funcion para el boton Programa
    public void programa() {
        // Each button starts its screen as a new activity on top of the menu. The menu is not
        // finished, so it stays on the back stack.
        Intent menu = new Intent(this, programa.class);
        startActivity(menu);
    }


    //Funcion para el boton Artistas Invitados
    public void artistas() {
        Intent menu = new Intent(this, artistas.class);
        startActivity(menu);
    }

    //Funcion para el boton Concurso
    public void concurso() {
        Intent menu = new Intent(this, concurso.class);
        startActivity(menu);
    }

    //Funcion para el boton de exposiciones
    public void exposiciones() {
        Intent menu = new Intent(this, exposiciones.class);
        startActivity(menu);
    }

    //Funcion para el boton de nosotros
    public void nosotros() {
        Intent menu = new Intent(this, nosotros.class);
        startActivity(menu);
    }

    //Funcion para el boton de notificaciones
    public void notificaciones() {
        Intent menu = new Intent(this, notificaciones.class);
        startActivity(menu);
    }

    //Funcion para el boton de pais invitado
    public void pais() {
        Intent menu = new Intent(this, pais.class);
        startActivity(menu);
    }

    //Funcion para el boton de sedes
    public void sedes() {
        Intent menu = new Intent(this, sedes.class);
        startActivity(menu);
    }

    //Funcion para el boton de buscar
    public void buscar() {
        Intent menu = new Intent(this, buscar.class);
        startActivity(menu);
    }


}
