// Stand-in for the AnotherProgressBar custom view, built on a designer ProgressBar whose tag it
// becomes.
package dhqi.vvprog;

import javafx.scene.control.ProgressBar;

public class anotherprogressbar {
	private ProgressBar _mbase;

	public String _designercreateview(Object base) {
		_mbase = (ProgressBar) base;
		_mbase.setUserData(this);
		return "";
	}

	public String _setvisible(boolean visible) {
		_mbase.setVisible(visible);
		return "";
	}

	public String _setvalue(int value) {
		_mbase.setProgress(value / 100.0);
		return "";
	}
}
