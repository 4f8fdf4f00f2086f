package dhqi.vvprog;

import anywheresoftware.b4a.BA;

/**
 * The link to the phone: one socket, each message UTF-8 text framed by its byte length as a 4-byte
 * big-endian int, both ways. Every message received is handed to the callback's event sub on the FX
 * thread.
 */
public class comms {
public BA ba;
public java.net.Socket _socket = null;
public java.io.DataOutputStream _out = null;
public Object _callback = null;
public String _eventname = "";
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
return "";
}
public String  _initializeconnectfromme(Object _cb,String _event) throws Exception{
_callback = _cb;
_eventname = _event;
return "";
}
public String  _connectfromme(String _ip,long _port) throws Exception{
final java.net.Socket _s = new java.net.Socket();
_disconnectconnectfromme();
// The reader thread compares its socket with _socket, so a connect that ends after a newer connect
// or a disconnect never sets _out.
_socket = _s;
// Connecting and reading run on their own thread so the window does not wait for the phone.
Thread _t = new Thread(() -> _readmessages(_s,_ip,(int) _port));
// Daemon, so a thread blocked in a read does not keep the JVM alive.
_t.setDaemon(true);
_t.start();
return "";
}
public void  _readmessages(java.net.Socket _s,String _ip,int _port) {
try {
// Waits at most 5000 ms. A failure lands in the catch and is only logged.
_s.connect(new java.net.InetSocketAddress(_ip,_port),5000);
synchronized (this) {
if (_socket==_s) {
_out = new java.io.DataOutputStream(_s.getOutputStream());
 };
}
java.io.DataInputStream _in = new java.io.DataInputStream(_s.getInputStream());
while (true) {
// Each frame starts with its byte length. A closed stream or a negative length throws, and reading
// ends.
byte[] _b = new byte[_in.readInt()];
_in.readFully(_b);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,_eventname,new String(_b,java.nio.charset.StandardCharsets.UTF_8));
}
} catch (Exception e) {
anywheresoftware.b4a.keywords.Common.LogImpl("1","Connection to "+_ip+" closed: "+e,0);
}
}
/**
 * Synchronized with _disconnectconnectfromme and the _out assignment, so a length and its bytes go
 * out together. With no connection the text is only logged.
 */
public synchronized String  _senddata(String _text) throws Exception{
if (_out==null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("2","Not connected, not sent: "+_text,0);
return "";
 };
byte[] _b = _text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
_out.writeInt(_b.length);
_out.write(_b);
_out.flush();
return "";
}
public synchronized String  _disconnectconnectfromme() throws Exception{
if (_socket!=null) { 
// Closing makes the reader's blocked readInt throw, which ends its thread.
_socket.close();
 };
_socket = null;
_out = null;
return "";
}
}
