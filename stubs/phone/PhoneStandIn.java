// Stand-in for the phone's text-to-speech app (a device, not rebuilt): a program of its own that
// listens on port 5555 and answers the program's commands, each message UTF-8 text framed by its
// byte length as a 4-byte big-endian int. It prints what it speaks and writes real WAV files for
// <cmnd8>. It answers the licence level "level1" (unpaid); only a test's own call may change that.
package phone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.json.JSONArray;

public class PhoneStandIn {
	public static final int PORT = 5555;
	/** The licence level answered to <cmnd10>; only a test's own call sets it. */
	public static volatile String level = "level1";
	/** Every command received, in order. */
	public static final List<String> heard = Collections.synchronizedList(new ArrayList<>());
	static final Map<String, List<String>> VOICES = new LinkedHashMap<>();
	static {
		VOICES.put("en_US", List.of("en_US~en-us-x-iob-network", "en_US~en-us-x-sfg-local", "en_US~en-us-x-tpd-local"));
		VOICES.put("el_GR", List.of("el_GR~el-gr-x-vfz-local", "el_GR~el-gr-x-vfz-network"));
		VOICES.put("ja_JP", List.of("ja_JP~ja-jp-x-htm-local", "ja_JP~ja-jp-x-jab-network"));
		VOICES.put("de_DE", List.of("de_DE~de-de-x-deb-network", "de_DE~de-de-x-nfh-network"));
	}

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(PORT)) {
			System.out.println("Phone stand-in listening on port " + PORT);
			while (true) {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s));
				t.setDaemon(true);
				t.start();
			}
		}
	}

	static void serve(Socket s) {
		String locale = "en_US", voice = "", pitch = "1", rate = "1";
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			send(out, "Ok");
			while (true) {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				String m = new String(b, StandardCharsets.UTF_8);
				heard.add(m);
				String cmd = m.substring(0, m.indexOf('>') + 1), arg = m.substring(cmd.length());
				String ok = cmd.replace(">", "_ok>");
				switch (cmd) {
				case "<cmnd10>": send(out, ok + level); break;
				case "<cmnd1>": send(out, ok + VOICES.keySet().toString()); break;
				case "<cmnd2>": locale = arg; send(out, ok); break;
				case "<cmnd6>": send(out, ok + new JSONArray(VOICES.getOrDefault(locale, List.of()))); break;
				case "<cmnd7>": voice = arg; send(out, ok); break;
				case "<cmnd4>": pitch = arg; send(out, ok); break;
				case "<cmnd5>": rate = arg; send(out, ok); break;
				case "<cmnd3>":
					System.out.println("Speaking [" + locale + ", " + voice + ", pitch " + pitch + ", rate " + rate + "]: " + arg);
					send(out, ok);
					break;
				case "<cmnd9>": System.out.println("Stopped speaking"); send(out, ok); break;
				case "<cmnd8>":
					String n = arg.substring(0, arg.indexOf('_'));
					send(out, ok + Base64.getEncoder().encodeToString(zip(n + ".wav", wav(arg.substring(n.length() + 1), pitch, rate))));
					break;
				default: System.out.println("Unknown command: " + m);
				}
			}
		} catch (IOException e) {
			System.out.println("Phone stand-in: connection closed");
		}
	}

	static void send(DataOutputStream out, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}

	/** A tone of 220 Hz times the pitch, lasting 60 ms a character divided by the rate. */
	static byte[] wav(String text, String pitch, String rate) throws IOException {
		float sampleRate = 8000;
		int samples = (int) (sampleRate * Math.max(0.2, text.length() * 0.06 / Double.parseDouble(rate)));
		double freq = 220 * Double.parseDouble(pitch);
		byte[] pcm = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			short v = (short) (8000 * Math.sin(2 * Math.PI * freq * i / sampleRate));
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		AudioFormat format = new AudioFormat(sampleRate, 16, 1, true, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, samples), AudioFileFormat.Type.WAVE, out);
		return out.toByteArray();
	}

	static byte[] zip(String name, byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.putNextEntry(new ZipEntry(name));
			z.write(data);
		}
		return out.toByteArray();
	}
}
