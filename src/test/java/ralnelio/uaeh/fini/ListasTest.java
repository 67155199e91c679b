/*
 * Opens each screen that reads the web service, lets its background tasks finish through the base
 * class's esperar, then checks rows, texts, photos and started intents against the data files
 * ServicioWeb serves. Lists are read with columna, which builds every row from the adapter, so
 * checks do not depend on which rows are laid out. escribir types into etBuscar and waits again so
 * the search result has arrived before it is read. Intents come from the screen's Robolectric
 * shadow, which hands each one out once, so every assertion sees the intent of the click just
 * before it.
 */
package ralnelio.uaeh.fini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import servicio.ServicioWeb;

/** The screens that read the web service, against its stand-in. */
public class ListasTest extends PruebaFini {

    /**
     * Waiting after the change lets any task the new text started finish and post its result, so
     * the list read next matches this query and not the previous one.
     */
    private static void escribir(Activity pantalla, String texto) throws InterruptedException {
        ((EditText) pantalla.findViewById(R.id.etBuscar)).setText(texto);
        esperar();
    }

    private static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    /**
     * The drawable must be a BitmapDrawable holding a bitmap; a view with no drawable fails here
     * with a NullPointerException rather than the message, and another drawable type with a
     * ClassCastException.
     */
    private static void assertFoto(Activity pantalla, int id) {
        BitmapDrawable foto = (BitmapDrawable) ((ImageView) pantalla.findViewById(id)).getDrawable();
        assertNotNull("no photo in view " + id, foto.getBitmap());
    }

    /** The screen started last is a view of direccion. */
    private static void assertVista(Activity pantalla, String direccion) {
        // getNextStartedActivity removes the intent it returns, so checking a second start needs a
        // second call; with nothing started it returns null and getAction throws.
        Intent intento = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intento.getAction());
        assertEquals(direccion, intento.getDataString());
    }

    @Test
    public void programaEspecificoListaUnTipoDeEvento() throws Exception {
        // The extras match programa's tile for event type 3; the title shown is the nombreEvento
        // extra itself, and in each row the time sits in tvInfoEtiqueta and the event kind in
        // txtHora.
        programa_especifico pantalla = abrir(programa_especifico.class, programaPor(3, "TALLERES", "evento"));
        ListView lista = pantalla.findViewById(R.id.lvPrograma);
        assertEquals("TALLERES", texto(pantalla, R.id.txtTitulo));
        assertEquals(Arrays.asList("Taller de cianotipia", "Taller de goma bicromatada", "Taller de fotolibro"),
                columna(lista, R.id.txtArtista));
        assertEquals(Arrays.asList("09:00", "10:00", "09:30"), columna(lista, R.id.tvInfoEtiqueta));
        assertEquals(Collections.nCopies(3, "Taller"), columna(lista, R.id.txtHora));
    }

    @Test
    public void programaEspecificoListaUnDia() throws Exception {
        // Filtering by "dia" with id 2 gives the rows of the third of May; txtFecha shows the
        // short form "3 de mayo" while the title keeps the extra's "03 de Mayo".
        programa_especifico pantalla = abrir(programa_especifico.class, programaPor(2, "03 de Mayo", "dia"));
        ListView lista = pantalla.findViewById(R.id.lvPrograma);
        assertEquals("03 de Mayo", texto(pantalla, R.id.txtTitulo));
        assertEquals(Arrays.asList("Taller de cianotipia", "Cortometrajes del país invitado"),
                columna(lista, R.id.txtArtista));
        assertEquals(Collections.nCopies(2, "3 de mayo"), columna(lista, R.id.txtFecha));
    }

    @Test
    public void buscarListaLoQueCoincideYNadaSinCoincidencias() throws Exception {
        buscar pantalla = abrir(buscar.class);
        ListView lista = pantalla.findViewById(R.id.lvBuscar);
        // Matching ignores case, so lower-case "taller de" finds the titles starting with "Taller
        // de"; a term found nowhere must empty the adapter rather than leave the previous rows.
        escribir(pantalla, "taller de");
        assertEquals(Arrays.asList("Taller de cianotipia", "Taller de goma bicromatada", "Taller de fotolibro"),
                columna(lista, R.id.txtArtista));
        escribir(pantalla, "ninguno");
        assertEquals(0, lista.getAdapter().getCount());
    }

    @Test
    public void sedesListaTodasYBusca() throws Exception {
        sedes pantalla = abrir(sedes.class);
        ListView lista = pantalla.findViewById(R.id.lvSedes);
        // With an empty box every place is listed in file order; txtMapas joins name and address
        // with ", ", the text the map link later uses.
        assertEquals(Arrays.asList("Centro de las Artes", "Museo de Minería", "Cine Club", "Teatro Municipal"),
                columna(lista, R.id.tvInfoEtiqueta));
        assertEquals(Arrays.asList("Centro de las Artes, Calle Guerrero 201", "Museo de Minería, Calle Mina 110",
                "Cine Club, Avenida Juárez 300", "Teatro Municipal, Plaza Mayor"), columna(lista, R.id.txtMapas));
        escribir(pantalla, "cine");
        assertEquals(Collections.singletonList("Cine Club"), columna(lista, R.id.tvInfoEtiqueta));
        assertEquals(Collections.singletonList("Avenida Juárez 300"), columna(lista, R.id.txtDireccion));
        // ServicioWeb matches with String.contains, so % is taken literally and not as a wildcard:
        // "cine%" finds nothing although "cine" found one row.
        escribir(pantalla, "cine%");
        assertEquals(0, lista.getAdapter().getCount());
    }

    @Test
    public void laEtiquetaDelMapaAbreElMapaDeSuSede() throws Exception {
        sedes pantalla = abrir(sedes.class);
        // getChildAt sees only rows already laid out, which the setup in abrir provides; child 1
        // is the second place, Museo de Minería.
        TextView mapa = ((ListView) pantalla.findViewById(R.id.lvSedes)).getChildAt(1).findViewById(R.id.txtMapas);
        mapa.performClick();
        // The address goes into the query unencoded, spaces and accents included, and
        // getDataString is compared as that exact text.
        assertVista(pantalla, "http://maps.google.com/maps?q=Museo de Minería, Calle Mina 110");
    }

    @Test
    public void artistasListaBuscaYAbreElArtistaTocado() throws Exception {
        artistas pantalla = abrir(artistas.class);
        ListView lista = pantalla.findViewById(R.id.lvArtistas);
        assertEquals(Arrays.asList("José Peña", "Ana Torres", "Luis Ibáñez"), columna(lista, R.id.tvInfoEtiqueta));
        // "100%" finds no artist, the percent sign being matched as text; "pena" then finds "José
        // Peña" because the service strips accents and case from both sides before comparing.
        escribir(pantalla, "100%");
        assertEquals(0, lista.getAdapter().getCount());
        escribir(pantalla, "pena");
        assertEquals(Collections.singletonList("José Peña"), columna(lista, R.id.tvInfoEtiqueta));
        // The row view built by the adapter is passed as the tapped view; the screen must send the
        // name with its space as %20 and its accents unchanged, and finish itself after starting
        // the detail.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        assertEquals("José%20Peña", siguiente(pantalla, artista_detalle.class).getStringExtra("nombre"));
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void artistaDetalleMuestraAlArtistaDeNombreConAcentos() throws Exception {
        // The name arrives %20-encoded as artistas sends it; the service URL-decodes query values,
        // compares them with nombre_invitado ignoring accents and case, and for this page answers
        // one object whose fields fill these views.
        artista_detalle pantalla = abrir(artista_detalle.class, new Intent().putExtra("nombre", "José%20Peña"));
        assertEquals("José Peña", texto(pantalla, R.id.txtNombre));
        assertEquals("Mexicana", texto(pantalla, R.id.txtNacionalidad));
        assertTrue(texto(pantalla, R.id.txtSemblanza).startsWith("Fotógrafo documental"));
        assertEquals("@josepena", texto(pantalla, R.id.txtRedes));
        assertFoto(pantalla, R.id.imagen);
        pantalla.findViewById(R.id.txtWeb).performClick();
        assertVista(pantalla, "http://josepena.example.org");
    }

    @Test
    public void unaPaginaWebSinEsquemaSeAbreComoHttp() throws Exception {
        ComponentName navegador = new ComponentName("navegador", "navegador.Navegador");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addDataScheme("http");
        http.addCategory(Intent.CATEGORY_DEFAULT);
        // A browser for http only, so the label as it is ("www...") has no app to open it.
        ShadowPackageManager paquetes = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        paquetes.addActivityIfNotPresent(navegador);
        paquetes.addIntentFilterForActivity(navegador, http);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        artista_detalle pantalla = abrir(artista_detalle.class, new Intent().putExtra("nombre", "Ana%20Torres"));
        pantalla.findViewById(R.id.txtWeb).performClick();
        assertVista(pantalla, "http://www.anatorres.example.org");
    }

    @Test
    public void paisMuestraSuTextoYCincoFotos() throws Exception {
        pais pantalla = abrir(pais.class);
        assertEquals("Chile", texto(pantalla, R.id.txtPais));
        assertTrue(texto(pantalla, R.id.txtSemblanza2).startsWith("Chile es el país invitado"));
        // Each of the five photo views must hold a bitmap once esperar has returned.
        for (int foto : new int[] {R.id.foto1, R.id.foto2, R.id.foto3, R.id.foto4, R.id.foto5}) {
            assertFoto(pantalla, foto);
        }
    }

    @Test
    public void cadaCategoriaDelConcursoListaProfesionalesYEstudiantes() throws Exception {
        // Professionals and students each category has in the stand-in's data.
        Object[][] categorias = {
                {fotografia.class, 26, 0},
                {tecnica.class, 12, 14},
                {cartel.class, 15, 11},
                {video.class, 10, 16},
        };
        for (Object[] categoria : categorias) {
            Activity pantalla = abrir(((Class<?>) categoria[0]).asSubclass(Activity.class));
            int[] listas = {R.id.lvProfesionales, R.id.lvEstudiantes};
            // tipo 0 reads lvProfesionales and tipo 1 lvEstudiantes, whose expected counts sit at
            // categoria[1] and categoria[2]; fotografia expects 0 students, so an empty list must
            // work too.
            for (int tipo = 0; tipo < 2; tipo++) {
                List<String> nombres = columna(pantalla.findViewById(listas[tipo]), R.id.tvInfoEtiqueta);
                assertEquals(categoria[1 + tipo], nombres.size());
                // Every row must show a name; an empty text fails this even when the count
                // matches.
                assertFalse("a row left empty", nombres.contains(""));
            }
        }
    }

    @Test
    public void exposicionesListaYBusca() throws Exception {
        exposiciones pantalla = abrir(exposiciones.class);
        ListView lista = pantalla.findViewById(R.id.lvExposiciones);
        assertEquals(Arrays.asList("Luz de mina", "Territorios", "Cianotipias del desierto"),
                columna(lista, R.id.tvInfoEtiqueta));
        // The search matches the exhibition name, yet the check reads txtArtista, the author shown
        // in the one matching row.
        escribir(pantalla, "cianotipias del");
        assertEquals(Collections.singletonList("Colectivo Atacama"), columna(lista, R.id.txtArtista));
    }

    @Test
    public void tocarUnaExposicionAbreSuPagina() throws Exception {
        exposiciones pantalla = abrir(exposiciones.class);
        ListView lista = pantalla.findViewById(R.id.lvExposiciones);
        // Tapping the second laid-out row must start exposicion_especifica; siguiente fails if
        // another screen or none was started.
        lista.performItemClick(lista.getChildAt(1), 1, 0);
        siguiente(pantalla, exposicion_especifica.class);
    }

    @Test
    public void notificacionesListaYBusca() throws Exception {
        notificaciones pantalla = abrir(notificaciones.class);
        ListView lista = pantalla.findViewById(R.id.lvNotificaciones);
        assertEquals(4, lista.getAdapter().getCount());
        // "proyeccion" without an accent still finds "proyección" because both sides lose accents
        // before comparing; "50%" finds the row containing that text, the percent sign matched
        // literally.
        escribir(pantalla, "proyeccion");
        assertEquals(Collections.singletonList("La proyección del martes empieza a las 19:30."),
                columna(lista, R.id.tvInfoEtiqueta));
        escribir(pantalla, "50%");
        assertEquals(Collections.singletonList("Entrada con 50% de descuento para estudiantes."),
                columna(lista, R.id.tvInfoEtiqueta));
    }

    @Test
    public void nosotrosMuestraElTexto() throws Exception {
        nosotros pantalla = abrir(nosotros.class);
        assertTrue(texto(pantalla, R.id.textoNosotros).startsWith("El festival reúne cada mayo"));
    }

    @Test
    public void sinServicioLasPantallasQuedanVacias() throws Exception {
        // With the server stopped every request is refused, and the screens must show empty lists
        // and texts instead of failing. The finally block restarts it on the same port, so
        // fini.servidor stays valid for later tests.
        ServicioWeb.detener();
        try {
            sedes pantalla = abrir(sedes.class);
            assertEquals(0, ((ListView) pantalla.findViewById(R.id.lvSedes)).getAdapter().getCount());
            assertEquals("", texto(abrir(pais.class), R.id.txtPais));
        } finally {
            ServicioWeb.iniciar();
        }
    }
}
