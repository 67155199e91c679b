/*
 * Shows a list of sites from a web service and narrows it as the user types in etBuscar. onCreate
 * starts TareaWSIniciar, which downloads the full list off the main thread. Each text change
 * starts a TareaBusqueda with an encoded search URL. Both tasks parse the same JSON shape into a
 * String[][] whose rows hold data at indexes 1 to 4, and both pass it to AdaptadorUnCampoSedes on
 * lvSedes in onPostExecute, replacing the adapter set before. link opens a maps query for the text
 * of a tapped TextView.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoSedes;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class sedes extends AppCompatActivity implements View.OnClickListener {

    EditText etBuscar;
    ListView lvSedes;

    /**
     * Field initializers run when the activity object is constructed, so MainActivity.SERVIDOR
     * must already hold the server address by then, or every URL built below carries its old
     * value.
     */
    String IP = MainActivity.SERVIDOR + "/fini/webService/";//Ruta donde se encuentra el archivo del webService
    String GET = IP + "/obtener_sedes.php";//Nombre de nuestro archivo del webService
    /**
     * Search endpoint; onTextChanged appends "?busqueda=" and the encoded text to this value to
     * build the URL passed to TareaBusqueda.
     */
    String BUSCAR = IP + "/busqueda/buscar_sedes.php";//Nombre de nuestro archivo del webService

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they search this
        // layout and would return null without it.
        setContentView(R.layout.activity_sedes);

        ImageButton imageButtonBack = findViewById(R.id.imageButtonBack);
        ImageButton imageButtonInicio = findViewById(R.id.imageButtonInicio);

        lvSedes = findViewById(R.id.lvSedes);

        etBuscar = findViewById(R.id.etBuscar);
        etBuscar.setOnClickListener(this);
        etBuscar.setHint("Buscar");
        etBuscar.setHintTextColor(getResources().getColor(R.color.gris6));
        etBuscar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        //Carga el web service
        TareaWSIniciar tarea = new TareaWSIniciar();
        //ejecuta la tarea
        tarea.execute();

        lvSedes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(position);
                System.out.println(view.getTransitionName());
                String.valueOf(view.getTransitionName().replaceAll(" ", "%20"));
            }

        });

        // Every edit calls onTextChanged, whether a typed character, a paste or a deletion. Each
        // call starts its own TareaBusqueda, and the list ends up showing the rows of whichever
        // task runs onPostExecute last.
        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is percent-encoded, so characters such as %, & or # can't break the
                // query. For example, "centro norte" gives
                // ...buscar_sedes.php?busqueda=centro%20norte. Clearing the box still sends a
                // request, with an empty busqueda value.
                String cadena = BUSCAR + "?busqueda=" + Uri.encode(s.toString());
                // An AsyncTask object can be executed only once, so a new task is built for every
                // change instead of reusing one.
                TareaBusqueda tareaB = new TareaBusqueda();
                tareaB.execute(cadena);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Opens MainActivity and finishes this activity, so going back from MainActivity does not
     * return to this screen.
     */
    public void inicio(View view) {
        startActivity(new Intent(sedes.this, MainActivity.class));
        finish();
    }

    public void link(View view) {
        TextView materiaUrl = (TextView) view;
        System.out.println("Presionaste ka etiqueta");
        String url = materiaUrl.getText().toString();
        System.out.println(url);
        url = "http://maps.google.com/maps?q=" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Registered on etBuscar in onCreate, but its body is empty, so tapping the field triggers
     * nothing here.
     */
    @Override
    public void onClick(View v) {

    }

    //Clase tarea esta se ejecuta en segundo plano
    private class TareaWSIniciar extends AsyncTask<String, Void, String[][]> {
        //Procesos en primer plano
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //Termino
        @Override
        protected void onPostExecute(String[][] loquedevuelve) {
            //Asigna el adaptador con el arreglo de regresado
            lvSedes.setAdapter(new AdaptadorUnCampoSedes(sedes.this, loquedevuelve));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        //Procesamiento de datos
        @Override
        protected String[][] doInBackground(String... params) {
            // Starts as a zero-row array, so an estado of "0" or an exception before the loop
            // still hands onPostExecute a non-null array for the adapter.
            String[][] datos = new String[0][];
            //Creacion del objeto conexion
            HttpClient cliente = new DefaultHttpClient();
            //Creacion del objeto get el Web Service(
            HttpGet get = new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_sedes.php");
            get.setHeader("content-type", "application/json");
            // Request, BOM strip and parse share one try block. A network failure, a body that is
            // not JSON or a missing key is logged, and the method returns whatever datos held at
            // that moment.
            try {
                //ejecuta y obtiene uan respuesta
                HttpResponse resp = cliente.execute(get);
                //Asigna a una Cadena
                String respStr = EntityUtils.toString(resp.getEntity());
                // Quita el BOM UTF-8 leido como ISO-8859-1
                if (respStr.startsWith("\u00ef\u00bb\u00bf"))
                    respStr = respStr.substring(3);
                //CREAR ARCHIVO JSON
                JSONObject respJSON = new JSONObject(respStr);
                //Obtiene el estado
                String estado = respJSON.getString("estado");
                // getJSONArray("sedes") runs before estado is checked, so a reply without a sedes
                // key throws and is logged even when estado is "0"; the result is still the
                // zero-row array.
                System.out.println(estado);
                //CREAR EL ARREGLO EN BASE AL NODO sedes
                JSONArray respuestaJSON = respJSON.getJSONArray("sedes");
                //VALIDAR LA RESPUESTA DEL SERVIDOR
                if ("0".equals(estado)) {
                    System.out.println("No hay registros");
                } else {//CREA BUCLE Tiene el tamanho del tamanho del arreglo
                    //Crea el arreglo con el tamano calculado
                    datos = new String[respuestaJSON.length()][6];
                    // Sized from the reply, e.g. three sites give new String[3][6]. Each row gets
                    // nombre_dependencia, direccion, nombre_auditorios and linkgooglemaps at
                    // indexes 1 to 4, while indexes 0 and 5 stay null.
                    for (int i = 0; i < respuestaJSON.length(); i++) {
                        datos[i][1] = respuestaJSON.getJSONObject(i).getString("nombre_dependencia");
                        datos[i][2] = respuestaJSON.getJSONObject(i).getString("direccion");
                        datos[i][3] = respuestaJSON.getJSONObject(i).getString("nombre_auditorios");
                        datos[i][4] = respuestaJSON.getJSONObject(i).getString("linkgooglemaps");
                        System.out.println(datos[i][1]);
                    }
                }
            } catch (Exception ex) {
                // An exception partway through the loop leaves the earlier rows filled. For
                // example, if the third object lacks direccion, rows 0 and 1 are complete, row 2
                // has only index 1 set, and every later row holds nulls.
                Log.e("ServicioRest", "Error!", ex);
            }
            return datos;
        }

        @Override
        protected void onCancelled(String[][] s) {
            super.onCancelled(s);
        }

        public void onClick(View v) {

        }
    }

    /**
     * Repeats TareaWSIniciar's request, BOM strip and parsing, but takes its URL from params[0].
     * execute must therefore get exactly one string, or reading params[0] throws.
     */
    private class TareaBusqueda extends AsyncTask<String, Void, String[][]> {
        @Override
        protected String[][] doInBackground(String... params) {
            String cadena = params[0];
            String[][] datos = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            HttpGet get = new HttpGet(cadena);
            get.setHeader("content-type", "application/json");
            try {
                HttpResponse resp2 = cliente.execute(get);
                String respStr = EntityUtils.toString(resp2.getEntity());
                // Removes the same three leading characters as TareaWSIniciar does. JSONObject
                // needs the text to start at the opening brace and would reject the reply
                // otherwise.
                if (respStr.startsWith("\u00ef\u00bb\u00bf"))
                    respStr = respStr.substring(3);

                JSONObject respJSON = new JSONObject(respStr);

                String estado = respJSON.getString("estado");
                System.out.println(estado);

                JSONArray respuestaJSON = respJSON.getJSONArray("sedes");

                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }
                else
                {
                    // One row per site in the reply, six slots wide, filled at indexes 1 to 4 just
                    // like the full list.
                    datos = new String[respuestaJSON.length()][6];
                    for (int i = 0; i < respuestaJSON.length(); i++) {
                        datos[i][1] = respuestaJSON.getJSONObject(i).getString("nombre_dependencia");
                        datos[i][2] = respuestaJSON.getJSONObject(i).getString("direccion");
                        datos[i][3] = respuestaJSON.getJSONObject(i).getString("nombre_auditorios");
                        datos[i][4] = respuestaJSON.getJSONObject(i).getString("linkgooglemaps");

                        System.out.println(datos[i][1]);
                    }
                }
            } catch (Exception ex){
                // On failure the zero-row or partly filled array is returned as it stands, so one
                // bad reply does not stop later searches from running.
                Log.e("ServicioRest", "Error!", ex);
            }
            return datos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[][] loquedevuelve) {
            // Replaces lvSedes's adapter outright, so the list shows only the rows of this search
            // and none from the full list or earlier searches.
            lvSedes.setAdapter(new AdaptadorUnCampoSedes(sedes.this, loquedevuelve));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] s) {

        }

        public void onClick(View v) {

        }
    }

}
