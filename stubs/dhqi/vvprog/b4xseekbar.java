// Stand-in for the B4XSeekBar custom view, built on a designer Slider; its ValueChanged event is
// raised by the layout loader under the slider's id.
package dhqi.vvprog;

import javafx.scene.control.Slider;

public class b4xseekbar {
	private Slider _mbase;

	public String _designercreateview(Object base) {
		_mbase = (Slider) base;
		return "";
	}

	public int _getvalue() {
		return (int) Math.round(_mbase.getValue());
	}
}
