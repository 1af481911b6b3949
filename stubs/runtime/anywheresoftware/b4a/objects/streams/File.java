package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for B4A's File keyword: folders on disk, and DirAssets for the app's assets. */
public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public static boolean Exists(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return java.util.Arrays.asList(BA.applicationContext.getAssets().list("")).contains(fileName);
		return new java.io.File(dir, fileName).exists();
	}

	public static InputStream OpenInput(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return BA.applicationContext.getAssets().open(fileName);
		return new java.io.FileInputStream(new java.io.File(dir, fileName));
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		try (InputStream in = OpenInput(dir, fileName)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		Files.write(new java.io.File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new java.io.FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	/** Copies the input to the output, then closes both. */
	public static void Copy2(InputStream in, java.io.OutputStream out) throws IOException {
		try (in; out) {
			in.transferTo(out);
		}
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static class InputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<java.io.OutputStream> {
	}
}
