// Stand-in for the B4J runtime's JFX: modal message boxes and image loading, on JavaFX.
package anywheresoftware.b4j.objects;

import java.util.Optional;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;

public class JFX {
	public static final String MSGBOX_WARNING = "WARNING";
	public static final String MSGBOX_CONFIRMATION = "CONFIRMATION";
	public static final DialogResponses DialogResponse = new DialogResponses();

	public static class DialogResponses {
		public final int POSITIVE = -1;
		public final int NEGATIVE = -2;
		public final int CANCEL = -3;
	}

	/** Shows a modal box with the non-empty button texts and answers which one was pressed. */
	public static int Msgbox2(Form owner, String message, String title, String positive, String cancel, String negative, String icon) {
		Alert alert = new Alert(Alert.AlertType.valueOf(icon), message);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.getButtonTypes().clear();
		ButtonType yes = addButton(alert, positive, ButtonData.YES);
		addButton(alert, cancel, ButtonData.CANCEL_CLOSE);
		ButtonType no = addButton(alert, negative, ButtonData.NO);
		if (owner != null && owner.stage != null) alert.initOwner(owner.stage);
		Optional<ButtonType> result = alert.showAndWait();
		if (result.isPresent() && result.get() == yes) return DialogResponse.POSITIVE;
		if (result.isPresent() && result.get() == no) return DialogResponse.NEGATIVE;
		return DialogResponse.CANCEL;
	}

	private static ButtonType addButton(Alert alert, String text, ButtonData data) {
		if (text.length() == 0) return null;
		ButtonType b = new ButtonType(text, data);
		alert.getButtonTypes().add(b);
		return b;
	}

	public static AbsObjectWrapper<Image> LoadImage(String dir, String fileName) throws Exception {
		java.net.URL url = File.ASSETS.equals(dir) ? File.assetUrl(dir, fileName) : new java.io.File(dir, fileName).toURI().toURL();
		return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<Image>(), new Image(url.toString()));
	}
}
