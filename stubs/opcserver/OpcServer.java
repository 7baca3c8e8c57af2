/*
 * Stand-in for the OPC data server, a host that can't be had here: it answers ItemPage's socket
 * requests with values from a table file.
 *
 * Start: java stubs/opcserver/OpcServer.java <port> <table file>
 * It listens on 127.0.0.1. Each request line (gb2312) is group(name, orgId) > items(name) >
 * item(itemServerName, ...); the answer is one line with the same group and items, each item with
 * itemServerName, value, time, status, max, min in that order. The table (UTF-8) has a line per
 * itemServerName: "name value max min"; it is read afresh for every request. An itemServerName
 * that the table lacks gives an errorMsg element before the items, and is left out of them.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class OpcServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		File table = new File(args[1]);
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("OPC data server stand-in on 127.0.0.1:" + port + ", table " + table);
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client, table)).start();
			}
		}
	}

	private static void serve(Socket client, File table) {
		try (Socket socket = client;
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "gb2312"));
				Writer out = new OutputStreamWriter(socket.getOutputStream(), "gb2312")) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					out.write(answer(line, readTable(table)) + "\n");
					out.flush();
				}
			}
		} catch (Exception e) {
			System.out.println("connection ended: " + e);
		}
	}

	private static Map<String, String[]> readTable(File table) throws IOException {
		Map<String, String[]> values = new HashMap<String, String[]>();
		for (String row : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
			String[] f = row.trim().split("\\s+");
			if (f.length >= 4 && !f[0].startsWith("#")) {
				values.put(f[0], new String[] { f[1], f[2], f[3] });
			}
		}
		return values;
	}

	private static String answer(String request, Map<String, String[]> values) throws Exception {
		Element group = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(request))).getDocumentElement();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StringBuilder error = new StringBuilder();
		StringBuilder body = new StringBuilder();
		NodeList itemsList = group.getElementsByTagName("items");
		for (int i = 0; i < itemsList.getLength(); i++) {
			Element items = (Element) itemsList.item(i);
			body.append("<items name='").append(escape(items.getAttribute("name"))).append("'>");
			NodeList itemList = items.getElementsByTagName("item");
			for (int x = 0; x < itemList.getLength(); x++) {
				String name = ((Element) itemList.item(x)).getAttribute("itemServerName");
				String[] row = values.get(name);
				if (row == null) {
					error.append(error.length() == 0 ? "" : ", ").append(name);
					continue;
				}
				body.append("<item itemServerName='").append(escape(name)).append("' value='").append(escape(row[0]))
						.append("' time='").append(time).append("' status='ok' max='").append(escape(row[1]))
						.append("' min='").append(escape(row[2])).append("'/>");
			}
			body.append("</items>");
		}
		return "<?xml version='1.0' encoding='utf-8'?><group name='" + escape(group.getAttribute("name"))
				+ "' orgId='" + escape(group.getAttribute("orgId")) + "'>"
				+ (error.length() == 0 ? "" : "<errorMsg msg='未知的数据项: " + escape(error.toString()) + "'/>")
				+ body + "</group>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
	}
}
