/*
 * Lists exhibitions and filters them by live search. onCreate starts TareaWSIniciar to load every
 * exhibition, and each text change in etBuscar starts a TareaBusqueda with the encoded text. Both
 * tasks parse the same "exposiciones" JSON shape into a six-column String[][]. Each then installs
 * a new AdaptadorUnCampo on lvExposiciones, so the task that finishes last decides what the list
 * shows. Tapping a row opens exposicion_especifica.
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

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampo;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class exposiciones extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built from MainActivity.SERVIDOR when the instance is created; BUSCAR is the base the
     * watcher appends the query to, while TareaWSIniciar writes its own full URL.
     */
    String IP = MainActivity.SERVIDOR + "/fini/webService/";
    String GET = IP + "/obtener_exposiciones_todos.php";
    String BUSCAR = IP+"/busqueda/buscar_exposiciones.php";
    ListView lvExposiciones;
    EditText etBuscar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposiciones);
        lvExposiciones = findViewById(R.id.lvExposiciones);
        etBuscar = findViewById(R.id.etBuscar);
        etBuscar.setOnClickListener(this);
        etBuscar.setHint("Buscar");
        etBuscar.setHintTextColor(getResources().getColor(R.color.gris6));
        etBuscar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Started before the watcher is attached, so under AsyncTask's default serial executor the
        // full load runs ahead of any search task, and a later search result replaces it.
        new TareaWSIniciar().execute();

        lvExposiciones.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){

                    // Requires each row view to have a transition name set, since replaceAll is
                    // called on it; position and name are printed to standard output before the
                    // detail screen opens.
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        System.out.println(position);

                        System.out.println(view.getTransitionName());

                        String nombreexposicion = view.getTransitionName().replaceAll(" ", "%20");
                        // Opens the detail screen with no extras and keeps this activity on the
                        // back stack, so back returns to the list.
                        startActivity(new Intent(exposiciones.this, exposicion_especifica.class));

                    }
                }
        );

        // onTextChanged fires for every insertion or deletion, including clearing the field, so
        // one search request is sent per edit.
        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Codificar el texto para que caracteres como &, # o % no rompan la URL
                String url = BUSCAR + "?busqueda=" + Uri.encode(s.toString());
                // A new task object per edit, because an AsyncTask instance can be executed only
                // once.
                new TareaBusqueda().execute(url);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageButton back = findViewById(R.id.imageButtonBack);

        ImageButton inicio = findViewById(R.id.imageButtonInicio);

    }

    /**
     * Takes a View so it can serve as a click handler; finishing removes the list from the back
     * stack.
     */
    public void inicio(View view)
    {
        Intent inicio=new Intent(this,MainActivity.class);
        startActivity(inicio);
        finish();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Loads every exhibition once; it ignores its parameters and always requests the same URL.
     */
    private class TareaWSIniciar extends AsyncTask<String,Void,String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {
            // A zero-row array by default, so estado "0" or any failure gives the adapter an empty
            // list rather than null.
            String[][] vector = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            HttpGet get = new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_exposiciones_todos.php");
            get.setHeader("content-type", "application/json");

            try {

                HttpResponse resp = cliente.execute(get);
                String respStr = EntityUtils.toString(resp.getEntity());

                // Quitamos la marca BOM de UTF-8 leida como tres caracteres
                if(respStr.startsWith("\u00ef\u00bb\u00bf"))
                {
                    respStr = respStr.substring(3);
                }

                JSONObject elementosJson = new JSONObject(respStr);
                String estado=elementosJson.getString("estado");
                System.out.println(estado);
                // Read before estado is checked, so a reply without an "exposiciones" key throws
                // into the catch even when estado is "0".
                JSONArray exposiciones = elementosJson.getJSONArray("exposiciones");
                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }else {
                    // Column 0 stays null; columns 1 to 5 hold nombreexposicion, nombre_artista,
                    // lugar_exposicion, hora and fecha. For three exhibitions this gives a 3x6
                    // array, and vector[2][1] is the third exhibition's name.
                    vector = new String[exposiciones.length()][6];
                    for(int i = 0; i < exposiciones.length(); i++){
                        vector[i][1] = exposiciones.getJSONObject(i).getString("nombreexposicion");
                        vector[i][2] = exposiciones.getJSONObject(i).getString("nombre_artista");
                        vector[i][3] = exposiciones.getJSONObject(i).getString("lugar_exposicion");
                        vector[i][4] = exposiciones.getJSONObject(i).getString("hora");
                        vector[i][5] = exposiciones.getJSONObject(i).getString("fecha");
                        System.out.println(vector[i][1]);
                    }
                }
            } catch (Exception ex) {
                // Only logs; rows filled before the failing entry are kept, and later rows stay
                // null.
                Log.e("ServicioRest", "Error!", ex);
            }
            return vector;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[][] result)
        {
            // Runs on the UI thread and replaces the list's adapter with the full set of rows.
            lvExposiciones.setAdapter(new AdaptadorUnCampo(
                    exposiciones.this,result));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] objects) {
            super.onCancelled(objects);
        }

        public void onClick(View v) {
        }
    }

    /**
     * Takes the full search URL as params[0], built by the watcher with the encoded text, and
     * returns rows in the same shape as TareaWSIniciar.
     */
    private class TareaBusqueda extends AsyncTask<String,Void,String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {

            // Empty by default, so a search with no matches (estado "0") or a failed request
            // clears the list rather than leaving the previous rows.
            String[][] vector = new String[0][0];

            // Construir el objeto cliente en la solicitud http
            HttpClient cliente = new DefaultHttpClient();

            // Construir objeto de solicitud get
            HttpGet get = new HttpGet(params[0]);

            // Agregar datos al objeto de solicitud
            get.setHeader("content-type", "application/json");

            // Network errors, bad JSON and missing keys all end in the catch, which logs and
            // returns the vector as it stands.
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

                // Same key and precondition as the full load: a missing "exposiciones" array sends
                // control to the catch.
                JSONArray exposiciones = elementosJson.getJSONArray("exposiciones");


                if ("0".equals(estado)) {

                    System.out.println("No hay registros");

                } else {
                    // Uses the same column layout as TareaWSIniciar, so AdaptadorUnCampo gets the
                    // same shape whether the rows come from the full list or from a search.
                    vector = new String[exposiciones.length()][6];
                    for(int i = 0; i < exposiciones.length(); i++){
                        vector[i][1] = exposiciones.getJSONObject(i).getString("nombreexposicion");
                        vector[i][2] = exposiciones.getJSONObject(i).getString("nombre_artista");
                        vector[i][3] = exposiciones.getJSONObject(i).getString("lugar_exposicion");
                        vector[i][4] = exposiciones.getJSONObject(i).getString("hora");
                        vector[i][5] = exposiciones.getJSONObject(i).getString("fecha");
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
            // Runs on the UI thread; the search result replaces whatever the list showed,
            // including the initial full load.
            lvExposiciones.setAdapter(new AdaptadorUnCampo(exposiciones.this,s));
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
