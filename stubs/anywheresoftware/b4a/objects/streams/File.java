// Stand-in for the B4J runtime's File: folders, files and an output stream. The assets folder is
// the "Files" folder on the class path.
package anywheresoftware.b4a.objects.streams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;

public class File {
	public static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	/** The class path resource of a file in the assets folder. */
	public static java.net.URL assetUrl(String dir, String fileName) {
		return File.class.getResource("/Files/" + fileName);
	}

	/** The file in the folder; an empty folder is the working directory. */
	private static java.io.File file(String dir, String fileName) {
		return java.nio.file.Paths.get(dir, fileName).toFile();
	}

	public static String Combine(String dir, String fileName) {
		return file(dir, fileName).getPath();
	}

	/**
	 * With File.DirAssets this checks a folder named AssetsDir, not the class path as B4J does.
	 */
	public static boolean Exists(String dir, String fileName) {
		return file(dir, fileName).exists();
	}

	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	public static boolean Delete(String dir, String fileName) {
		return file(dir, fileName).delete();
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(file(dir, fileName), append));
		return out;
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
			getObject().write(buffer, start, length);
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
