// Stand-in for the SwiftButton custom view, built on a designer Button; its Click event is raised by
// the layout loader under the button's id.
package dhqi.vvprog;

import javafx.scene.Node;

public class swiftbutton {
	private Node _mbase;

	public String _designercreateview(Object base) {
		_mbase = (Node) base;
		return "";
	}

	public String _setenabled(boolean enabled) {
		_mbase.setDisable(!enabled);
		return "";
	}
}
