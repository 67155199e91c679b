/*
 * Opens each menu screen, taps its tiles through tocar and checks with siguiente which screen each
 * tap starts, the extras it carries and whether the menu finishes itself. Because
 * getNextStartedActivity consumes the intent it returns, every tap is followed at once by its own
 * check. The last test walks a table of screens, pressing back and then home on each and expecting
 * the parent screen and then MainActivity.
 */
package ralnelio.uaeh.fini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

/** The menus' tiles and the back and home buttons of every screen. */
public class MenusTest extends PruebaFini {

    /**
     * Builds the tile's view from the adapter instead of relying on laid-out children, and passes
     * the position as both position and id, so the click handler sees the same number whichever it
     * reads.
     */
    private static void tocar(GridView rejilla, int posicion) {
        rejilla.performItemClick(rejilla.getAdapter().getView(posicion, null, rejilla), posicion, posicion);
    }

    @Test
    public void elMenuAbreCadaPantallaYSeQuedaDebajo() throws Exception {
        Class<?>[] pantallas = {programa.class, sedes.class, buscar.class, artistas.class, pais.class,
                concurso.class, exposiciones.class, notificaciones.class, nosotros.class};
        // The nine tiles, in grid order, open the screens of pantallas; the menu must stay open
        // beneath them, so it is still not finishing after all nine taps.
        MainActivity menu = abrir(MainActivity.class);
        GridView rejilla = menu.findViewById(R.id.gridViewMenu);
        assertEquals(9, rejilla.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            tocar(rejilla, i);
            siguiente(menu, pantallas[i].asSubclass(Activity.class));
        }
        assertFalse(menu.isFinishing());
    }

    @Test
    public void programaAbreCadaTipoDeEventoYElGeneral() throws Exception {
        String[] nombres = {"COLOQUIO", "CONFERENCIAS", "TALLERES", "PROYECCIONES", "CONCIERTOS"};
        programa pantalla = abrir(programa.class);
        GridView rejilla = pantalla.findViewById(R.id.gridViewMenuP);
        assertEquals(6, rejilla.getAdapter().getCount());
        // Tiles 1 to 5 pass their position as idTipoEvento, so tile 3 sends 3 with "TALLERES" and
        // filter "evento"; getIntExtra defaults to 0, so a missing extra fails the check.
        for (int tipo = 1; tipo <= 5; tipo++) {
            tocar(rejilla, tipo);
            Intent intento = siguiente(pantalla, programa_especifico.class);
            assertEquals(tipo, intento.getIntExtra("idTipoEvento", 0));
            assertEquals(nombres[tipo - 1], intento.getStringExtra("nombreEvento"));
            assertEquals("evento", intento.getStringExtra("filtrarPor"));
        }
        assertFalse(pantalla.isFinishing());
        // Tile 0 opens the general programme and, unlike the event tiles, finishes programa, which
        // is why isFinishing is false before this tap and true after.
        tocar(rejilla, 0);
        siguiente(pantalla, general.class);
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void generalAbreCadaDiaYElUltimoMosaicoNada() throws Exception {
        general pantalla = abrir(general.class);
        GridView rejilla = pantalla.findViewById(R.id.gridViewGeneral);
        assertEquals(10, rejilla.getAdapter().getCount());
        // Tile i opens day id i+1, named from i+2 padded to two digits: tile 0 gives 1 and "02 de
        // Mayo", tile 8 gives 9 and "10 de Mayo".
        for (int i = 0; i < 9; i++) {
            tocar(rejilla, i);
            Intent intento = siguiente(pantalla, programa_especifico.class);
            assertEquals(i + 1, intento.getIntExtra("idTipoEvento", 0));
            assertEquals(String.format("%02d de Mayo", i + 2), intento.getStringExtra("nombreEvento"));
            assertEquals("dia", intento.getStringExtra("filtrarPor"));
        }
        // The tenth tile starts nothing and leaves the screen open.
        tocar(rejilla, 9);
        assertNull(shadowOf(pantalla).getNextStartedActivity());
        assertFalse(pantalla.isFinishing());
    }

    @Test
    public void concursoAbreSusCuatroCategorias() throws Exception {
        Class<?>[] categorias = {cartel.class, fotografia.class, tecnica.class, video.class};
        for (int i = 0; i < 4; i++) {
            // concurso finishes itself after each tap, so a new one is opened for every category.
            concurso pantalla = abrir(concurso.class);
            GridView rejilla = pantalla.findViewById(R.id.gridViewConcurso);
            assertEquals(4, rejilla.getAdapter().getCount());
            tocar(rejilla, i);
            siguiente(pantalla, categorias[i].asSubclass(Activity.class));
            assertTrue(pantalla.isFinishing());
        }
    }

    @Test
    public void atrasEInicioAbrenSusPantallas() throws Exception {
        // Each case holds the screen, the intent to open it with or null when it needs none, and
        // the screen back must start. Screens needing extras get values the data can answer, and
        // the two programa_especifico cases show that its back leads to programa for an event
        // filter and to general for a day filter.
        Object[][] casos = {
                {programa.class, null, MainActivity.class},
                {general.class, null, programa.class},
                {programa_especifico.class, programaPor(1, "COLOQUIO", "evento"), programa.class},
                {programa_especifico.class, programaPor(1, "02 de Mayo", "dia"), general.class},
                {sedes.class, null, MainActivity.class},
                {buscar.class, null, MainActivity.class},
                {artistas.class, null, MainActivity.class},
                {artista_detalle.class, new Intent().putExtra("nombre", "Ana%20Torres"), artistas.class},
                {pais.class, null, MainActivity.class},
                {concurso.class, null, MainActivity.class},
                {cartel.class, null, concurso.class},
                {fotografia.class, null, concurso.class},
                {tecnica.class, null, concurso.class},
                {video.class, null, concurso.class},
                {exposiciones.class, null, MainActivity.class},
                {exposicion_especifica.class, null, exposiciones.class},
                {notificaciones.class, null, MainActivity.class},
                {nosotros.class, null, MainActivity.class},
        };
        for (Object[] caso : casos) {
            Activity pantalla = abrir(((Class<?>) caso[0]).asSubclass(Activity.class), (Intent) caso[1]);
            pantalla.findViewById(R.id.imageButtonBack).performClick();
            siguiente(pantalla, ((Class<?>) caso[2]).asSubclass(Activity.class));
            pantalla.findViewById(R.id.imageButtonInicio).performClick();
            siguiente(pantalla, MainActivity.class);
            // Lets any task this screen's clicks left pending finish, so it is not still counted
            // while the next case's screen is waited on.
            esperar();
        }
    }
}
