/*
 * Shows one guest country. On creation it requests the country record from the web service and
 * puts two of its text values in two TextViews, then downloads five photos into five ImageViews.
 * TareaWSIniciar fetches and parses the JSON off the main thread into a String[][] whose row 0
 * holds the values by column number. Its onPostExecute, back on the main thread, fills the text
 * and starts one image task per photo. The five image tasks are identical except for the ImageView
 * field they write, so those fields must be looked up in onCreate before any task finishes.
 */
package ralnelio.uaeh.fini;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class pais extends AppCompatActivity {
    /**
     * Base path of the service scripts; onCreate appends the script name, giving SERVIDOR +
     * "/fini/webService/obtener_pais_invitado.php".
     */
    String IP = MainActivity.SERVIDOR + "/fini/webService/";//WebService
    /**
     * Folder that the photo file names from the response are appended to. The field has the same
     * name as the imported java.net.URL class; Java tells the two apart by context, so the
     * declarations "URL imagenUrl" below still mean the class.
     */
    public static final String URL=MainActivity.SERVIDOR + "/fini/assets/imagenes/pais/";//WebService
    /**
     * txtPais receives the string stored under "bandera_pais" and txtSemblanza the one under
     * "semblanza_general", both set in TareaWSIniciar.onPostExecute.
     */
    TextView txtPais;
    TextView txtSemblanza;
    /**
     * Written only by CargaImagenes; imgImagen2 to imgImagen5 are likewise written by
     * CargaImagenes2 to CargaImagenes5.
     */
    private ImageView imgImagen;

    private ImageView imgImagen2;
    private ImageView imgImagen3;
    private ImageView imgImagen4;
    private ImageView imgImagen5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pais);

        txtPais = findViewById(R.id.txtPais);
        txtSemblanza = findViewById(R.id.txtSemblanza2);

        ImageButton btn = findViewById(R.id.imageButtonBack);
        ImageButton btnInicio = findViewById(R.id.imageButtonInicio);

        String url=IP+"obtener_pais_invitado.php";

        // The task starts before the image views are looked up below. onPostExecute is posted to
        // the main thread, which is busy running this method, so it can only run after onCreate
        // returns, when every field is assigned.
        new TareaWSIniciar().execute(url);

        imgImagen=findViewById(R.id.foto1);
        imgImagen2=findViewById(R.id.foto2);
        imgImagen3=findViewById(R.id.foto3);
        imgImagen4=findViewById(R.id.foto4);
        imgImagen5=findViewById(R.id.foto5);
    }

    /**
     * Opens MainActivity and finishes this activity, so it is removed from the back stack instead
     * of staying under the new screen.
     */
    public void inicio(View v){
        Intent pantalla2 = new Intent(this, MainActivity.class);
        startActivity(pantalla2);
        finish();
    }




    /**
     * Downloads one image on a worker thread and shows it in imgImagen, with a spinner dialog open
     * while it runs.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        //Creamos un objeto de ProgressDialog
        ProgressDialog pDialog;

        //Antes de ejecutar la tarea
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(pais.this);
            pDialog.setMessage("Cargando Imagen");
            // Back closes only the dialog; the download keeps running and onPostExecute still sets
            // the image when it ends.
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        //En segundo plano recibe la direccion y la descarga
        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Only the first argument is used; execute is always called with a single URL.
            return descargarImagen(params[0]);
        }

        //Usa el objeto de ImageView y carga el bmp en pantalla
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result, from a failed or undecodable download, clears whatever the view was
            // showing.
            imgImagen.setImageBitmap(result);
            pDialog.dismiss();
        }
        /**
         * Opens an HTTP connection to the address and decodes the response body into a Bitmap.
         * Returns null when any IOException occurs, which includes a malformed address, or when
         * BitmapFactory cannot decode the bytes.
         */
        private Bitmap descargarImagen(String imageHttpAddress){
            URL imagenUrl = null;
            Bitmap imagen = null;
            try{
                imagenUrl = new URL(imageHttpAddress);
                HttpURLConnection conn = (HttpURLConnection) imagenUrl.openConnection();
                conn.connect();
                imagen= BitmapFactory.decodeStream(conn.getInputStream());

            }catch(IOException ex){
                ex.printStackTrace();
            }
            return imagen;
        }
    }

    /**
     * Same steps as CargaImagenes, but the result goes to imgImagen2.
     */
    private class CargaImagenes2 extends AsyncTask<String, Void, Bitmap> {
        //Creamos un objeto de ProgressDialog
        ProgressDialog pDialog;

        //Antes de ejecutar la tarea
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(pais.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        //En segundo plano recibe la direccion y la descarga
        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            return descargarImagen(params[0]);
        }

        //Usa el objeto de ImageView y carga el bmp en pantalla
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            imgImagen2.setImageBitmap(result);
            pDialog.dismiss();
        }
        private Bitmap descargarImagen(String imageHttpAddress){
            URL imagenUrl = null;
            Bitmap imagen = null;
            try{
                imagenUrl = new URL(imageHttpAddress);
                HttpURLConnection conn = (HttpURLConnection) imagenUrl.openConnection();
                conn.connect();
                imagen= BitmapFactory.decodeStream(conn.getInputStream());

            }catch(IOException ex){
                ex.printStackTrace();
            }
            return imagen;
        }
    }

    /**
     * Same steps as CargaImagenes, but the result goes to imgImagen3.
     */
    private class CargaImagenes3 extends AsyncTask<String, Void, Bitmap> {
        //Creamos un objeto de ProgressDialog
        ProgressDialog pDialog;

        //Antes de ejecutar la tarea
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(pais.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        //En segundo plano recibe la direccion y la descarga
        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            return descargarImagen(params[0]);
        }

        //Usa el objeto de ImageView y carga el bmp en pantalla
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            imgImagen3.setImageBitmap(result);
            pDialog.dismiss();
        }
        private Bitmap descargarImagen(String imageHttpAddress){
            URL imagenUrl = null;
            Bitmap imagen = null;
            try{
                imagenUrl = new URL(imageHttpAddress);
                HttpURLConnection conn = (HttpURLConnection) imagenUrl.openConnection();
                conn.connect();
                imagen= BitmapFactory.decodeStream(conn.getInputStream());

            }catch(IOException ex){
                ex.printStackTrace();
            }
            return imagen;
        }
    }

    /**
     * Same steps as CargaImagenes, but the result goes to imgImagen4.
     */
    private class CargaImagenes4 extends AsyncTask<String, Void, Bitmap> {
        //Creamos un objeto de ProgressDialog
        ProgressDialog pDialog;

        //Antes de ejecutar la tarea
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(pais.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        //En segundo plano recibe la direccion y la descarga
        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            return descargarImagen(params[0]);
        }

        //Usa el objeto de ImageView y carga el bmp en pantalla
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            imgImagen4.setImageBitmap(result);
            pDialog.dismiss();
        }
        private Bitmap descargarImagen(String imageHttpAddress){
            URL imagenUrl = null;
            Bitmap imagen = null;
            try{
                imagenUrl = new URL(imageHttpAddress);
                HttpURLConnection conn = (HttpURLConnection) imagenUrl.openConnection();
                conn.connect();
                imagen= BitmapFactory.decodeStream(conn.getInputStream());

            }catch(IOException ex){
                ex.printStackTrace();
            }
            return imagen;
        }
    }

    /**
     * Same steps as CargaImagenes, but the result goes to imgImagen5.
     */
    private class CargaImagenes5 extends AsyncTask<String, Void, Bitmap> {
        //Creamos un objeto de ProgressDialog
        ProgressDialog pDialog;

        //Antes de ejecutar la tarea
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(pais.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        //En segundo plano recibe la direccion y la descarga
        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            return descargarImagen(params[0]);
        }

        //Usa el objeto de ImageView y carga el bmp en pantalla
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            imgImagen5.setImageBitmap(result);
            pDialog.dismiss();
        }
        private Bitmap descargarImagen(String imageHttpAddress){
            URL imagenUrl = null;
            Bitmap imagen = null;
            try{
                imagenUrl = new URL(imageHttpAddress);
                HttpURLConnection conn = (HttpURLConnection) imagenUrl.openConnection();
                conn.connect();
                imagen= BitmapFactory.decodeStream(conn.getInputStream());

            }catch(IOException ex){
                ex.printStackTrace();
            }
            return imagen;
        }
    }


    /**
     * Fetches the guest-country JSON on a worker thread and returns it as a table of strings,
     * which onPostExecute turns into text and image downloads.
     */
    private class TareaWSIniciar extends AsyncTask<String,Void,String [][]> {

        public void onClick(View v){}
        @Override
        protected String [][] doInBackground(String... urls) {
            String url = urls[0];
            System.out.println(url);
            String estado="";


            // Zero-row default. It is returned when estado is "0", or when the request or the
            // parsing throws before the row table is created.
            String data[][] = new String[0][];
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet get =
                    new HttpGet(url);

            get.setHeader("content-type", "application/json");
            try{
                // The call blocks until the whole response arrives; that is allowed here because
                // doInBackground runs on a worker thread, not the main thread.
                HttpResponse resp = httpClient.execute(get);
                String respStr = EntityUtils.toString(resp.getEntity());
                // Quita el BOM UTF-8 leido como ISO-8859-1
                if (respStr.startsWith("\u00ef\u00bb\u00bf"))
                    respStr = respStr.substring(3);
                // The body must be a JSON object with a string "estado" and an array "pais". A
                // missing key or invalid JSON throws JSONException, which ends in the catch below.
                JSONObject arreglodatosJSON = new JSONObject(respStr);
                estado =arreglodatosJSON.getString("estado");
                System.out.println(estado);
                // The array is read before estado is checked, so a response without "pais" goes to
                // the catch even when estado is "0", with the same empty result.
                JSONArray JAListaPais = arreglodatosJSON.getJSONArray("pais");

                // Only the exact string "0" means there is no record; any other estado value leads
                // to reading the array.
                if(!"0".equals(estado)){

                    // Row 0 takes columns 1 to 7 in the order below; column 0 and row 1 are never
                    // written and stay null. onPostExecute reads the same column numbers, so both
                    // places must change together.
                    String[][] arregloPais = new String[2][8];
                    // a partially filled array is still returned if parsing fails midway
                    data = arregloPais;
                    // The loop runs once, for i = 0, so only the first element of "pais" is used.
                    // An empty "pais" array makes getJSONObject(0) throw, which lands in the
                    // catch.
                    for(int i=0;i<1;i++){
                        System.out.println("EPIEZA PRIMER CICLO");
                        arregloPais[i][1]=JAListaPais.getJSONObject(i).getString("bandera_pais");
                        arregloPais[i][2]=JAListaPais.getJSONObject(i).getString("foto1");
                        arregloPais[i][3]=JAListaPais.getJSONObject(i).getString("foto2");
                        arregloPais[i][4]=JAListaPais.getJSONObject(i).getString("foto3");
                        arregloPais[i][5]=JAListaPais.getJSONObject(i).getString("foto4");
                        arregloPais[i][6]=JAListaPais.getJSONObject(i).getString("foto5");
                        arregloPais[i][7]=JAListaPais.getJSONObject(i).getString("semblanza_general");
                    }
                    return  arregloPais;
                }
                return data;


            }catch (Exception ex) {
                // Catches every exception, network and JSON errors alike. The log entry is the
                // only trace, and the screen ends with empty text.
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
            // Empty defaults: setText shows blank text, and each image request goes to the bare
            // folder URL when no complete row arrived.
            String BANDERA_PAIS="";
            String FOTO1="";
            String FOTO2="";
            String FOTO3="";
            String FOTO4="";
            String FOTO5="";
            String SEMBLANZA_GENERAL="";


            // Only row 0 is read, and only when it was filled to its last column. With no rows or a
            // half-filled row, from estado "0" or a failed request, the fields stay empty.
            for(int i=0;i<1 && i<resultado.length && resultado[i][7]!=null;i++){
                BANDERA_PAIS=resultado[i][1];
                // Spaces become %20 so the name can sit in a URL path; "foto uno.jpg" gives
                // "foto%20uno.jpg". Other characters pass through unchanged, and the single-space
                // pattern matches only a literal space.
                FOTO1=resultado[i][2].replaceAll(" ","%20");
                FOTO2=resultado[i][3].replaceAll(" ","%20");
                FOTO3=resultado[i][4].replaceAll(" ","%20");
                FOTO4=resultado[i][5].replaceAll(" ","%20");
                FOTO5=resultado[i][6].replaceAll(" ","%20");
                SEMBLANZA_GENERAL=resultado[i][7];

                // Prints the names as received, before the space replacement.
                System.out.println(resultado[i][2]);
                System.out.println(resultado[i][3]);
                System.out.println(resultado[i][4]);
                System.out.println(resultado[i][5]);
                System.out.println(resultado[i][6]);


            }
            txtPais.setText(BANDERA_PAIS);
            txtSemblanza.setText(SEMBLANZA_GENERAL);




            // Each execute runs that task's onPreExecute at once on this thread, so all five
            // dialogs open together. AsyncTask's default serial executor then performs the
            // downloads one after another. An AsyncTask can be executed only once, which is why
            // each photo gets a new instance.
            new CargaImagenes().execute(URL+FOTO1);
            new CargaImagenes2().execute(URL+FOTO2);
            new CargaImagenes3().execute(URL+FOTO3);
            new CargaImagenes4().execute(URL+FOTO4);
            new CargaImagenes5().execute(URL+FOTO5);


        }

        @Override
        protected void onCancelled(String [][] resultado) {
            // Runs instead of onPostExecute when the task is cancelled, so neither the text nor
            // the images are set in that case.
            super.onCancelled(resultado);
        }

    }
}
