// Stand-in for the B4J runtime's StringUtils: the Base64 decoding that the callers use.
package anywheresoftware.b4a.objects;

public class StringUtils {
	public byte[] DecodeBase64(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
