/*
 * Acts as a one-connection socket server for ChartPage's tests. It reads gb2312 lines, answers
 * each line with the reply computed for that request's number plus a newline, and records the line
 * in requests. The tests read requests to see what the app sent.
 */
package yyt.act;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntFunction;

/** The test's own socket peer on 127.0.0.1: answers request n (from 0) with the reply it is given for n. */
class OpcPeer implements AutoCloseable {

	final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * Port 0 makes the system choose a free port, which port() reports; the socket is bound to the
	 * loopback address with a backlog of 5.
	 */
	private final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));

	OpcPeer(IntFunction<String> reply) throws IOException {
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "gb2312"));
				OutputStream out = socket.getOutputStream();
				String line;
				while ((line = in.readLine()) != null) {
					// The reply is chosen before the line is recorded, so n counts the earlier
					// requests: the first line gets reply(0) and the third gets reply(2).
					out.write((reply.apply(requests.size()) + "\n").getBytes("gb2312"));
					requests.add(line);
				}
			} catch (IOException e) {
			}
		}).start();
	}

	String port() {
		return String.valueOf(server.getLocalPort());
	}

	/** A reply for the item KT1-T of 空调运行. */
	static String value(int value) {
		// value(22) gives a group 1#空调 reply whose KT1-T item has value 22, with max 40 and min
		// 18.
		return "<?xml version='1.0' encoding='utf-8'?><group name='1#空调' orgId='0001'><items name='空调运行'>"
				+ "<item itemServerName='KT1-T' value='" + value + "' time='t' status='ok' max='40' min='18'/></items></group>";
	}

	@Override
	public void close() throws IOException {
		// Closing the server socket makes a pending accept throw, which ends the thread; a
		// connection already accepted keeps running until its stream ends.
		server.close();
	}
}
