// Stand-in for the B4J runtime's PaneWrapper. LoadLayout reads Files/<name>.fxml (plain FXML), binds
// each node whose id matches a field _<id lower-cased> of the module, and raises the node's events
// under that id.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Slider;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.Pane;

public class PaneWrapper extends AbsObjectWrapper<Pane> {
	public void LoadLayout(BA ba, String layoutFile) throws Exception {
		Node root = FXMLLoader.load(File.assetUrl(File.getDirAssets(), layoutFile + ".fxml"));
		getObject().getChildren().add(root);
		java.util.List<Object> views = new ArrayList<>();
		views.add(root);
		views.addAll(B4XViewWrapper.allViews(root).getObject());
		// As the designer gives, a view with no tag has "" as its tag.
		for (Object v : views)
			if (((Node) v).getUserData() == null) ((Node) v).setUserData("");
		for (Object v : views)
			bind(ba, (Node) v);
	}

	@SuppressWarnings("unchecked")
	private static void bind(BA ba, Node node) throws Exception {
		if (node.getId() == null) return;
		String name = node.getId().toLowerCase();
		Field field;
		try {
			field = ba.module.getField("_" + name);
		} catch (NoSuchFieldException e) {
			return;
		}
		Object view = field.getType().getDeclaredConstructor().newInstance();
		if (view instanceof AbsObjectWrapper) ((AbsObjectWrapper<Object>) view).setObject(node);
		else field.getType().getMethod("_designercreateview", Object.class).invoke(view, node);
		field.set(null, view);
		raiseEvents(ba, name, node);
	}

	@SuppressWarnings("unchecked")
	private static void raiseEvents(BA ba, String name, Node node) {
		if (node instanceof ButtonBase) ((ButtonBase) node).setOnAction(e -> ba.raiseEvent(node, name + "_click"));
		if (node instanceof TextInputControl)
			((TextInputControl) node).textProperty().addListener((o, old, text) -> ba.raiseEvent(node, name + "_textchanged", old, text));
		if (node instanceof Slider)
			((Slider) node).valueProperty().addListener((o, old, value) -> {
				if (Math.round(old.doubleValue()) != Math.round(value.doubleValue()))
					ba.raiseEvent(node, name + "_valuechanged", (int) Math.round(value.doubleValue()));
			});
		if (node instanceof ComboBox) {
			ComboBox<Object> cmb = (ComboBox<Object>) node;
			cmb.getSelectionModel().selectedIndexProperty().addListener((o, old, index) -> ba.raiseEvent(node,
					name + "_selectedindexchanged", index.intValue(), index.intValue() < 0 ? null : cmb.getItems().get(index.intValue())));
			cmb.valueProperty().addListener((o, old, value) -> ba.raiseEvent(node, name + "_valuechanged", value));
		}
	}

	public List GetAllViewsRecursive() {
		return B4XViewWrapper.allViews(getObject());
	}

	public static class ConcretePaneWrapper extends PaneWrapper {
		/**
		 * eventName is ignored, so this pane raises no events, unlike B4J's Pane, which raises its
		 * mouse events under that name.
		 */
		public void Initialize(BA ba, String eventName) {
			setObject(new Pane());
		}

		/**
		 * duration is ignored and the pane moves at once, unlike B4J, which animates the change
		 * over duration milliseconds.
		 */
		public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
			getObject().relocate(left, top);
			getObject().setPrefSize(width, height);
		}
	}
}
