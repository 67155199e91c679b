/*
 * Shows two lists of contest entries fetched from the same web script with idcategoria=3.
 * TareaWSIniciar asks for idtipo=1 and fills lvProfesionales, and TareaWSIniciarEs asks for
 * idtipo=2 and fills lvEstudiantes. Both tasks start in onCreate and parse the reply the same way
 * into a 13-column String[][]. Each hands its rows to a new AdaptadorUnCampoCartel on the UI
 * thread. inicio and regresar leave for MainActivity or concurso and finish this activity.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoCartel;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class cartel extends AppCompatActivity  {
    /**
     * Holds the script URL without a query string; both tasks build their own full URLs with the
     * idtipo they need instead of reading this field.
     */
    String IP = MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php";
    ListView lvProfesionales;
    ListView lvEstudiantes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton btnregresar,btninicio;
        setContentView(R.layout.activity_cartel);

        btnregresar=findViewById(R.id.imageButtonBack);
        btninicio=findViewById(R.id.imageButtonInicio);
        lvProfesionales = findViewById(R.id.lvProfesionales);
        lvEstudiantes = findViewById(R.id.lvEstudiantes);
        // Started one after the other; under the default serial executor the idtipo=1 request runs
        // first and the idtipo=2 request waits for it. Each task writes a different ListView, so
        // this order does not change which list gets which data.
        new TareaWSIniciar().execute();
        new TareaWSIniciarEs().execute();


    }

    /**
     * Takes a View so it can serve as a click handler; finishing removes this screen from the back
     * stack.
     */
    public void inicio(View view)
    {
        Intent inicio=new Intent(this,MainActivity.class);
        startActivity(inicio);
        finish();
    }

    /**
     * Opens the concurso menu again and finishes this screen, because concurso finishes itself
     * when it opens this one.
     */
    public void regresar(View view)
    {
        Intent regresar=new Intent(this,concurso.class);
        startActivity(regresar);
        finish();
    }

    /**
     * Fills the students list: it takes no parameters, and its request is fixed to idtipo=2.
     */
    private class TareaWSIniciarEs extends AsyncTask<String,Void,String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {
            // A zero-row array by default, so estado "0" or a failed request gives the adapter an
            // empty list rather than null.
            String[][] vector = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            HttpGet get = new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php?idcategoria=3&idtipo=2");
            get.setHeader("content-type", "application/json");

            try {
                // resp contiene lo que envia el servidor
                HttpResponse resp = cliente.execute(get);
                // The whole response body is read into one string before parsing.
                String respStr = EntityUtils.toString(resp.getEntity());

                // Quitamos la marca BOM de UTF-8 leida como tres caracteres
                if(respStr.startsWith("\u00ef\u00bb\u00bf"))
                {
                    respStr = respStr.substring(3);
                }

                JSONObject elementosJson = new JSONObject(respStr);
                String estado=elementosJson.getString("estado");
                System.out.println(estado);
                // Read before estado is checked, so a reply with no "categoria" key throws into
                // the catch even when estado is "0", leaving the empty vector.
                JSONArray categoria = elementosJson.getJSONArray("categoria");
                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }else {
                    // One row of 13 columns per entry, and only columns 1 to 3 are set. When an
                    // entry lacks a field, the catch logs it and the rows already read are
                    // returned, while later rows keep null cells.
                    vector = new String[categoria.length()][13];
                    for(int i = 0; i < categoria.length(); i++){
                        vector[i][1] = categoria.getJSONObject(i).getString("idtipo");
                        vector[i][2] = categoria.getJSONObject(i).getString("nombre");
                        vector[i][3] = categoria.getJSONObject(i).getString("nacionalidad");
                        System.out.println(vector[i][1]);
                    }
                }
            } catch (Exception ex) {
                // Only logs; the method then returns whatever the vector holds at that point.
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
            // Runs on the UI thread with the rows from doInBackground, replacing any adapter the
            // students list had.
            lvEstudiantes.setAdapter(new AdaptadorUnCampoCartel(
                    cartel.this,result));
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
     * Fills the professionals list: it takes no parameters, and its request is fixed to idtipo=1.
     */
    private class TareaWSIniciar extends AsyncTask<String,Void,String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {
            String[][] vector = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            // idtipo=1 is the only difference between this request and the one in
            // TareaWSIniciarEs.
            HttpGet get = new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php?idcategoria=3&idtipo=1");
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
                // Same key and same precondition as in TareaWSIniciarEs: a missing "categoria"
                // sends control to the catch.
                JSONArray categoria = elementosJson.getJSONArray("categoria");
                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }else {
                    // Same one-row-per-entry read as in TareaWSIniciarEs.
                    vector = new String[categoria.length()][13];
                    for(int i = 0; i < categoria.length(); i++){
                        vector[i][1] = categoria.getJSONObject(i).getString("idtipo");
                        vector[i][2] = categoria.getJSONObject(i).getString("nombre");
                        vector[i][3] = categoria.getJSONObject(i).getString("nacionalidad");
                        System.out.println(vector[i][1]);
                    }
                }
            } catch (Exception ex) {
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
            // Runs on the UI thread and sets the professionals list from this task's rows.
            lvProfesionales.setAdapter(new AdaptadorUnCampoCartel(
                    cartel.this,result));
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
}
