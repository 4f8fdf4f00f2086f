// Stand-in for the Archiver library: unzips at once with java.util.zip.
package flm.b4a.archiver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {
	/**
	 * eventName is ignored, so no UnZipDone event follows, unlike the Archiver library.
	 */
	public void UnZip(BA ba, String dir, String zipFile, String destDir, String eventName) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(java.nio.file.Paths.get(dir, zipFile).toFile()))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				java.io.File f = java.nio.file.Paths.get(destDir, e.getName()).toAbsolutePath().toFile();
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					in.transferTo(out);
				}
			}
		}
	}
}
