// Stand-in for the B4X CustomListView class: a vertical list of item panes in a ScrollPane,
// written from its callers in dhqi.vvprog.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

public class customlistview {
	private ScrollPane _sv;
	private final VBox _items = new VBox();

	public String _designercreateview(Object base) {
		_sv = (ScrollPane) base;
		_sv.setContent(_items);
		return "";
	}

	public String _add(B4XViewWrapper pnl, Object value) {
		Node n = (Node) pnl.getObject();
		n.getProperties().put("clvValue", value);
		_items.getChildren().add(n);
		return "";
	}

	public String _clear() {
		_items.getChildren().clear();
		return "";
	}

	public int _getsize() {
		return _items.getChildren().size();
	}

	public B4XViewWrapper _getpanel(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _items.getChildren().get(index));
	}

	/** The index of the item that holds the view, -1 when it is not in the list. */
	public int _getitemfromview(B4XViewWrapper view) {
		Node n = (Node) view.getObject();
		while (n != null && n.getParent() != _items)
			n = n.getParent();
		return n == null ? -1 : _items.getChildren().indexOf(n);
	}

	public String _scrolltoitem(int index) {
		double total = _items.getHeight() - _sv.getViewportBounds().getHeight();
		if (total > 0) _sv.setVvalue(Math.min(1, _items.getChildren().get(index).getLayoutY() / total));
		return "";
	}
}
