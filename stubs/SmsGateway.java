// Stand-in for the SMS gateway that BradatraClient posts to, which can't be had here: not the real
// service. It checks the signature, keeps the messages sent in memory and answers queries on them.
// Run: java stubs/SmsGateway.java PORT APPKEY SECRET (port 0 takes a free one; the URL is printed).
import com.sun.net.httpserver.HttpServer;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SmsGateway {
	static final List<Map<String, String>> sent = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		String appKey = args[1], secret = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/router/", ex -> {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				p.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
			}
			String path = ex.getRequestURI().getPath(), answer;
			int code = 200;
			if (!appKey.equals(p.get("_appKey")) || !md5(secret + p.get("_mstr")).equals(p.get("_secretKey"))) {
				code = 403;
				answer = "error: wrong _appKey or _secretKey";
			} else if (path.equals("/router/sms/send.inf")) {
				answer = send(p);
			} else if (path.equals("/router/sms/query.inf")) {
				answer = URLEncoder.encode(query(p).toString(), UTF_8);
			} else {
				code = 404;
				answer = "error: no service " + path;
			}
			byte[] body = answer.getBytes(UTF_8);
			ex.sendResponseHeaders(code, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.out.println("SMS gateway stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/router/");
	}

	static String md5(String s) throws java.io.IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new java.io.IOException(e);
		}
	}

	// Sign and param come percent-encoded once more by the client.
	static synchronized String send(Map<String, String> p) {
		Map<String, String> sms = new LinkedHashMap<>();
		sms.put("taskId", String.valueOf(sent.size() + 1));
		sms.put("recNo", p.get("_recNo"));
		sms.put("date", LocalDate.now().toString());
		sms.put("sign", URLDecoder.decode(p.get("_smsSign"), UTF_8));
		sms.put("param", URLDecoder.decode(p.get("_smsParam"), UTF_8));
		sms.put("templateId", p.get("_smsTemplateId"));
		sms.put("sendtimer", p.get("_sendtimer"));
		sms.put("extend", p.get("_extend"));
		sent.add(sms);
		return "taskId=" + sms.get("taskId");
	}

	// Messages matching each filter given, page _currentPage (from 1) of _epageSize rows.
	static synchronized List<Map<String, String>> query(Map<String, String> p) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> sms : sent) {
			if (matches(p.get("_recNo"), sms.get("recNo")) && matches(p.get("_taskId"), sms.get("taskId"))
					&& matches(p.get("_queryDate"), sms.get("date"))) {
				found.add(sms);
			}
		}
		int size = Integer.parseInt(p.get("_epageSize"));
		int from = Math.min(found.size(), Math.max(0, (Integer.parseInt(p.get("_currentPage")) - 1) * size));
		return found.subList(from, Math.min(found.size(), from + size));
	}

	static boolean matches(String filter, String value) {
		return filter == null || filter.isEmpty() || filter.equals(value);
	}
}
