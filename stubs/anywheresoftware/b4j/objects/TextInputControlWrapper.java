// Stand-in for the B4J runtime's TextInputControlWrapper (text fields and areas); the TextChanged
// event is raised by the layout loader.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper extends AbsObjectWrapper<TextInputControl> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public int getSelectionStart() {
		return getObject().getSelection().getStart();
	}

	public int getSelectionEnd() {
		return getObject().getSelection().getEnd();
	}

	public void SetSelection(int start, int end) {
		getObject().selectRange(start, end);
	}

	public static class TextFieldWrapper extends TextInputControlWrapper {
	}

	public static class TextAreaWrapper extends TextInputControlWrapper {
	}
}
