/*
 * Runs the program and PhoneStandIn in one JVM, then drives the main window through its JavaFX
 * nodes and checks the window's state against the commands recorded in PhoneStandIn.heard. start
 * launches both and waits for the window; every read or click then goes through fx, run or later,
 * which put the work on the FX thread. Because the program handles phone replies later, the tests
 * poll with waitFor or settle. The tests run in @Order and share one window, connection and queue,
 * so most of them first call connect or clearQueue to reset what they rely on.
 */
package dhqi.vvprog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextInputControl;
import javafx.scene.paint.Color;
import javafx.stage.Window;
import phone.PhoneStandIn;

/** Drives the program's jobs through its own views, with the phone stand-in in this JVM. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainTest {
	/**
	 * Like Runnable, but the body may throw checked exceptions, so FX-thread code can call methods
	 * declared throws Exception.
	 */
	interface Action {
		void run() throws Exception;
	}

	@BeforeAll
	static void start() throws Exception {
		// Both main methods block, so each gets a daemon thread that does not keep the JVM alive
		// after the tests.
		Thread phone = new Thread(() -> {
			try {
				PhoneStandIn.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		phone.setDaemon(true);
		phone.start();
		Thread app = new Thread(() -> main.main(new String[0]));
		app.setDaemon(true);
		app.start();
		// The stage is checked for null before isShowing, so polling while main is still building
		// the form does not throw.
		waitFor(() -> "Test".equals(main._sprogram) && main._mainform.stage != null && main._mainform.stage.isShowing());
	}

	/**
	 * Runs c on the FX thread and blocks the test thread for its result; a failure comes back
	 * wrapped by get, and after 10 s get throws TimeoutException. Calling it from the FX thread
	 * would block that thread on its own queue until the timeout.
	 */
	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				// Catching Throwable also passes assertion errors to the caller instead of leaving
				// the future pending.
				f.completeExceptionally(e);
			}
		});
		return f.get(10, TimeUnit.SECONDS);
	}

	static void run(Action a) throws Exception {
		fx(() -> {
			a.run();
			return null;
		});
	}

	/** Runs the action on the FX thread without waiting, for actions that open a modal box. */
	static void later(Action a) {
		// A modal box's showAndWait keeps the action from returning until the box is answered, so
		// waiting here would time out; an exception thrown here reaches only the FX thread, not
		// the test.
		Platform.runLater(() -> {
			try {
				a.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Calls c every 50 ms for up to 10 s and returns its first result that is neither null nor
	 * Boolean.FALSE. A Boolean check therefore waits for true, and a check such as size()==5 ?
	 * list : null waits until it returns the list.
	 */
	static <T> T waitFor(Callable<T> c) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			T v = c.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
		}
		throw new AssertionError("timed out");
	}

	static <T extends Node> T node(String id) throws Exception {
		return node(main._mainform, id);
	}

	/**
	 * The lookup uses "#"+id on the form's scene and gives null when no node matches; the
	 * unchecked cast lets the caller pick the type, and a wrong type fails at the caller's
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Node> T node(anywheresoftware.b4j.objects.Form form, String id) throws Exception {
		return (T) fx(() -> form.stage.getScene().lookup("#" + id));
	}

	static void fire(String id) throws Exception {
		fire(main._mainform, id);
	}

	/**
	 * Fires on the FX thread and returns only after the button's handler has finished.
	 */
	static void fire(anywheresoftware.b4j.objects.Form form, String id) throws Exception {
		Button b = node(form, id);
		run(b::fire);
	}

	/** Presses the button without waiting, for a button that opens a modal box. */
	static void fireLater(String id) throws Exception {
		Button b = node(id);
		later(b::fire);
	}

	/** Waits for a message box, presses the button with that text and answers the message. */
	static String answer(String button) throws Exception {
		// The inner fx scans the open windows on the FX thread for one whose root is a DialogPane,
		// and waitFor repeats the scan from the test thread; only the first box found is used.
		DialogPane p = waitFor(() -> fx(() -> Window.getWindows().stream().map(w -> w.getScene().getRoot())
				.filter(r -> r instanceof DialogPane).map(r -> (DialogPane) r).findFirst().orElse(null)));
		// If no button has that text, nothing is pressed, but the content text is still returned.
		return fx(() -> {
			for (ButtonType t : p.getButtonTypes())
				if (t.getText().equals(button)) ((Button) p.lookupButton(t)).fire();
			return p.getContentText();
		});
	}

	/**
	 * TextInputControl covers both text fields and text areas.
	 */
	static void setText(String id, String text) throws Exception {
		TextInputControl t = node(id);
		run(() -> t.setText(text));
	}

	static String text(String id) throws Exception {
		Label l = node(id);
		return fx(l::getText);
	}

	/**
	 * Copies the items into a new list, so the test compares a snapshot and not the live
	 * ObservableList.
	 */
	static List<Object> items(String id) throws Exception {
		ComboBox<Object> c = node(id);
		return fx(() -> new ArrayList<>(c.getItems()));
	}

	static void select(String id, Object value) throws Exception {
		// ComboBox's select(Object) matches items by equals, so select(from, 5) needs Integer
		// items, not "5".
		select((ComboBox<Object>) node(id), value);
	}

	static void select(ComboBox<Object> c, Object value) throws Exception {
		run(() -> c.getSelectionModel().select(value));
	}

	/**
	 * Both steps run in one FX task: the data list is emptied and main._createlist is called, so
	 * items added next are numbered from #1.
	 */
	static void clearQueue() throws Exception {
		run(() -> {
			main._lprogramjson.Clear();
			main._createlist();
		});
	}

	/** Each queue item as "number voice pitch rate text", as the list shows it. */
	static List<String> queue() throws Exception {
		return fx(() -> {
			List<String> l = new ArrayList<>();
			// For example, a panel gives "#1 Voice 1 1 1 First": number, voice, pitch, rate and
			// text, joined by spaces.
			for (int i = 0; i < main._clv2._getsize(); i++) {
				Node p = (Node) main._clv2._getpanel(i).getObject();
				l.add(String.join(" ", java.util.stream.Stream.of("lblPnlNumber", "lblPnlVoiceName", "lblPnlPitchValue",
						"lblPnlSpeechRateValue", "lblPnlTextToSpeakValue").map(id -> ((Label) p.lookup("#" + id)).getText()).toList()));
			}
			return l;
		});
	}

	static List<String> queuedTexts() throws Exception {
		return fx(() -> {
			List<String> l = new ArrayList<>();
			for (int i = 0; i < main._clv2._getsize(); i++)
				l.add(((Label) ((Node) main._clv2._getpanel(i).getObject()).lookup("#lblPnlTextToSpeakValue")).getText());
			return l;
		});
	}

	/**
	 * item is the zero-based panel index.
	 */
	static boolean okShown(int item) throws Exception {
		return fx(() -> ((Node) main._clv2._getpanel(item).getObject()).lookup("#imgOk").isVisible());
	}

	/**
	 * After cmdDisconnect the status is no longer Connected, so connect does a full connect again;
	 * this is how a changed PhoneStandIn.level reaches the program.
	 */
	static void reconnect() throws Exception {
		fire("cmdDisconnect");
		connect();
	}

	/** Opens the Add Range form from the main window. */
	static anywheresoftware.b4j.objects.Form openAddRange() throws Exception {
		fire("cmdAddRange");
		// Waits until the Add Range stage exists and is showing before the test touches its nodes.
		waitFor(() -> fx(() -> addrange._addrng.stage != null && addrange._addrng.stage.isShowing()));
		return addrange._addrng;
	}

	static void connect() throws Exception {
		if (text("lblConnectionStatus").equals("Connected")) return;
		setText("txtIP", "127.0.0.1");
		fire("cmdConnect");
		waitFor(() -> !disabled("cmbLang"));
	}

	static void chooseVoice(String language, String voice) throws Exception {
		connect();
		ComboBox<Object> lang = node("cmbLang");
		// Clearing the selection first makes re-selecting the current language a real change, so
		// the voices are fetched again. settle lets the voice list arrive before a voice is
		// picked, and the wait for the exact "<cmnd3>This is "+voice command confirms the choice
		// reached the phone.
		run(lang.getSelectionModel()::clearSelection);
		select(lang, language);
		settle();
		select("cmbVoice", voice);
		waitFor(() -> heardLast("<cmnd3>This is " + voice));
		settle();
	}

	/** Waits until the phone has heard nothing new for a while and its replies are handled. */
	static void settle() throws Exception {
		// n starts at -1, so there is at least one 200 ms sleep; the loop stops when two reads of
		// heard.size() agree. The empty fx call after each round waits until the FX thread has run
		// everything queued before it, such as replies passed on by CallSubDelayed2.
		for (int n = -1; n != PhoneStandIn.heard.size(); fx(() -> null)) {
			n = PhoneStandIn.heard.size();
			Thread.sleep(200);
		}
	}

	static boolean heardLast(String command) {
		// Size and last element are read under heard's lock, so the check sees one consistent
		// state. It is true only when the newest entry equals command exactly.
		synchronized (PhoneStandIn.heard) {
			return !PhoneStandIn.heard.isEmpty() && PhoneStandIn.heard.get(PhoneStandIn.heard.size() - 1).equals(command);
		}
	}

	/**
	 * isDisabled is also true when a parent node is disabled.
	 */
	static boolean disabled(String id) throws Exception {
		Node n = node(id);
		return fx(n::isDisabled);
	}

	@Test
	@Order(1)
	void startShowsTheWindowDisconnected() throws Exception {
		assertEquals("DHQI Video Voicer v1.1", fx(() -> main._mainform.stage.getTitle()));
		assertEquals("Disconnected", text("lblConnectionStatus"));
		Label status = node("lblConnectionStatus");
		assertEquals(Color.rgb(255, 0, 0), fx(status::getTextFill));
		assertFalse(disabled("cmdConnect"));
		for (String id : new String[] {"cmdDisconnect", "cmdPlay", "cmdAddToQeueu", "cmdSynthesize", "cmbLang", "cmbVoice"})
			assertTrue(disabled(id), id);
	}

	@Test
	@Order(2)
	void aBadIpWarnsAndConnectsNothing() throws Exception {
		// 999 is outside 0–255, so a warning box opens, and fireLater is used because that box is
		// modal. The 300 ms pause gives any late connection time to show in heard before heard is
		// checked to be empty.
		setText("txtIP", "999.1.1.1");
		fireLater("cmdConnect");
		assertEquals("This is not a valid IP.", answer("Ok"));
		Thread.sleep(300);
		assertEquals("Disconnected", text("lblConnectionStatus"));
		assertTrue(PhoneStandIn.heard.isEmpty());
	}

	@Test
	@Order(3)
	void connectFillsTheLanguagesAndEnablesTheControls() throws Exception {
		connect();
		assertEquals("Connected", text("lblConnectionStatus"));
		Label status = node("lblConnectionStatus");
		assertEquals(Color.rgb(0, 170, 0), fx(status::getTextFill));
		// Connecting sends exactly these two commands in this order; this relies on heard being
		// empty, which test 2 has checked.
		assertEquals(List.of("<cmnd10>", "<cmnd1>"), PhoneStandIn.heard);
		assertEquals(List.of("English (United States)", "German", "Greek", "Japanese"), items("cmbLang"));
		assertFalse(disabled("cmdDisconnect"));
		assertFalse(disabled("cmdPlay"));
		assertTrue(disabled("cmdConnect"));
		assertTrue(disabled("cmdDivideAndAddToQeueu"));
	}

	@Test
	@Order(4)
	void disconnectEmptiesTheListsAndDisablesTheControls() throws Exception {
		connect();
		// Waits until the voices are listed, so the disconnect happens with both lists filled.
		select("cmbLang", "Greek");
		waitFor(() -> !items("cmbVoice").isEmpty());
		fire("cmdDisconnect");
		assertEquals("Disconnected", text("lblConnectionStatus"));
		assertEquals("Text To Speak (0/1500):", text("lblTextToSpeak"));
		assertTrue(items("cmbLang").isEmpty());
		assertTrue(items("cmbVoice").isEmpty());
		assertTrue(disabled("cmdPlay"));
		assertFalse(disabled("cmdConnect"));
	}

	@Test
	@Order(5)
	void aLanguageListsItsLocalVoicesOrAllWhenItHasNone() throws Exception {
		connect();
		// Clearing heard leaves only the commands this language selection sends.
		PhoneStandIn.heard.clear();
		select("cmbLang", "Greek");
		waitFor(() -> items("cmbVoice").equals(List.of("Voice 1")));
		assertEquals(List.of("<cmnd2>el_GR", "<cmnd6>"), PhoneStandIn.heard);
		select("cmbLang", "German");
		waitFor(() -> items("cmbVoice").equals(List.of("Voice 1", "Voice 2")));
	}

	@Test
	@Order(6)
	void aVoiceIsSetAndSpokenOnThePhone() throws Exception {
		chooseVoice("English (United States)", "Voice 2");
		// Only the last two entries are compared, because chooseVoice may have sent earlier
		// commands.
		int n = PhoneStandIn.heard.size();
		assertEquals(List.of("<cmnd7>en_US~en-us-x-tpd-local", "<cmnd3>This is Voice 2"), PhoneStandIn.heard.subList(n - 2, n));
	}

	@Test
	@Order(7)
	void theSlidersShowPitchAndRateInTenths() throws Exception {
		Slider pitch = node("skbPitch"), rate = node("skbSpeechRate");
		// Values 15 and 7 show as 1.5 and 0.7, so the label shows tenths of the slider value; 10
		// shows as "1", not "1.0".
		run(() -> pitch.setValue(15));
		run(() -> rate.setValue(7));
		assertEquals("Pitch (1.5) : ", text("lblPitch"));
		assertEquals("Speech Rate (0.7) : ", text("lblSpeechRate"));
		// Resetting both sliders to 10 matters because later tests expect pitch and rate 1.
		run(() -> pitch.setValue(10));
		run(() -> rate.setValue(10));
		assertEquals("Pitch (1) : ", text("lblPitch"));
	}

	@Test
	@Order(8)
	void theTextBoxCountsReplacesUnderscoresAndKeeps1500() throws Exception {
		setText("txtTextToSpeak", "abc");
		assertEquals("Text To Speak (3/1500):", text("lblTextToSpeak"));
		setText("txtTextToSpeak", "a_b");
		assertEquals("a b", main._txttexttospeak.getText());
		// At the level PhoneStandIn starts with, 1600 characters are cut to 1500 and the counter
		// shows 1500/1500.
		setText("txtTextToSpeak", "x".repeat(1600));
		assertEquals(1500, main._txttexttospeak.getText().length());
		assertEquals("Text To Speak (1500/1500):", text("lblTextToSpeak"));
	}

	@Test
	@Order(9)
	void playWarnsOnAnEmptyTextAndOtherwiseSpeaksIt() throws Exception {
		chooseVoice("English (United States)", "Voice 1");
		setText("txtTextToSpeak", "");
		fireLater("cmdPlay");
		assertEquals("You will have to insert some text in the textbox to speak it.", answer("Ok"));
		setText("txtTextToSpeak", "Hello world");
		// heard is cleared after the warning, so it holds only the commands Play sends.
		PhoneStandIn.heard.clear();
		fire("cmdPlay");
		// Also waits for main._sprogram to return to "Test", the value it had at start, so the
		// next test does not begin mid-play.
		waitFor(() -> heardLast("<cmnd3>Hello world") && "Test".equals(main._sprogram));
		assertEquals(List.of("<cmnd2>en_US", "<cmnd7>en_US~en-us-x-sfg-local", "<cmnd4>1", "<cmnd5>1", "<cmnd3>Hello world"),
				PhoneStandIn.heard);
	}

	@Test
	@Order(10)
	void stopIsSentToThePhone() throws Exception {
		connect();
		fire("cmdStop");
		waitFor(() -> heardLast("<cmnd9>"));
	}

	@Test
	@Order(11)
	void addToQueueKeepsEachEntrysVoicePitchAndRate() throws Exception {
		chooseVoice("Greek", "Voice 1");
		clearQueue();
		Slider pitch = node("skbPitch");
		setText("txtTextToSpeak", "First");
		fire("cmdAddToQeueu");
		// Changing pitch between the two adds shows that each item keeps the pitch it had when
		// added; 10 is restored afterwards.
		run(() -> pitch.setValue(15));
		setText("txtTextToSpeak", "Second");
		fire("cmdAddToQeueu");
		run(() -> pitch.setValue(10));
		assertEquals(List.of("#1 Voice 1 1 1 First", "#2 Voice 1 1.5 1 Second"), queue());
	}

	@Test
	@Order(12)
	void addRangeOfLettersChecksItsFieldsAndQueuesBackwards() throws Exception {
		connect();
		clearQueue();
		anywheresoftware.b4j.objects.Form form = openAddRange();
		assertEquals("Add Range", fx(form.stage::getTitle));
		Button add = node(form, "cmdAddRange");
		// The first press, with no type, warns about the type; the second, with type and alphabet
		// but no From/To, warns about the values and leaves the form open.
		later(add::fire);
		assertEquals("Please select the type of range.", answer("Ok"));
		select(node(form, "cmbType"), "Letters");
		select(node(form, "cmbAlphabet"), "Greek");
		later(add::fire);
		assertEquals("Please select all the values you wish to add to range.", answer("Ok"));
		assertTrue(fx(form.stage::isShowing));
		select(node(form, "cmbFrom"), "Δ");
		select(node(form, "cmbTo"), "Α");
		// run, not later, because a complete range opens no box. Δ down to Α is queued from From
		// to To, and the form closes.
		run(add::fire);
		assertEquals(List.of("Δ", "Γ", "Β", "Α"), queuedTexts());
		assertFalse(fx(form.stage::isShowing));
	}

	@Test
	@Order(13)
	void addRangeOfNumbersCountsDownAndATypeChangeClearsTheChoices() throws Exception {
		connect();
		clearQueue();
		anywheresoftware.b4j.objects.Form form = openAddRange();
		ComboBox<Object> type = node(form, "cmbType"), alphabet = node(form, "cmbAlphabet"), from = node(form, "cmbFrom");
		assertEquals(List.of("Letters", "Numbers"), fx(() -> new ArrayList<>(type.getItems())));
		assertEquals(List.of("Latin", "Greek"), fx(() -> new ArrayList<>(alphabet.getItems())));
		select(type, "Letters");
		select(alphabet, "Latin");
		select(from, "A");
		// BA.raiseEvent prints a failing handler's exception instead of throwing it. Capturing
		// System.err is therefore how the test sees a NullPointerException raised while changing
		// the type; finally puts the real stream back.
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setErr(new PrintStream(trace, true));
		try {
			select(type, "Numbers");
		} finally {
			System.setErr(err);
		}
		assertFalse(trace.toString().contains("NullPointerException"), trace.toString());
		assertEquals(-1, (int) fx(() -> alphabet.getSelectionModel().getSelectedIndex()));
		assertEquals(-1, (int) fx(() -> from.getSelectionModel().getSelectedIndex()));
		assertEquals(101, (int) fx(() -> from.getItems().size()));
		// Integer items: choosing 5 then 3 queues "5", "4", "3", counting down.
		select(from, 5);
		select(node(form, "cmbTo"), 3);
		fire(form, "cmdAddRange");
		assertEquals(List.of("5", "4", "3"), queuedTexts());
	}

	@Test
	@Order(14)
	void deleteAsksFirstAndRemovesTheEntryOnYes() throws Exception {
		connect();
		clearQueue();
		run(() -> main._addrngnums(1, 3));
		// Takes the delete button of panel 1, the middle entry of 1, 2, 3.
		Button del = fx(() -> (Button) ((Node) main._clv2._getpanel(1).getObject()).lookup("#cmdPnlDel"));
		later(del::fire);
		// Answering No leaves all three entries.
		assertEquals("This choice will delete this entry. Are you sure you want to delete it?", answer("No"));
		assertEquals(List.of("1", "2", "3"), queuedTexts());
		later(del::fire);
		answer("Yes");
		waitFor(() -> queuedTexts().equals(List.of("1", "3")));
		// After "2" is removed, the former third entry is renumbered #2.
		assertTrue(queue().get(1).startsWith("#2 "));
	}

	@Test
	@Order(15)
	void synthesizeWarnsOnAnEmptyQueue() throws Exception {
		connect();
		clearQueue();
		fireLater("cmdSynthesize");
		assertEquals("There is nothing added in the qeueu to synthesize.", answer("Ok"));
	}

	@Test
	@Order(16)
	void synthesizeUnzipsAWavPerEntryIntoTheChosenFolder() throws Exception {
		chooseVoice("Greek", "Voice 1");
		clearQueue();
		for (String t : new String[] {"One", "Two and three"}) {
			setText("txtTextToSpeak", t);
			fire("cmdAddToQeueu");
		}
		File dir = Files.createTempDirectory("voicer").toFile();
		// Set before cmdSynthesize so the run writes into dir.
		DirectoryChooserWrapper.preset = dir.getPath();
		PhoneStandIn.heard.clear();
		fire("cmdSynthesize");
		waitFor(() -> "Test".equals(main._sprogram));
		String voice = "<cmnd7>el_GR~el-gr-x-vfz-local";
		// Each entry sends the same group of commands, ending with its number and text joined by
		// "_": 1_One, then 2_Two and three.
		assertEquals(List.of("<cmnd2>el_GR", voice, "<cmnd4>1", "<cmnd5>1", "<cmnd8>1_One", "<cmnd2>el_GR", voice, "<cmnd4>1",
				"<cmnd5>1", "<cmnd8>2_Two and three"), PhoneStandIn.heard);
		// Output files are named by entry number; the longer text gives more frames.
		AudioFileFormat one = AudioSystem.getAudioFileFormat(new File(dir, "1.wav")), two = AudioSystem.getAudioFileFormat(new File(dir, "2.wav"));
		assertEquals(AudioFileFormat.Type.WAVE, one.getType());
		assertTrue(two.getFrameLength() > one.getFrameLength());
		// The Temp subfolder is left empty once the files are unzipped.
		assertEquals(0, new File(dir, "Temp").list().length);
		assertTrue(okShown(0) && okShown(1));
		// Resetting the synthesizing state hides every OK mark.
		run(main::_setinitialstateofsynthesizing);
		assertFalse(okShown(0) || okShown(1));
	}

	@Test
	@Order(17)
	void anArchiveEntryOutsideTheFolderIsNotUnzipped() throws Exception {
		File dir = Files.createTempDirectory("voicer").toFile();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(b)) {
			// The entry name "../x.wav" would resolve to dir's parent. The test checks that
			// nothing is written there and that Temp stays empty.
			z.putNextEntry(new java.util.zip.ZipEntry("../x.wav"));
			z.write(1);
		}
		main._sfolder = dir.getPath();
		// Calls main._savethefile directly with the Base64 text of the archive, the form the
		// method takes.
		run(() -> main._savethefile(Base64.getEncoder().encodeToString(b.toByteArray())));
		assertFalse(new File(dir.getParentFile(), "x.wav").exists());
		assertEquals(0, new File(dir, "Temp").list().length);
	}

	@Test
	@Order(18)
	void stopSynthesizingSendsNoFurtherEntry() throws Exception {
		chooseVoice("Greek", "Voice 1");
		run(() -> main._addrngnums(1, 3));
		DirectoryChooserWrapper.preset = Files.createTempDirectory("voicer").toString();
		Button synth = node("cmdSynthesize"), stop = node("cmdStopSynthesizing");
		PhoneStandIn.heard.clear();
		// Both buttons are pressed in one FX task, so Stop runs before any phone reply is handled.
		run(() -> {
			synth.fire();
			stop.fire();
		});
		Thread.sleep(500);
		assertEquals("<cmnd2>el_GR", PhoneStandIn.heard.get(0));
		// Test 16 shows <cmnd7> and <cmnd8> following <cmnd2> for each entry; none of them may
		// appear after Stop.
		assertTrue(PhoneStandIn.heard.stream().noneMatch(c -> c.startsWith("<cmnd7>") || c.startsWith("<cmnd8>")));
	}

	@Test
	@Order(19)
	void divideIsForLevel2AndQueuesTheTextInChunks() throws Exception {
		connect();
		assertTrue(disabled("cmdDivideAndAddToQeueu"));
		PhoneStandIn.level = "level2";
		try {
			reconnect();
			assertFalse(disabled("cmdDivideAndAddToQeueu"));
			assertEquals("Text To Speak (0/unlimited):", text("lblTextToSpeak"));
			chooseVoice("English (United States)", "Voice 1");
			clearQueue();
			// Each sentence is 59 × 5 + 5 = 300 characters; six sentences make 1800, and trim
			// removes the last space, giving 1799.
			String line = ("Word ".repeat(59) + "end. ").repeat(6).trim();
			setText("txtTextToSpeak", line + "\nSecond line\n" + "w".repeat(1600));
			assertEquals(line.length() + 1613, main._txttexttospeak.getText().length());
			fire("cmdDivideAndAddToQeueu");
			List<String> chunks = waitFor(() -> queuedTexts().size() == 5 ? queuedTexts() : null);
			// 1799 + 1 + 11 + 1 + 1600 = line.length() + 1613, so nothing is cut at this level.
			// The line splits at 1499, which leaves the space before the sixth sentence at the
			// start of the second chunk. "Second line" gets a period, and the 1600 w's become 1501
			// w's plus 99 w's with a period.
			assertEquals(List.of(line.substring(0, 1499), line.substring(1499), "Second line.", "w".repeat(1501), "w".repeat(99) + "."), chunks);
			chooseVoice("Japanese", "Voice 1");
			clearQueue();
			// Six sentences ending in 。 are queued as two chunks of three.
			setText("txtTextToSpeak", "一。二。三。四。五。六。");
			fire("cmdDivideAndAddToQeueu");
			waitFor(() -> queuedTexts().equals(List.of("一。二。三。", "四。五。六。")));
			// A second count after 200 ms checks that no extra chunk arrives late.
			Thread.sleep(200);
			assertEquals(2, queuedTexts().size());
		} finally {
			// Restores the starting level and reconnects, so the window returns to that level's
			// limits.
			PhoneStandIn.level = "level1";
			reconnect();
		}
	}
}
