// Stand-in for the B4J runtime's JSONParser and JSONGenerator, through org.json.
package anywheresoftware.b4j.objects.collections;

import org.json.JSONArray;
import org.json.JSONObject;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	@SuppressWarnings("unchecked")
	public Map NextObject() {
		// Unlike the ordered B4X Map, key order is lost here.
		return AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map<Object, Object>) (java.util.Map<?, ?>) new JSONObject(text).toMap());
	}

	public List NextArray() {
		return AbsObjectWrapper.ConvertToWrapper(new List(), new JSONArray(text).toList());
	}

	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) {
			json = new JSONObject(map.getObject());
		}

		public String ToString() {
			return json.toString();
		}
	}
}
