/*
 * Shows one guest's details, found by the name passed in the "nombre" extra. onCreate flattens
 * that name into a query URL and runs TareaWSIniciar off the UI thread, whose onPostExecute fills
 * the text views and starts CargaImagenes to fetch the photo from the URL folder. CargaImagenes
 * shows a spinner dialog until the bitmap is set. Tapping the web label opens its text in a
 * viewer, and inicio and regresar open the main menu or the artist list and close this screen.
 */
package ralnelio.uaeh.fini;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class artista_detalle extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgImagen;
    TextView tvNombreInvitado;
    TextView tvNacionalidad;
    TextView tvSemblanza;
    TextView tvPagina;
    TextView tvRedes;

    /**
     * Folder that the photo file name from the response is appended to before download.
     */
    public static final String URL=MainActivity.SERVIDOR + "/fini/assets/imagenes/artistas/";
    String IP=MainActivity.SERVIDOR + "/fini/webService/";
    String GET_BY_ID=IP+"obtener_artistas_invitados_por_nombre.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artista_detalle);
        tvNombreInvitado= findViewById(R.id.txtNombre);
        tvNacionalidad= findViewById(R.id.txtNacionalidad);
        tvPagina=findViewById(R.id.txtWeb);
        tvSemblanza= findViewById(R.id.txtSemblanza);
        tvRedes=findViewById(R.id.txtRedes);
        tvPagina.setOnClickListener(this);
        imgImagen=findViewById(R.id.imagen);
        // Must run after the views are found, since the task started below fills them when it
        // finishes.
        String nombre= obtenerNombre();
        // Only é and ñ are flattened, and double quotes become %22. Other characters go into the
        // URL as they are. For example, "Begoña" is sent as "?nombreInvitado=Begona".
        String nombreSinAcento = nombre.replace("é", "e");
        String nombreSinEnie=nombreSinAcento.replace("ñ", "n");
        String parametros = GET_BY_ID+"?nombreInvitado="+nombreSinEnie.replace("\"", "%22");
        new TareaWSIniciar().execute( parametros);
    }

    //Funcion para el boton inicio
    public void inicio (View v){
        Intent siguiente = new Intent(this, MainActivity.class);
        startActivity(siguiente);
        // finish() takes this screen off the back stack, so Back from the menu does not return
        // here.
        finish();
    }
    //Funcion para el boton atras
    public void regresar (View v){
        // A new artistas screen starts over and reloads the full list from the web service.
        Intent siguiente = new Intent(this, artistas.class);
        startActivity(siguiente);
        finish();
    }
    /**
     * Expects the starting intent to carry the "nombre" string, as artistas puts it. The value
     * already has spaces turned into %20.
     */
    public String obtenerNombre(){
        Bundle Extras=getIntent().getExtras();
        String nombre =Extras.getString("nombre");
        return nombre;
    }

    //Funcion para la etiqueta de la pagina web

    public void link(View v){
        TextView linkLabel=findViewById(R.id.txtWeb);
        System.out.println("Presionaste ka etiqueta");
        String link=linkLabel.getText().toString();
        System.out.println(link);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("www.google.com.mx"));
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.txtWeb){
            // The label was set as underlined HTML in onPostExecute. toString drops the markup and
            // leaves only the address text.
            String pagina=tvPagina.getText().toString();
            //link web
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pagina));
                startActivity(intent);
            }catch(Exception e){
                // No app opens the label as it is, most often because it lacks a scheme.
                Intent intentWeb = new Intent(Intent.ACTION_VIEW,Uri.parse("http://"+pagina));
                startActivity(intentWeb);
            }
        }
    }

    /**
     * Fetches the guest record by name. Result rows use columns 1 to 6 (photo, name, nationality,
     * biography, web page, social networks), and column 0 is never set. An empty array means no
     * match or a failure before any row was built.
     */
    private class TareaWSIniciar extends AsyncTask<String, Void, String[][]> {

        @Override
        protected String[][] doInBackground(String... params) {
            String url = params[0];
            String resultado[][] = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("content-type", "application/json");
            try {
                String respuesta = EntityUtils.toString(cliente.execute(httpGet).getEntity());
                // Strips the UTF-8 byte-order mark read as three characters, so JSONObject starts
                // parsing at the opening brace.
                if (respuesta.startsWith("\u00ef\u00bb\u00bf")){
                    respuesta = respuesta.substring(3);
                }
                JSONObject resp = new JSONObject(respuesta);
                String estado =resp.getString("estado");
                // An estado of "0" means no guest matched. resultado stays empty, and
                // onPostExecute then changes nothing.
                if(!"0".equals(estado)){
                    resultado = new String[2][7];
                    for(int i=0; i<2; i++) {
                        // Every field of a row comes from the single object under "invitados",
                        // read again for each column.
                        resultado[i][1] = resp.getJSONObject("invitados").getString("foto_invitado");
                        resultado[i][2] = resp.getJSONObject("invitados").getString("nombre_invitado");
                        resultado[i][3] = resp.getJSONObject("invitados").getString("nacionalidad");
                        resultado[i][4] = resp.getJSONObject("invitados").getString("semblanza");
                        resultado[i][5] = resp.getJSONObject("invitados").getString("pagina_web");
                        resultado[i][6]=resp.getJSONObject("invitados").getString("redes_sociales");
                        System.out.println(resultado[i][1]);
                        System.out.println(resultado[i][2]);
                        System.out.println(resultado[i][3]);
                        System.out.println(resultado[i][4]);
                        System.out.println(resultado[i][5]);
                    }
                }
            }catch(Exception e){
                // Network and JSON errors are only logged. Whatever was filled into resultado is
                // still returned, and onPostExecute skips a half-filled row.
                Log.e("ServicioRest","Error!", e);
            }
            return resultado;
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
            // A row left half-filled by an error is skipped, like no row at all.
            for(int i=0; i<resultado.length && resultado[i][6]!=null; i++){
                String imagen= resultado[i][1];
                String nombre=resultado[i][2];
                String nacionalidad=resultado[i][3];
                String semblanza=resultado[i][4];
                String web=resultado[i][5];
                String redes=resultado[i][6];
                tvNombreInvitado.setText(nombre);
                tvNacionalidad.setText(nacionalidad);
                tvSemblanza.setText(semblanza);
                // The <u> tags draw the address underlined, like a link. onClick later reads the
                // plain text back.
                tvPagina.setText(Html.fromHtml("<u>" + web + "</u>"));
                tvRedes.setText(redes);
                // Spaces in the file name become %20, e.g. "ana perez.jpg" is fetched as URL +
                // "ana%20perez.jpg". Each row shown starts its own download with its own dialog.
                new CargaImagenes().execute(URL+ imagen.replaceAll(" ","%20"));
            }

        }
        @Override
        protected void onCancelled(String[][] strings) {
            super.onCancelled(strings);
        }

        public void onClick(View v) {

        }
    }
    /**
     * Downloads one image. onPreExecute shows the dialog on the UI thread, doInBackground fetches
     * and decodes on a worker thread, and onPostExecute sets the bitmap and closes the dialog.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Mostrar el diálogo de progreso
            pDialog = new ProgressDialog(artista_detalle.this);
            pDialog.setMessage("Cargando Imagen");
            // Back can close the dialog, but the download keeps running and still sets the image
            // when done.
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            Log.i("doInBackground", "Entra en doInBackground");
            String imageURL = URL[0];
            return descargarImagen(imageURL);
        }
        /**
         * A null result, from a failed download or undecodable data, leaves the image view empty.
         * The dialog is dismissed in both cases.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Asignar el Bitmap al ImageView

            imgImagen.setImageBitmap(result);
            pDialog.dismiss(); // Cerrar el diálogo de progreso
        }
        /**
         * Returns null when connecting or reading throws IOException. BitmapFactory also yields
         * null for data it cannot decode.
         */
        private Bitmap descargarImagen (String URL){
            Bitmap bitmap = null;
            try {
                URL url = new URL(URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream input = connection.getInputStream();


                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;


        }



    }
}
