/*
 * Lists the invited artists and filters them by name. onCreate starts TareaWSIniciar to load every
 * name, and each edit of etBuscar starts a TareaBusqueda with the typed text. Both tasks parse the
 * same JSON shape into rows whose column 1 holds a name and hand them to AdaptadorUnCampoArtistas.
 * Tapping a row reads the name from the tapped view's transition name, opens artista_detalle with
 * it and closes this screen.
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

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoArtistas;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class artistas extends AppCompatActivity implements View.OnClickListener{
    String IP=MainActivity.SERVIDOR + "/fini/webService";
    /**
     * Search endpoint. onTextChanged appends the typed query to it as the busqueda parameter.
     */
    String BUSCAR=IP+"/busqueda/buscar_artistas.php";
    EditText etBuscar;
    ListView lvArtistas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artistas);

        ImageButton btnBack=findViewById(R.id.imageButtonBack);
        ImageButton btnhome =findViewById(R.id.imageButtonInicio);

        etBuscar=findViewById(R.id.etBuscar);
        etBuscar.setOnClickListener(this);
        etBuscar.setHint("Buscar");
        etBuscar.setHintTextColor(getResources().getColor(R.color.gris6));
        etBuscar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // onPostExecute runs on this UI thread only after onCreate returns, so lvArtistas is
        // assigned below before the adapter is set.
        new TareaWSIniciar().execute();

        lvArtistas=findViewById(R.id.lvArtistas);
        lvArtistas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(position);
                System.out.println(view.getTransitionName());
                // The transition name carries the artist name. Spaces become %20 here, e.g. "Ana
                // Pérez" is passed as "Ana%20Pérez", and artista_detalle then turns é into e.
                String nombreInvitado= view.getTransitionName().replaceAll(" ","%20");
                Intent siguiente = new Intent(artistas.this, artista_detalle.class);
                siguiente.putExtra("nombre", nombreInvitado);
                startActivity(siguiente);
                // finish() drops this list. artista_detalle's back button builds a new one, which
                // reloads from the server.
                finish();
            }
        });

        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change starts its own request, and whichever request finishes last
                // sets the list. The text is percent-encoded. For example, "ana maria" is sent as
                // "?busqueda=ana%20maria".
                String parametros=BUSCAR+"?busqueda="+Uri.encode(charSequence.toString());
                new TareaBusqueda().execute(parametros);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //Funcion para el boton home
    public void inicio (View v){
        Intent siguiente = new Intent(this, MainActivity.class);
        startActivity(siguiente);
        // Closing this screen keeps Back from the menu returning to the list.
        finish();
    }
    @Override
    public void onClick(View v) {
    }


    /**
     * Ignores its parameters and always requests the all-guests endpoint. It returns an empty
     * array when estado is "0" or when any step throws before the rows are allocated.
     */
    private class TareaWSIniciar extends AsyncTask<String, Void, String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {
            String url=MainActivity.SERVIDOR + "/fini/webService/obtener_artistas_invitados_todos.php";
            String[][] resultado = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("content-type", "application/json");
            try {
                String respuesta = EntityUtils.toString(cliente.execute(httpGet).getEntity());
                // Quitar la marca BOM de UTF-8 leida como tres caracteres
                if (respuesta.startsWith("\u00ef\u00bb\u00bf")){

                    respuesta = respuesta.substring(3);

                }
                JSONObject resp = new JSONObject(respuesta);
                String estado =resp.getString("estado");
                System.out.println(estado);
                // invitados is read before estado is checked. A reply with estado "0" and no
                // invitados array therefore throws and is logged, and the result is empty either
                // way.
                JSONArray invitados=resp.getJSONArray("invitados");

                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }else{
                    // Each row has two columns, but only column 1 gets the name and column 0 stays
                    // null. For example, 3 guests give a 3×2 array.
                    resultado=new String[invitados.length()][2];
                    for(int i=0; i<invitados.length(); i++){
                        // If a guest lacks nombre_invitado, getString throws. The array is still
                        // returned, with that row and all later ones holding null names.
                        resultado[i][1]=invitados.getJSONObject(i).getString("nombre_invitado");
                        System.out.println(resultado[i][1]);
                    }

                }
            } catch(Exception e){
                Log.e("ServicioRest","Error!", e);
            }
            return resultado;

        }

        @Override
        protected void onPostExecute(String aResultado[][]) {
            // Replaces the adapter with the fetched rows. An empty array gives an empty list.
            lvArtistas.setAdapter(new AdaptadorUnCampoArtistas(artistas.this, aResultado));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] strings) {
            super.onCancelled(strings);
        }

        public void onClick(View v) {

        }
    }

    /**
     * Parses the same way as TareaWSIniciar, but requests the search URL given as params[0] by
     * onTextChanged.
     */
    private class TareaBusqueda extends AsyncTask<String, Void, String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {
            String url = params[0];
            String[][] resultado = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("content-type", "application/json");
            try {
                String respuesta = EntityUtils.toString(cliente.execute(httpGet).getEntity());
                // Same byte-order-mark strip as in TareaWSIniciar.
                if (respuesta.startsWith("\u00ef\u00bb\u00bf")){
                    respuesta = respuesta.substring(3);
                }
                JSONObject resp = new JSONObject(respuesta);
                String estado =resp.getString("estado");
                System.out.println(estado);
                JSONArray invitados=resp.getJSONArray("invitados");

                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }else{
                    resultado=new String[invitados.length()][2];
                    for(int i=0; i<invitados.length(); i++){
                        resultado[i][1]=invitados.getJSONObject(i).getString("nombre_invitado");
                        System.out.println(resultado[i][1]);
                    }

                }
            } catch(Exception e){
                Log.e("ServicioRest","Error!", e);
            }
            return resultado;

        }

        @Override
        protected void onPostExecute(String aResultado[][]) {
            // Replaces whatever list is shown, including the full list loaded at start. A failed
            // search therefore leaves the list empty.
            lvArtistas.setAdapter(new AdaptadorUnCampoArtistas(artistas.this, aResultado));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] strings) {

        }

        public void onClick(View v) {

        }
    }
}
