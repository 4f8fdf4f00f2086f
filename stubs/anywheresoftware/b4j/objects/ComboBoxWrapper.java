// Stand-in for the B4J runtime's ComboBoxWrapper; its events are raised by the layout loader.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends AbsObjectWrapper<ComboBox<Object>> {
	public List getItems() {
		return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		if (index == -1) getObject().getSelectionModel().clearSelection();
		else getObject().getSelectionModel().select(index);
	}

	public Object getValue() {
		return getObject().getValue();
	}

	public void setEnabled(boolean enabled) {
		getObject().setDisable(!enabled);
	}
}
