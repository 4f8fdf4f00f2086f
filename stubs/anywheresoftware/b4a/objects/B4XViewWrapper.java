// Stand-in for the B4J runtime's B4XView (a wrapper of any JavaFX node) and XUI. The tag of a
// view is its node's user data.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.layout.Background;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private Node node() {
		return (Node) getObject();
	}

	public boolean getVisible() {
		return node().isVisible();
	}

	public void setVisible(boolean visible) {
		node().setVisible(visible);
	}

	public Object getTag() {
		return node().getUserData();
	}

	public void setColor(int color) {
		((Region) node()).setBackground(Background.fill(toColor(color)));
	}

	public void setTextColor(int color) {
		((Labeled) node()).setTextFill(toColor(color));
	}

	public List GetAllViewsRecursive() {
		return allViews(node());
	}

	/** Every node below the given one, walking the children of panes but not the parts of controls. */
	public static List allViews(Node parent) {
		List l = new List();
		l.Initialize();
		addViews(l, parent);
		return l;
	}

	private static void addViews(List l, Node parent) {
		if (parent instanceof Pane)
			for (Node n : ((Pane) parent).getChildren()) {
				l.Add(n);
				addViews(l, n);
			}
	}

	private static Color toColor(int argb) {
		return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
	}

	public static class XUI {
		public int Color_ARGB(int alpha, int red, int green, int blue) {
			return (alpha << 24) | (red << 16) | (green << 8) | blue;
		}
	}
}
