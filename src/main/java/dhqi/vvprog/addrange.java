/*
 * Runs a small dialog for picking a range of letters or numbers and passes the choice to main.
 * _process_globals must run first, since it creates the form and combo wrappers that every other
 * method uses. _showar opens the form and fills the type and alphabet lists. Picking a type, then
 * an alphabet, refills the from and to lists, with _sgroup holding the current letter set.
 * Clicking the add button checks the selections, calls main._addrngstring or main._addrngnums, and
 * closes the form.
 */
package dhqi.vvprog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class addrange {
	public static addrange mostCurrent = new addrange();
	/**
	 * Event routing and layout loading go through this BA; loadHtSubs below registers this class's
	 * methods with it.
	 */
	public static BA ba = new FxBA("dhqi.vvprog", "dhqi.vvprog.addrange", null);
	public static Common __c;
	public static JFX _fx;
	public static Form _addrng;
	public static ComboBoxWrapper _cmbalphabet;
	public static ComboBoxWrapper _cmbfrom;
	public static ComboBoxWrapper _cmbto;
	public static ComboBoxWrapper _cmbtype;
	public static swiftbutton _cmdaddrange;
	public static LabelWrapper _lblalphabet;
	public static LabelWrapper _lblfrom;
	public static LabelWrapper _lblto;
	public static LabelWrapper _lbltype;
	public static String _sgroup;
	public static dateutils _dateutils;
	public static cssutils _cssutils;
	public static main _main;
	public static xuiviewsutils _xuiviewsutils;

    static {
		ba.loadHtSubs(addrange.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "dhqi.vvprog.addrange", ba);
		}
		// These static defaults are placeholders; _process_globals replaces them with new widget
		// objects.
		__c = null;
		_fx = null;
		_addrng = null;
		_cmbalphabet = null;
		_cmbfrom = null;
		_cmbto = null;
		_cmbtype = null;
		_cmdaddrange = null;
		_lblalphabet = null;
		_lblfrom = null;
		_lblto = null;
		_lbltype = null;
		_sgroup = "";
		_dateutils = null;
		_cssutils = null;
		_main = null;
		_xuiviewsutils = null;
	}
	public static Class<?> getObject() {
		
		return addrange.class;
	}
/**
 * Clears both lists, then adds each character of _sgroup in order. With the Latin set the limit is
 * 51, so i runs 0..51, giving 52 items from "A" to "z". An empty _sgroup gives a limit of -1, so
 * both lists stay empty.
 */
public static String  _addfromto() throws Exception{
String _s = "";
int _i = 0;
_i = 0;
_cmbfrom.getItems().Clear();
_cmbto.getItems().Clear();
{
final int step3 = 1;
final int limit3 = (int) (_sgroup.length()-1);
// The step is positive, so the loop condition reduces to i <= limit.
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))  ) {
_s = _sgroup.substring(_i,(int) (_i+1));
_cmbfrom.getItems().Add(_s);
_cmbto.getItems().Add(_s);
 }
};
return "";
}
public static String  _cmbalphabet_valuechanged(Object _value) throws Exception{
// Any value other than "Greek" falls back to Latin, including "Latin" itself. Each set holds 24
// upper-case then 24 lower-case letters (Greek) or 26 and 26 (Latin). A cleared selection (no
// value) leaves the current set.
if (_value== null) { 
if (true) return "";
 };
if (_value.equals((Object)("Greek"))) { 
_sgroup = "ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩαβγδεζηθικλμνξοπρστυφχψω";
 }else {
_sgroup = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
 };
// Refilling both lists drops any earlier from and to choice.
_addfromto();
return "";
}
/**
 * The from and to handlers do nothing; their values are read only when the add button is clicked.
 */
public static String  _cmbfrom_valuechanged(Object _value) throws Exception{
return "";
}
public static String  _cmbto_valuechanged(Object _value) throws Exception{
return "";
}
/**
 * Changing the type wipes the from, to and alphabet choices so none carry over. Letters leaves
 * from and to empty until an alphabet is picked.
 */
public static String  _cmbtype_valuechanged(Object _value) throws Exception{
int _i = 0;
_cmbfrom.getItems().Clear();
_cmbto.getItems().Clear();
_cmbalphabet.setSelectedIndex((int) (-1));
if (_value.equals((Object)("Letters"))) { 
_cmbalphabet.setEnabled(true);
 }else {
_cmbalphabet.setEnabled(false);
 // number ranges offer the values 0 to 100
{
final int step5 = 1;
final int limit5 = (int) (100);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_cmbfrom.getItems().Add(_i);
_cmbto.getItems().Add(_i);
 }
};
 };
// Nothing stays selected, so the click check requires fresh choices.
_cmbfrom.setSelectedIndex((int) (-1));
_cmbto.setSelectedIndex((int) (-1));
return "";
}
/**
 * Checks run in order: type first, then all three lists for Letters, or just from and to
 * otherwise. Any failure shows a warning and keeps the form open.
 */
public static String  _cmdaddrange_click() throws Exception{
if (_cmbtype.getSelectedIndex()==-1) { 
_showerror("Please select the type of range.");
if (true) return "";
 };
if (_cmbtype.getValue().equals((Object)("Letters"))) { 
if (_cmbalphabet.getSelectedIndex()==-1 || _cmbfrom.getSelectedIndex()==-1 || _cmbto.getSelectedIndex()==-1) { 
_showerror("Please select all the values you wish to add to range.");
if (true) return "";
 };
// Passes the whole set plus the two chosen characters, e.g. the Latin set, "C" and "H".
main._addrngstring(_sgroup,BA.ObjectToString(_cmbfrom.getValue()),BA.ObjectToString(_cmbto.getValue()));
 }else {
if (_cmbfrom.getSelectedIndex()==-1 || _cmbto.getSelectedIndex()==-1) { 
_showerror("Please select all the values you wish to add to range.");
if (true) return "";
 };
// The items are the Integers 0..100 added on type change, e.g. 5 and 20.
main._addrngnums((int)(BA.ObjectToNumber(_cmbfrom.getValue())),(int)(BA.ObjectToNumber(_cmbto.getValue())));
 };
// The form closes only after a range was handed to main.
_addrng.Close();
return "";
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_addrng = new Form();
_cmbalphabet = new ComboBoxWrapper();
_cmbfrom = new ComboBoxWrapper();
_cmbto = new ComboBoxWrapper();
_cmbtype = new ComboBoxWrapper();
_cmdaddrange = new swiftbutton();
_lblalphabet = new LabelWrapper();
_lblfrom = new LabelWrapper();
_lblto = new LabelWrapper();
_lbltype = new LabelWrapper();
_sgroup = "";
return "";
}
public static String  _showar() throws Exception{
// Creates a 294 by 210 form with event prefix "ad" and loads layout "3" into it.
_addrng.Initialize(ba,"ad",294,210);
_addrng.getRootPane().LoadLayout(ba,"3");
_addrng.setTitle("Add Range");
_addrng.setIcon(JFX.LoadImage(File.getDirAssets(),"Sound-on-icon.png").getObject());
_addrng.Show();
// Clearing first stops reopening the dialog from duplicating the type and alphabet entries.
_cmbtype.getItems().Clear();
_cmbalphabet.getItems().Clear();
_cmbfrom.getItems().Clear();
_cmbto.getItems().Clear();
_cmbtype.getItems().Add("Letters");
_cmbtype.getItems().Add("Numbers");
_cmbalphabet.getItems().Add("Latin");
_cmbalphabet.getItems().Add("Greek");
return "";
}
public static String  _showerror(String _err) throws Exception{
// The warning box is owned by the add-range form and offers an Ok button.
JFX.Msgbox2(_addrng,_err,"Error","Ok","","",JFX.MSGBOX_WARNING);
return "";
}
}
