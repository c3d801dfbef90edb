// Stand-in for the Firebase Realtime Database server: serves a JSON file at GET /.json on the loopback.
// Run: java localdb.LocalDatabaseServer <port> <json file>
package localdb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LocalDatabaseServer {
    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String[] request = String.valueOf(in.readLine()).split(" ");
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // skip headers
                    }
                    String status = "405 Method Not Allowed";
                    byte[] body = new byte[0];
                    if (request[0].equals("GET")) {
                        status = "404 Not Found";
                        // Only the root path answers, with the whole file, and the query string is
                        // ignored; the Realtime Database REST API also serves child paths such as
                        // /users.json and accepts writes, which get 405 here.
                        if (request.length > 1 && request[1].split("\\?")[0].equals("/.json")) {
                            status = "200 OK";
                            body = Files.readAllBytes(Paths.get(args[1]));
                        }
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(body);
                } catch (IOException e) {
                    System.err.println(e);
                }
            }
        }
    }
}
