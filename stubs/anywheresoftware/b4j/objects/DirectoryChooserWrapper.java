// Stand-in for the B4J runtime's DirectoryChooserWrapper: JavaFX's DirectoryChooser.
package anywheresoftware.b4j.objects;

import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper {
	/** Set only by a test's own call: when not null, Show answers it without showing the chooser. */
	public static String preset;
	private DirectoryChooser chooser;

	public void Initialize() {
		chooser = new DirectoryChooser();
	}

	/** The chosen folder's path, "" when cancelled. */
	public String Show(Form owner) {
		if (preset != null) return preset;
		java.io.File f = chooser.showDialog(owner.stage);
		return f == null ? "" : f.getPath();
	}
}
