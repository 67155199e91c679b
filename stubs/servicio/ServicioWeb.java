/*
 * Stand-in for the festival's web service, a server that can't be had here, written from the
 * screens that call it. On a free localhost port it serves the pages under /fini/webService/ and
 * the photos under /fini/assets/imagenes/, and it points the system property fini.servidor, which
 * MainActivity.SERVIDOR reads once per run, at itself. Each answer is computed from the query and
 * the tab-separated files in stubs/servicio/datos (a header row of field names, then one row per
 * record); the photos are the PNG files in stubs/servicio/imagenes.
 */
package servicio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ServicioWeb {
    private static final Path RAIZ = Paths.get("stubs", "servicio");
    private static final String WEB_SERVICE = "/fini/webService/";
    private static final String IMAGENES = "/fini/assets/imagenes/";
    /** The one page that answers a single object instead of an array. */
    private static final String UN_OBJETO = "obtener_artistas_invitados_por_nombre.php";

    /**
     * Each page: its path, its data file, the key of its answer and its rules. "q=c" keeps the rows
     * whose field c equals the query value q and "q~c" those whose field c contains it, both
     * ignoring case and accents; "c>n" sends field c under the name n.
     */
    private static final String[][] PAGINAS = {
            {"obtener_programa_por_evento.php", "programa", "programa", "idtipoevento=idtipoevento"},
            {"obtener_programa_por_dia.php", "programa", "programa", "idfecha=idfecha"},
            {"busqueda/buscar_programa.php", "programa", "programa", "busqueda~nombre_programa"},
            {"obtener_sedes.php", "sedes", "sedes", ""},
            {"busqueda/buscar_sedes.php", "sedes", "sedes", "busqueda~nombre_dependencia"},
            {"obtener_artistas_invitados_todos.php", "invitados", "invitados", ""},
            {"busqueda/buscar_artistas.php", "invitados", "invitados", "busqueda~nombre_invitado"},
            {UN_OBJETO, "invitados", "invitados", "nombreInvitado=nombre_invitado"},
            {"obtener_concurso_por_categoria.php", "concurso", "categoria", "idcategoria=idcategoria idtipo=idtipo"},
            {"obtener_exposiciones_todos.php", "exposiciones", "exposiciones", ""},
            {"busqueda/buscar_exposiciones.php", "exposiciones", "exposiciones", "busqueda~nombreexposicion"},
            {"obtener_notificaciones.php", "notificaciones", "notificaciones", ""},
            {"busqueda/buscar_notificaciones.php", "notificaciones", "notificaciones",
                    "busqueda~notificacion notificacion>cuerpo_notificacion"},
            {"obtener_nosotros.php", "nosotros", "nosotros", ""},
            {"obtener_pais_invitado.php", "pais", "pais", ""},
    };

    private static HttpServer servidor;
    private static int puerto;

    private ServicioWeb() {
    }

    /**
     * Starts the service, on a free port the first time and on the same port after detener, and
     * sets fini.servidor to its address. Does nothing while it runs.
     */
    public static synchronized void iniciar() throws IOException {
        if (servidor != null) {
            return;
        }
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", ServicioWeb::atender);
        servidor.start();
        puerto = servidor.getAddress().getPort();
        System.setProperty("fini.servidor", "http://127.0.0.1:" + puerto);
    }

    /** Stops the service, so that its address refuses connections until iniciar. */
    public static synchronized void detener() {
        servidor.stop(0);
        servidor = null;
    }

    private static void atender(HttpExchange intercambio) throws IOException {
        // The screens may put two slashes in a row.
        String ruta = intercambio.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] cuerpo = null;
        if (ruta.startsWith(WEB_SERVICE)) {
            String nombre = ruta.substring(WEB_SERVICE.length());
            for (String[] pagina : PAGINAS) {
                if (pagina[0].equals(nombre)) {
                    cuerpo = responder(pagina, consulta(intercambio.getRequestURI().getRawQuery()))
                            .getBytes(StandardCharsets.UTF_8);
                    intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
        } else if (ruta.startsWith(IMAGENES)) {
            Path foto = RAIZ.resolve("imagenes").resolve(ruta.substring(IMAGENES.length()));
            if (Files.isRegularFile(foto)) {
                cuerpo = Files.readAllBytes(foto);
                intercambio.getResponseHeaders().set("Content-Type", "image/png");
            }
        }
        if (cuerpo == null) {
            intercambio.sendResponseHeaders(404, -1);
        } else {
            intercambio.sendResponseHeaders(200, cuerpo.length);
            try (OutputStream salida = intercambio.getResponseBody()) {
                salida.write(cuerpo);
            }
        }
        intercambio.close();
    }

    private static Map<String, String> consulta(String cruda) {
        Map<String, String> valores = new HashMap<>();
        if (cruda != null) {
            for (String par : cruda.split("&")) {
                String[] partes = par.split("=", 2);
                valores.put(partes[0], partes.length > 1 ? URLDecoder.decode(partes[1], StandardCharsets.UTF_8) : "");
            }
        }
        return valores;
    }

    private static String responder(String[] pagina, Map<String, String> valores) throws IOException {
        List<String> lineas = Files.readAllLines(RAIZ.resolve("datos").resolve(pagina[1] + ".tsv"),
                StandardCharsets.UTF_8);
        String[] campos = lineas.get(0).split("\t");
        String[] reglas = pagina[3].isEmpty() ? new String[0] : pagina[3].split(" ");
        List<String> objetos = new ArrayList<>();
        for (String linea : lineas.subList(1, lineas.size())) {
            Map<String, String> fila = new HashMap<>();
            String[] celdas = linea.split("\t", -1);
            for (int i = 0; i < campos.length; i++) {
                fila.put(campos[i], celdas[i]);
            }
            if (cumple(fila, reglas, valores)) {
                objetos.add(objeto(campos, fila, reglas));
            }
        }
        String datos = UN_OBJETO.equals(pagina[0]) && !objetos.isEmpty()
                ? objetos.get(0) : "[" + String.join(",", objetos) + "]";
        return "{\"estado\":" + json(objetos.isEmpty() ? "0" : "1") + "," + json(pagina[2]) + ":" + datos + "}";
    }

    private static boolean cumple(Map<String, String> fila, String[] reglas, Map<String, String> valores) {
        for (String regla : reglas) {
            String[] partes = regla.split("[=~]");
            if (partes.length < 2) {
                continue;
            }
            String buscado = normalizar(valores.getOrDefault(partes[0], ""));
            String campo = normalizar(fila.get(partes[1]));
            if (regla.contains("~") ? !campo.contains(buscado) : !campo.equals(buscado)) {
                return false;
            }
        }
        return true;
    }

    private static String objeto(String[] campos, Map<String, String> fila, String[] reglas) {
        List<String> pares = new ArrayList<>();
        for (String campo : campos) {
            String nombre = campo;
            for (String regla : reglas) {
                if (regla.startsWith(campo + ">")) {
                    nombre = regla.substring(campo.length() + 1);
                }
            }
            pares.add(json(nombre) + ":" + json(fila.get(campo)));
        }
        return "{" + String.join(",", pares) + "}";
    }

    /** Lower case without accents, as a MySQL _ci column compares. */
    private static String normalizar(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String json(String texto) {
        StringBuilder salida = new StringBuilder("\"");
        for (char c : texto.toCharArray()) {
            if (c == '"' || c == '\\') {
                salida.append('\\').append(c);
            } else if (c < ' ') {
                salida.append(String.format("\\u%04x", (int) c));
            } else {
                salida.append(c);
            }
        }
        return salida.append('"').toString();
    }
}
