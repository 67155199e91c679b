/*
 * Lists program entries from the web service, filtered either by event type or by day, depending
 * on the extras the caller put in the Intent. onCreate reads nombreEvento, idTipoEvento and
 * filtrarPor, picks the matching script and starts TareaWSIniciar. That task downloads and parses
 * the list off the main thread into a String[][] and hands it to AdaptadorUnCampoPrograma for
 * lvPrograma. regresar uses the same filtrarPor value to decide which screen to return to.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoPrograma;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class programa_especifico extends AppCompatActivity {
    TextView txtTitulo;
    ListView lvPrograma;
    /**
     * Has no trailing slash, so each script path below begins with "/".
     */
    String IP=MainActivity.SERVIDOR + "/fini/webService";
    String BUSCAR=IP+"/obtener_programa_por_evento.php";
    String BUSCARDIA=IP+"/obtener_programa_por_dia.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programa_especifico);
        ImageButton btn = findViewById(R.id.imageButtonBack);
        ImageButton btnInicio = findViewById(R.id.imageButtonInicio);
        txtTitulo=findViewById(R.id.txtTitulo);

        txtTitulo.setText(obtenerTitulo());

        // With "dia", the number from idTipoEvento is sent as idfecha to the by-day script. Any
        // other value, such as the "evento" sent by programa, uses the by-event script. The Intent
        // must carry filtrarPor, because equals is called on the value that comes back.
        if(obtenerTipoFiltrar().equals("dia")){
            int id=obtenerIdTipoEvento();
            String url=BUSCARDIA+"?idfecha="+id;
            System.out.println(url);

            new TareaWSIniciar().execute(url);

        }else{
            int id=obtenerIdTipoEvento();
            String url=BUSCAR+"?idtipoevento="+id;
            System.out.println(url);

            new TareaWSIniciar().execute(url);


        }
        // Assigned after the task starts. Its onPostExecute is posted to the main thread and can
        // only run after onCreate returns, so lvPrograma is set by then.
        lvPrograma = findViewById(R.id.lvPrograma);
        lvPrograma.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println(i);
                System.out.println(view.getTransitionName());
                String.valueOf(view.getTransitionName().replaceAll(" ","%20"));
            }
        });
    }



    public void inicio(View v){
        Intent pantalla2 = new Intent(this, MainActivity.class);
        startActivity(pantalla2);
        finish();
    }

    /**
     * Goes back to the screen that matches the filter, general for "dia" and programa for anything
     * else, and finishes this one.
     */
    public void regresar(View v){
        if(obtenerTipoFiltrar().equals("dia")){
            Intent pantalla7= new Intent(this, general.class);
            startActivity(pantalla7);
            finish();
        }else{
            Intent pantalla7= new Intent(this, programa.class);
            startActivity(pantalla7);
            finish();
        }
    }

    public String obtenerTitulo(){

        // getExtras returns null when the Intent has no extras, so each of these three getters
        // needs the caller to have put extras in the Intent.
        Bundle bundle = this.getIntent().getExtras();
        String titulo = bundle.getString("nombreEvento");
        return titulo;
    }

    public  int obtenerIdTipoEvento(){

        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests id 0.
        int id = bundle.getInt("idTipoEvento");
        return id;
    }

    public String obtenerTipoFiltrar(){

        Bundle bundle = this.getIntent().getExtras();
        String filtroPor = bundle.getString("filtrarPor");
        return filtroPor;
    }






    private class TareaWSIniciar extends AsyncTask<String,Void,String [][]> {

        public void onClick(View v){}
        @Override
        protected String [][] doInBackground(String... urls) {
            String url = urls[0];
            String estado="";

            // Zero-row default. It is returned when estado is "0", or when the request or the
            // parsing throws before the row table is created.
            String data[][] = new String[0][];
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet get =
                    new HttpGet(url);

            get.setHeader("content-type", "application/json");
            try{
                HttpResponse resp = httpClient.execute(get);
                String respStr = EntityUtils.toString(resp.getEntity());
                // drop a UTF-8 byte order mark decoded as three ISO-8859-1 characters
                if(respStr.startsWith("\u00ef\u00bb\u00bf")) respStr=respStr.substring(3);
                JSONObject arreglodatosJSON = new JSONObject(respStr);
                estado =arreglodatosJSON.getString("estado");

                System.out.println(estado);
                // Read before estado is checked, so a response without "programa" ends in the
                // catch even when estado is "0", with the same empty result.
                JSONArray JALista= arreglodatosJSON.getJSONArray("programa");

                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }else{

                    // One row per array element, with hora, nombre_programa, nombre_dependencia,
                    // nombreevento and fecha in columns 1 to 5; column 0 is never written. The
                    // adapter receives this layout, so column numbers must match its reads. An
                    // empty array gives zero rows.
                    String[][] arregloProgramas = new String[JALista.length()][6];
                    // a partially filled array is still returned if parsing fails midway
                    data = arregloProgramas;
                    for(int i=0;i<JALista.length();i++){

                        arregloProgramas[i][1]=JALista.getJSONObject(i).getString("hora");
                        arregloProgramas[i][2]=JALista.getJSONObject(i).getString("nombre_programa");
                        arregloProgramas[i][3]=JALista.getJSONObject(i).getString("nombre_dependencia");
                        arregloProgramas[i][4]=JALista.getJSONObject(i).getString("nombreevento");
                        arregloProgramas[i][5]=JALista.getJSONObject(i).getString("fecha");
                        System.out.println(arregloProgramas[i][1]);
                    }

                    return  arregloProgramas;
                }
                return data;


            }catch (Exception ex) {
                // Catches every exception, network and JSON errors alike; the log entry is the
                // only trace.
                Log.e("ServicioRest","Error!", ex);
            }
            return data;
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
        protected void onPostExecute(String resultado[][]) {
            // The adapter receives whatever came back, which can be zero rows or a partly filled
            // table.
            AdaptadorUnCampoPrograma adaptador=new AdaptadorUnCampoPrograma(programa_especifico.this,resultado);
            lvPrograma.setAdapter(adaptador);
        }

        @Override
        protected void onCancelled(String [][] resultado) {
        }


    }
}
