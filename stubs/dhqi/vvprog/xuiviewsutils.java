// Stand-in for the XUI Views utilities code module: the program only starts its process globals.
package dhqi.vvprog;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
