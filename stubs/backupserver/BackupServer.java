// Stand-in for the maker's cloud backup server (a remote service, not served by any package): a small HTTP
// server on this machine that answers the requests of com.renmevo.network (Authorize, Upload, SetInfo, GetInfo,
// Download, Logout; paths in com.renmevo.network.helper.ApiUrls). It keeps one backup file per user, product and
// file key, with its info (nickname, date, version). The sign-in behind Authorize is a plain stand-in: any OpenID
// gets a session token. It also stands in for two other outside services: the QQ / Weibo sign-in pages under /Web/
// (login.aspx: a form asking for a name; websso.aspx: the signed-in user as the JSON the app reads, its OpenID made
// from the sign-in type and the name) and the update file /download/app_update.txt (the version its starter sets
// with setUpdate; none until then). Started by the code that needs it (a test); the app reaches it through the
// settings ApiUrls.SERVER_KEY (backup and sign-in) and UpdateChecker.UPDATE_URL_KEY (the update file).
package backupserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public class BackupServer implements HttpHandler {
	private static class Backup {
		byte[] data;
		String dateTime;
		String version;
	}

	private final HttpServer server;
	private final Map<String, String> users = new HashMap<String, String>();      // token -> OpenID
	private final Map<String, String> nickNames = new HashMap<String, String>();  // OpenID -> NickName
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();    // token -> file not yet kept
	private final Map<String, Backup> backups = new HashMap<String, Backup>();    // OpenID/ProductID/FileKey -> file
	private byte[] updateFile;                                                     // app_update.txt, null: none

	private BackupServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Api/", this);
		server.createContext("/Web/", this::signIn);
		server.createContext("/download/app_update.txt", this::update);
		server.start();
	}

	public static BackupServer start() throws IOException {
		return new BackupServer();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Api";
	}

	/** The address of the update file (for the setting UpdateChecker.UPDATE_URL_KEY). */
	public String getUpdateUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/download/app_update.txt";
	}

	/** Publishes a version in the update file (the maker's format, GB2312), as the maker does for a release. */
	public synchronized void setUpdate(String version, String description) throws IOException {
		Map<String, String> info = new HashMap<String, String>();
		info.put("ver", version);
		info.put("name", "生意如何进销存");
		info.put("desc", description);
		info.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/download/littlestore.apk");
		updateFile = new Gson().toJson(info).getBytes("GB2312");
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/Api/".length());
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			params.putAll(parse(new String(body, "UTF-8")));
		}
		Map<String, String> answer = new HashMap<String, String>();
		if (name.equals("Authorize")) {
			String openId = params.get("OpenID");
			if (openId == null || openId.length() == 0) {
				error(exchange, 401, "登录信息无效");
				return;
			}
			String token = UUID.randomUUID().toString();
			users.put(token, openId);
			if (params.get("NickName") != null) {
				nickNames.put(openId, params.get("NickName"));
			}
			answer.put("Token", token);
			answer.put("NickName", nickNames.get(openId));
			send(exchange, 200, answer);
			return;
		}
		String token = params.get("Token");
		String openId = token == null ? null : users.get(token);
		if (openId == null) {
			error(exchange, 401, "未登录");
			return;
		}
		String key = openId + "/" + params.get("ProductID") + "/" + params.get("FileKey");
		Backup backup = backups.get(key);
		if (name.equals("Upload")) {
			uploads.put(token, body);
			answer.put("Size", String.valueOf(body.length));
		} else if (name.equals("SetInfo")) {
			byte[] data = uploads.remove(token);
			if (data == null) {
				error(exchange, 400, "没有上传的文件");
				return;
			}
			CRC32 crc = new CRC32();
			crc.update(data);
			if (!String.format("%08X", crc.getValue()).equalsIgnoreCase(params.get("CRC32"))) {
				error(exchange, 400, "文件校验失败");
				return;
			}
			backup = new Backup();
			backup.data = data;
			backup.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
			backup.version = params.get("Version");
			backups.put(key, backup);
			putInfo(answer, openId, backup);
		} else if (name.equals("GetInfo")) {
			putInfo(answer, openId, backup);
		} else if (name.equals("Download")) {
			if (backup == null) {
				error(exchange, 404, "没有备份文件");
				return;
			}
			exchange.sendResponseHeaders(200, backup.data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(backup.data);
			out.close();
			return;
		} else if (name.equals("Logout")) {
			users.remove(token);
			uploads.remove(token);
		} else {
			error(exchange, 404, "未知请求");
			return;
		}
		send(exchange, 200, answer);
	}

	private synchronized void update(HttpExchange exchange) throws IOException {
		if (updateFile == null) {
			error(exchange, 404, "没有版本信息");
			return;
		}
		exchange.sendResponseHeaders(200, updateFile.length);
		OutputStream out = exchange.getResponseBody();
		out.write(updateFile);
		out.close();
	}

	// login.aspx?oauth=tencent|sina&refurl=WEBSSO: a form for the name; websso.aspx?oauth=..&user=..: the user signed in
	private void signIn(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/Web/".length());
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String oauth = params.get("oauth");
		String user = params.get("user");
		String body;
		if (name.equals("login.aspx") && oauth != null) {
			body = "<form action=\"websso.aspx\" method=\"get\"><input type=\"hidden\" name=\"oauth\" value=\"" + oauth
					+ "\">帐号 <input type=\"text\" name=\"user\"><input type=\"submit\" value=\"登录\"></form>";
		} else if (name.equals("websso.aspx") && oauth != null && user != null && user.length() > 0) {
			Map<String, String> sso = new HashMap<String, String>();
			sso.put("AuthType", oauth);
			sso.put("OpenID", oauth + "-" + user);
			sso.put("NickName", user);
			body = "<p>" + new Gson().toJson(sso) + "</p>";
		} else if (name.equals("websso.aspx")) {
			body = "<p>登录失败</p>";
		} else {
			error(exchange, 404, "未知请求");
			return;
		}
		byte[] data = ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private void putInfo(Map<String, String> answer, String openId, Backup backup) {
		answer.put("NickName", nickNames.get(openId));
		if (backup != null) {
			answer.put("DateTime", backup.dateTime);
			answer.put("Version", backup.version);
		}
	}

	private static void error(HttpExchange exchange, int code, String message) throws IOException {
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("ErrorMessage", message);
		send(exchange, code, answer);
	}

	private static void send(HttpExchange exchange, int code, Map<String, String> answer) throws IOException {
		byte[] data = new Gson().toJson(answer).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null && query.length() > 0) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[5 * 1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
