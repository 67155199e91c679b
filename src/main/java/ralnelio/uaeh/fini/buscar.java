/*
 * Runs a live search of programs: each change to the search field's text builds a GET URL carrying
 * the typed text as the busqueda parameter and starts a new TareaBusqueda. The task fetches and
 * parses the JSON reply on a background thread and turns it into a String[][]. onPostExecute, on
 * the UI thread, then replaces the list's adapter with an AdaptadorUnCampoPrograma over those
 * rows. Under AsyncTask's default serial executor the tasks run in the order they were started, so
 * the list ends on the result for the latest text.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoPrograma;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class buscar extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built from MainActivity.SERVIDOR when the activity instance is created; BUSCAR appends the
     * search script path, and the watcher adds the query string to it.
     */
    String IP = MainActivity.SERVIDOR + "/fini/webService";
    String BUSCAR = IP + "/busqueda/buscar_programa.php";
    ListView lvBuscar;
    EditText etBuscar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton btnregresar,btninicio;
        setContentView(R.layout.activity_buscar);
        btnregresar=findViewById(R.id.imageButtonBack);
        btninicio=findViewById(R.id.imageButtonInicio);
        lvBuscar=findViewById(R.id.lvBuscar);
        etBuscar=findViewById(R.id.etBuscar);
        etBuscar.setOnClickListener(this);
        etBuscar.setHint("Buscar");
        etBuscar.setHintTextColor(getResources().getColor(R.color.gris6));
        etBuscar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // onTextChanged fires on every insertion or deletion, including clearing the field, so one
        // request is sent per edit and an emptied field sends an empty busqueda value.
        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Codificar el texto para que caracteres como &, # o % no rompan la URL
                String url = BUSCAR + "?busqueda=" + Uri.encode(s.toString());
                // Each edit gets a new task object, because an AsyncTask instance can be executed
                // only once.
                new TareaBusqueda().execute(url);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; finishing this activity removes it from the
     * back stack before MainActivity shows.
     */
    public void inicio(View view) {
        Intent men = new Intent(this, MainActivity.class);
        startActivity(men);
        finish();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Takes the full request URL as params[0] and returns one row per program found, or zero rows
     * when there is nothing to show.
     */
    private class TareaBusqueda extends AsyncTask<String,Void,String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {

            // Starts as a zero-row array, so estado "0" or any failure hands the adapter an empty
            // array rather than null.
            String[][] vector = new String[0][0];

            // Construir el objeto cliente en la solicitud http
            HttpClient cliente = new DefaultHttpClient();

            // Construir objeto de solicitud get
            HttpGet get = new HttpGet(params[0]);

            // Agregar datos al objeto de solicitud
            get.setHeader("content-type", "application/json");

            // Network errors, bad JSON and missing keys all land in the catch, which only logs;
            // the vector is returned as it stands, so rows before a failing entry keep their
            // values and later rows stay null.
            try {
                // resp contiene lo que envia el servidor
                HttpResponse resp = cliente.execute(get);
                String respStr = EntityUtils.toString(resp.getEntity());
                // Quitamos la marca BOM de UTF-8 leida como tres caracteres
                if(respStr.startsWith("\u00ef\u00bb\u00bf")) {
                    respStr = respStr.substring(3);
                }

                JSONObject elementosJson = new JSONObject(respStr);

                String estado = elementosJson.getString("estado");
                System.out.println(estado);

                // Read before estado is checked, so a reply without a "programa" key throws even
                // when estado is "0" and ends in the catch with the empty vector.
                JSONArray busqueda = elementosJson.getJSONArray("programa");


                if ("0".equals(estado)) {

                    System.out.println("No hay registros");

                } else {
                    // Six columns per row: column 0 stays null and columns 1 to 5 hold hora,
                    // nombre_programa, nombre_dependencia, nombreevento and fecha, the layout the
                    // adapter receives. For example, a reply with two programs gives a 2x6 array
                    // where vector[1][2] is the second program's name.
                    vector = new String[busqueda.length()][6];
                    for(int i = 0; i < busqueda.length(); i++){
                        vector[i][1] = busqueda.getJSONObject(i).getString("hora");
                        vector[i][2] = busqueda.getJSONObject(i).getString("nombre_programa");
                        vector[i][3] = busqueda.getJSONObject(i).getString("nombre_dependencia");
                        vector[i][4] = busqueda.getJSONObject(i).getString("nombreevento");
                        vector[i][5] = busqueda.getJSONObject(i).getString("fecha");
                        System.out.println(vector[i][1]);
                    }
                }


            } catch (Exception ex) {
                // El bloque catch, lo que va a hacer es escribir el error en
                // el log.  Esto puede revisarlo el desarrollador desde su AndroidStudio
                // en el LogCat
                Log.e("ServicioRest", "Error!", ex);
            }
            return vector;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[][] s) {
            // Runs on the UI thread, so the ListView may be touched here; each result builds a new
            // adapter that replaces the previous list.
            lvBuscar.setAdapter(new AdaptadorUnCampoPrograma(buscar.this,s));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] objects) {
        }

        public void onClick(View v) {
        }
    }

}
