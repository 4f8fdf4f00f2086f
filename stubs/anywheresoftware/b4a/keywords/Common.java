// Stand-in for the B4J runtime's keywords (Common): written from the callers in dhqi.vvprog. Resumable
// subs resume on the FX thread; CallSubDelayed hands a call over to the FX thread.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final RegexKeywords Regex = new RegexKeywords();
	public static final DateTimeKeywords DateTime = new DateTimeKeywords();
	public static final File File = new File();
	/** JavaFX lays out in device-independent pixels already, so a dip is one layout unit. */
	public static void setDensity(double dpi) {
	}

	public static int DipToCurrent(int length) {
		return length;
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static Object Sender(BA ba) {
		return ba.sender;
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static Map createMap(Object[] keysValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysValues.length; i += 2)
			m.Put(keysValues[i], keysValues[i + 1]);
		return m;
	}

	/** Calls sub of the module component (its class) with arg, later, on the FX thread. */
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) throws Exception {
		BA target = component instanceof Class ? (BA) ((Class<?>) component).getField("ba").get(null) : ba;
		javafx.application.Platform.runLater(() -> target.raiseEvent(component, sub, arg));
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		rs.resumeLater(ba, null, milliseconds);
	}

	/** Completes rs with value, resuming the sub that waits for it, if any. */
	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		if (rs.completed) return;
		rs.completed = true;
		rs.returnValue = value;
		if (rs.waiter != null) rs.waiter.resumeLater(rs.waiterBA, new Object[] {value}, 0);
	}

	/** Resumes rs with the value of the awaited sub once it completes, whether or not it already has. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object awaited) {
		BA.ResumableSub target = ((ResumableSubWrapper) awaited).getObject();
		if (target.completed) {
			rs.resumeLater(ba, new Object[] {target.returnValue}, 0);
		} else {
			target.waiter = rs;
			target.waiterBA = ba;
		}
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class RegexKeywords {
		public boolean IsMatch(String pattern, String text) {
			return Pattern.matches(pattern, text);
		}

		public String[] Split(String pattern, String text) {
			return Pattern.compile(pattern).split(text);
		}
	}

	public static class DateTimeKeywords {
		private String format = "MM/dd/yyyy";

		public void setDateFormat(String format) {
			this.format = format;
		}

		public long getNow() {
			return System.currentTimeMillis();
		}

		public String Date(long ticks) {
			return new SimpleDateFormat(format).format(new java.util.Date(ticks));
		}
	}
}
