// Stand-in for Google's Directions web service (maps/api/directions/json), which can't be reached here: a small
// HTTP server on 127.0.0.1 answering the same JSON for `origin` and `destination`. With no road map to route
// on, it drives along the latitude of the origin, then along the longitude of the destination (one turn),
// and answers that path as an encoded polyline with its length in metres. Point the app's Remote Config key
// edu_directions_api_url at url(); run alone with `java directions.DirectionsServer PORT`.
package directions;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DirectionsServer {
	private final HttpServer server;

	public DirectionsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/maps/api/directions/json", this::handle);
		server.start();
	}

	/** The base URL the app appends its query to. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/directions/json";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		// Only "lat,lng" is understood; an address, which the real service geocodes, gets
		// INVALID_REQUEST.
		LatLng origin = point(query.get("origin"));
		LatLng destination = point(query.get("destination"));
		String body = origin == null || destination == null
				? "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}"
				: route(origin, destination);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** "lat,lng" in degrees, or null when it isn't one. */
	private static LatLng point(String value) {
		String[] parts = value == null ? new String[0] : value.split(",");
		try {
			return parts.length == 2 ? new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String route(LatLng origin, LatLng destination) {
		List<LatLng> path = Arrays.asList(origin, new LatLng(origin.latitude, destination.longitude), destination);
		long metres = Math.round(SphericalUtil.computeLength(path));
		String points = PolyUtil.encode(path).replace("\\", "\\\\");
		// Only distance and overview_polyline; real routes also carry duration, steps, addresses
		// and bounds.
		return String.format(Locale.ENGLISH, "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"%.1f km\","
				+ "\"value\":%d}}],\"overview_polyline\":{\"points\":\"%s\"}}]}", metres / 1000.0, metres, points);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new DirectionsServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}
}
