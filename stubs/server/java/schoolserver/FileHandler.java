// The project's stand-in for the school's server, written from the app's calls (see stubs/server).
// Uploaded files:
//  POST /api/arquivo/upload   FileUploadApi.FileUploadService (Retrofit, multipart, sent by the
//       app's FileUploader): parts "file_name" (the file, with its name), "file" (the label),
//       "file_tipo" (IMAGEM or ARQUIVO) and, for images, "file_h"/"file_w"
//       -> app/attachment/RemoteItem {status, mensagemRetorno, id, urlPublica}.
//  GET  /arquivos/{id}        the uploaded bytes, at the urlPublica given, or a file the seed names
//                             (stubs/server/files; no session needed).
// Files live in memory for the server's run; other handlers find them with stored(id).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class FileHandler {
    /** An uploaded file. */
    /** Where the files that the seed names are kept, from the project's root. */
    static final String SEED_FILES = "stubs/server/files";

    static final class StoredFile {
        final int id;
        final String name;
        final String type;
        final String contentType;
        final byte[] bytes;
        final String publicUrl;

        StoredFile(int id, String name, String type, String contentType, byte[] bytes, String publicUrl) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.contentType = contentType;
            this.bytes = bytes;
            this.publicUrl = publicUrl;
        }
    }

    /** One part of a multipart body. */
    private static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] content;
    }

    private final SchoolState state;
    private final Map<Integer, StoredFile> files = new HashMap<>();
    private int nextId = 70001;

    FileHandler(SchoolState state) {
        this.state = state;
    }

    void register(SchoolServer server) {
        server.route("POST", "/api/arquivo/upload", this::upload);
        server.route("GET", "/arquivos/{id}", this::download);
    }

    synchronized StoredFile stored(Integer id) {
        return id == null ? null : files.get(id);
    }

    private JsonObject upload(HttpExchange ex, JsonObject body) throws IOException {
        state.requireSession(Http.token(ex, body));

        Map<String, Part> parts = parseMultipart(ex);
        Part file = parts.get("file_name");
        if (file == null || file.content == null || file.content.length == 0) {
            throw Http.ApiError.of(Http.VALIDATION, "Nenhum arquivo enviado.");
        }
        Part label = parts.get("file");
        Part type = parts.get("file_tipo");
        String name = label != null ? text(label) : file.fileName;

        StoredFile stored;
        synchronized (this) {
            int id = nextId++;
            String url = "http://" + Http.header(ex, "Host") + "/arquivos/" + id;
            stored = new StoredFile(id, name, type != null ? text(type) : "ARQUIVO",
                    file.contentType != null ? file.contentType : "application/octet-stream", file.content, url);
            files.put(id, stored);
        }

        JsonObject o = Http.ok("");
        o.addProperty("id", stored.id);
        o.addProperty("urlPublica", stored.publicUrl);
        return o;
    }

    /** Sends the bytes itself, so it returns null. */
    private JsonElement download(HttpExchange ex, JsonObject body) throws IOException {
        String path = ex.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        StoredFile file;
        try {
            file = stored(Integer.valueOf(last));
        } catch (NumberFormatException e) {
            file = null;
        }
        if (file == null) {
            file = seedFile(last);
        }
        if (file == null) {
            throw new Http.ApiError(404, Http.GENERIC, "Arquivo não encontrado.");
        }
        ex.getResponseHeaders().set("Content-Type", file.contentType);
        ex.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file.bytes);
        }
        return null;
    }

    /** A file that the seed names (logos, photos, attachments), kept in stubs/server/files. */
    private static StoredFile seedFile(String name) throws IOException {
        java.nio.file.Path path = java.nio.file.Paths.get(SEED_FILES, name).normalize();
        if (!path.startsWith(SEED_FILES) || !java.nio.file.Files.isRegularFile(path)) {
            return null;
        }
        String type = java.nio.file.Files.probeContentType(path);
        return new StoredFile(0, name, "ARQUIVO", type != null ? type : "application/octet-stream",
                java.nio.file.Files.readAllBytes(path), null);
    }

    private static String text(Part part) {
        return new String(part.content, StandardCharsets.UTF_8).trim();
    }

    /** The parts by name; bytes are kept as sent. */
    private static Map<String, Part> parseMultipart(HttpExchange ex) throws IOException {
        String contentType = Http.header(ex, "Content-Type");
        String boundary = null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String p = param.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = p.substring("boundary=".length()).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            throw new Http.ApiError(400, Http.VALIDATION, "Corpo multipart sem boundary.");
        }

        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;

        Map<String, Part> parts = new LinkedHashMap<>();
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            partStart = text.indexOf("\r\n", partStart) + 2;
            int next = text.indexOf("\r\n" + delimiter, partStart);
            if (partStart < 2 || next < 0) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }

            Part part = new Part();
            for (String header : text.substring(partStart, headersEnd).split("\r\n")) {
                String lower = header.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(header, "name");
                    part.fileName = param(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = header.substring("content-type:".length()).trim();
                }
            }
            byte[] content = new byte[next - (headersEnd + 4)];
            System.arraycopy(raw, headersEnd + 4, content, 0, content.length);
            part.content = content;
            if (part.name != null) {
                parts.put(part.name, part);
            }
            start = next + 2;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            String t = p.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith(key + "=")) {
                String v = t.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                // Part names and file names come UTF-8 encoded.
                return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
