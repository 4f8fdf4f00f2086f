// Stand-in for the B4J runtime's BA (the module's event hub): written from its callers in
// dhqi.vvprog, not the maker's code. Subs are found by lower-case name and run on the FX thread.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;

import javafx.application.Platform;

public class BA {
	public Class<?> module;
	private final HashMap<String, Method> htSubs = new HashMap<>();
	public Object sender;
	private Exception lastException;

	public BA(String packageName, String className, Object unused) {
	}

	public void loadHtSubs(Class<?> cls) {
		module = cls;
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		return raiseEvent(sender, event, params);
	}

	/** Calls the module's sub named event (lower case) with params; on the FX thread, later if called elsewhere. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		if (m == null) return null;
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(() -> raiseEvent(sender, event, params));
			return null;
		}
		Object before = this.sender;
		this.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (Exception e) {
			Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
			printException(t, true);
			Method handler = htSubs.get("application_error");
			if (handler != null) {
				try {
					handler.invoke(null, AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4AException(), t), String.valueOf(t));
				} catch (Exception e2) {
					printException(e2, true);
				}
			}
			return null;
		} finally {
			this.sender = before;
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static void printException(Throwable e, boolean fullTrace) {
		e.printStackTrace();
	}

	public static String ObjectToString(Object o) {
		return o instanceof Double ? NumberToString((Double) o) : String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	/** As B4X prints numbers: 1.0 is "1", 1.5 is "1.5". */
	public static String NumberToString(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test)) return i;
		return -1;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** A sub compiled into a state machine; it completes once, handing its value to whoever waits for it. */
	public abstract static class ResumableSub {
		public int state;
		public boolean completed;
		public Object returnValue;
		public ResumableSub waiter;
		public BA waiterBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		/** Resumes this sub on the FX thread after ms milliseconds. */
		public void resumeLater(BA ba, Object[] result, long ms) {
			Runnable r = () -> {
				try {
					resume(ba, result);
				} catch (Exception e) {
					printException(e, true);
				}
			};
			if (ms <= 0) Platform.runLater(r);
			else {
				javafx.animation.PauseTransition p = new javafx.animation.PauseTransition(javafx.util.Duration.millis(ms));
				p.setOnFinished(ev -> r.run());
				p.play();
			}
		}
	}
}
