/*
 * Stand-in for the printer that SmartPrinter sends its jobs to (a device, not rebuilt here).
 * Run: java stubs/PrinterServer.java PORT OUTDIR
 * It listens on loopback and speaks the app's protocol (TCPUtil): every int is 4 bytes
 * little-endian, strings are EUC-KR.
 *   command 2, a print job: the 8 bytes of the Base64 four-digit phone number, the file count, then
 *     for each file its copies, its name's length and name, its size and bytes. Each file is written
 *     into OUTDIR, one line is printed for it (name, copies, bytes, number), and "OK" is answered,
 *     or "FAIL" when the file can't be written.
 *   command 0: a length-prefixed message, printed and answered with "OK".
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class PrinterServer {

	private static final Charset EUC_KR = Charset.forName("EUC-KR");

	public static void main(String[] args) throws IOException {
		Path outDir = Files.createDirectories(Path.of(args[1]));
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Printer on 127.0.0.1:" + server.getLocalPort() + ", printing into " + outDir);
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> serve(socket, outDir)).start();
			}
		}
	}

	private static void serve(Socket socket, Path outDir) {
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				int command = readInt(in);
				if (command == 2) {
					String number = new String(Base64.getDecoder().decode(readBytes(in, 8)), StandardCharsets.US_ASCII);
					int count = readInt(in);
					for (int i = 0; i < count; i++) {
						int copies = readInt(in);
						String name = new String(readBytes(in, readInt(in)), EUC_KR);
						byte[] file = readBytes(in, readInt(in));
						String answer = "OK";
						try {
							Files.write(outDir.resolve(Path.of(name).getFileName()), file);
						} catch (IOException e) {
							answer = "FAIL";
						}
						System.out.println("print " + name + " copies=" + copies + " bytes=" + file.length + " number=" + number + " " + answer);
						out.write(answer.getBytes(StandardCharsets.US_ASCII));
						out.flush();
					}
				} else if (command == 0) {
					System.out.println("message " + new String(readBytes(in, readInt(in)), EUC_KR));
					out.write("OK".getBytes(StandardCharsets.US_ASCII));
					out.flush();
				} else {
					System.out.println("unknown command " + command);
					return;
				}
			}
		} catch (EOFException e) {
			// the client has closed the connection
		} catch (IOException e) {
			System.out.println("connection lost: " + e.getMessage());
		}
	}

	private static int readInt(DataInputStream in) throws IOException {
		return ByteBuffer.wrap(readBytes(in, 4)).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	private static byte[] readBytes(DataInputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return bytes;
	}
}
