/*
 * Tests ImageViewActivity on scans saved through ScannedDocument.createScan from PNG pages drawn
 * by TestPhone. A scan is opened either the gallery way, with its database row id under "id", or
 * the editor way, with its identifier plus "changedImage". Helpers turn a page text, and
 * optionally stored OCR text, into a saved scan, wait for the image to load and build pinches and
 * drags; entries of the "more" dialog are picked by position on its ListView. Checks read back the
 * database through ImageDao, files on disk, started intents, broadcasts, toasts, the clipboard and
 * the shadow text-to-speech engine.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.pelmelix.apps.pocketscan.EOcrLanguage;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.database.ImageTableSchema;
import com.pelmelix.apps.pocketscan.database.MyImageContentProvider;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;
import com.pelmelix.apps.pocketscan.views.TouchImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * The scan viewer, opened on a scan the app saved, the way the gallery and the editor open it.
 * Native graphics: saving a scan and OCR decode image files and read their pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {

    /**
     * Gives each test a folder for its page PNGs, deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Sets the viewer's static bitmap, reading position and busy flag to their starting values
        // before each test.
        ImageViewActivity.cachedBitmap = null;
        ImageViewActivity.sentenceIndex = 0;
        ImageViewActivity.busy = false;
    }

    @Test
    public void opensFromGalleryWithImageZoomAndConnectionState() throws Exception {
        ScannedDocument scan = saveScan("Hello world.");
        // Gallery-style open: only the database row id is passed.
        Intent intent = new Intent(app, ImageViewActivity.class).putExtra("id", rowId(scan));
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        View progress = activity.findViewById(R.id.progress_bar);
        TouchImageView image = (TouchImageView) activity.findViewById(R.id.image);
        // Loading is over once the drawable is set and the progress bar is gone.
        TestPhone.waitFor(() -> image.getDrawable() != null && progress.getVisibility() == View.GONE);
        // The drawable keeps the page's 900-pixel width.
        assertEquals(900, image.getDrawable().getIntrinsicWidth());

        // Scale of the fitted image, the base for the zoom ratios below.
        float fitted = scaleOf(image);
        int cx = image.getWidth() / 2;
        int cy = image.getHeight() / 2;
        // The fingers spread from 60 to 600 pixels on each side of the center, a tenfold span, yet
        // the scale stops at 3.75 times the fitted one.
        pinch(image, cx, cy, 60, 600);
        assertEquals(3.75f, scaleOf(image) / fitted, 0.01f);
        // After 700 ms of looper time the zoom has eased back to 3 times the fitted scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(3f, scaleOf(image) / fitted, 0.01f);

        float x = transOf(image);
        // A 50 pixel drag to the right shifts the zoomed image's X translation by 50.
        drag(image, cx, cy, cx + 50, cy);
        assertEquals(x + 50, transOf(image), 0.5f);

        int state = ScanEngineController.getInstance(app).getConnectState();
        // Texts indexed by connect state 0 to 3, so the bar is compared with the string for the
        // controller's current state.
        int[] texts = {R.string.connection_state_idle, R.string.connection_state_disconnected,
                R.string.connection_state_connecting, R.string.connection_state_connected};
        assertEquals(app.getString(texts[state]),
                ((TextView) activity.findViewById(R.id.connectState)).getText().toString());
    }

    @Test
    public void changedImageWithoutTextIsReadAndSplitIntoSentences() throws Exception {
        ScannedDocument scan = saveScan("Hello world. Good day.");
        // The editor marks the edited scan as the one whose OCR text the engine stores.
        ScanEngineController.lastScanIdentifier = scan.getIdTimestamp();
        // Editor-style open with changedImage set; the OCR panel is showing while the text is
        // read.
        ImageViewActivity activity = openFromEditor(scan);
        View ocrPanel = activity.findViewById(R.id.ocr_layout);
        assertEquals(View.VISIBLE, ocrPanel.getVisibility());

        // Waits for the OCR text to reach the database row; by then the panel is hidden and the
        // text split into two sentences.
        TestPhone.waitFor(() -> ImageDao.getByIdentifier(scan.getIdTimestamp(), app).getOcrText() != null);
        assertTrue(ImageDao.getByIdentifier(scan.getIdTimestamp(), app).getOcrText().contains("Hello world."));
        assertEquals(View.GONE, ocrPanel.getVisibility());
        assertEquals(2, ImageViewActivity.sentences.size());
        assertTrue(ImageViewActivity.sentences.get(1).contains("Good day."));
    }

    @Test
    public void abortedOcrShowsTheError() throws Exception {
        ScannedDocument scan = saveScan("Hello world.");
        // With this language selected the reading fails: the viewer shows the processing error,
        // hides the panel and stores no text.
        PrefsHelper.putInt("keyPrefSelectedOCRLanguage", EOcrLanguage.EOcrLanguage_French.swigValue(), app); // not installed
        ImageViewActivity activity = openFromEditor(scan);
        String error = app.getString(R.string.error_unable_process_image);
        TestPhone.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.ocr_layout).getVisibility());
        assertNull(ImageDao.getByIdentifier(scan.getIdTimestamp(), app).getOcrText());
    }

    @Test
    public void readsTheSentencesAloudAtTheStoredRateAndPitch() throws Exception {
        // Stored rate 15 and pitch 0 reach the engine as rate 150 and pitch 10, as the asserts
        // below show.
        PrefsHelper.putInt("keyPrefTTSScanningRate", 15, app);
        PrefsHelper.putInt("keyPrefTTSScanningPitch", 0, app);
        PrefsHelper.putString("keyPrefSpeechLanguage", "de", app);
        // German is marked available so the speech language "de" can be set.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        ImageViewActivity activity = openFromGallery(saveScan("One. Two. Three.", "One. Two. Three."));
        ShadowTextToSpeech tts = initTts();
        // Reads the engine's parameter bundle field by reflection, where the rate and pitch the
        // viewer set are kept.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(10, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals("de", tts.getCurrentLanguage().getLanguage());

        activity.findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sentences keep their trailing space; after the last one the play button is back and the
        // index rewinds to 0.
        assertEquals(Arrays.asList("One. ", "Two. ", "Three."), tts.getSpokenTextList());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_button).getVisibility());
        assertEquals(0, ImageViewActivity.sentenceIndex);
    }

    @Test
    public void menuDeleteRemovesRowAndFiles() throws Exception {
        ScannedDocument scan = saveScan("Hello world.");
        ImageViewActivity activity = openFromGallery(scan);
        // Delete asks for confirmation; the positive button removes the row, the image and
        // thumbnail files, and closes the viewer.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ImageDao.getByIdentifier(scan.getIdTimestamp(), app));
        assertFalse(new File(scan.getImagePath()).exists());
        assertFalse(new File(scan.getThumbnailPath()).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuTextPanelTranslateAndCopy() throws Exception {
        ImageViewActivity activity = openFromGallery(saveScan("Hello world.", "Hello world."));
        View panel = activity.findViewById(R.id.ocr_result_layout);
        // The text item toggles the OCR result panel: the first press shows it, the second hides
        // it.
        shadowOf(activity).clickMenuItem(R.id.action_text);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_text);
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_translate);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link is the translate address with "auto" as source, the device language as target
        // and the OCR text appended as it stands.
        assertEquals("https://translate.google.com/m/translate?#auto/"
                + Locale.getDefault().getLanguage() + "/Hello world.", web.getStringExtra("link"));

        // Share copies the OCR text to the clipboard as the first clip item.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello world.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreSharesPngTextAndAddsToGallery() throws Exception {
        ScannedDocument scan = saveScan("Hello world.", "Hello world.");
        ImageViewActivity activity = openFromGallery(scan);

        // Entry 0 offers a PNG through a chooser; the shared file has the same length as the
        // scan's image file.
        Intent png = chooseMore(activity, 0);
        assertEquals("image/png", png.getType());
        File shared = new File(((Uri) png.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(scan.getImagePath()).length(), shared.length());

        // Entry 1 offers the OCR text as plain text.
        Intent text = chooseMore(activity, 1);
        assertEquals("text/plain", text.getType());
        assertEquals("Hello world.", text.getStringExtra(Intent.EXTRA_TEXT));

        // Entry 4 copies the image into a Pictures folder and broadcasts a media scan for the
        // copy; that broadcast is the last one sent.
        moreDialog(activity).performItemClick(null, 4, 4);
        Intent scanFile = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanFile.getAction());
        File copy = new File(scanFile.getData().getPath());
        assertTrue(copy.getParentFile().getPath().endsWith("Pictures"));
        assertEquals(new File(scan.getImagePath()).length(), copy.length());
    }

    @Test
    public void moreSendsPdfByEmail() throws Exception {
        ImageViewActivity activity = openFromGallery(saveScan("Hello world."));
        // Entry 2 sends a one-page PDF through the app's file provider.
        moreDialog(activity).performItemClick(null, 2, 2);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelmelix.apps.pocketscan.fileprovider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            PdfReader pdf = new PdfReader(in);
            assertEquals(1, pdf.getNumberOfPages());
            PdfDictionary images = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            // Takes the first XObject of page 1's resources; it has to be an image 900 pixels
            // wide, the page's width.
            PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            assertEquals(PdfName.IMAGE, image.get(PdfName.SUBTYPE));
            assertEquals(900, image.getAsNumber(PdfName.WIDTH).intValue());
        }
    }

    @Test
    public void moreExportsWordAndRemovesTempFiles() throws Exception {
        ImageViewActivity activity = openFromGallery(saveScan("Hello world.", "Fish & chips <now>"));
        // Entry 3 exports the OCR text to pocketscan.docx in the app directory and opens it.
        moreDialog(activity).performItemClick(null, 3, 3);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());
        File docx = new File(view.getData().getPath());
        assertEquals(new File(PocketScanApp.getAppDirectory(), "pocketscan.docx"), docx);
        try (ZipFile zip = new ZipFile(docx)) {
            String xml = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            // The characters &, < and > of the text are escaped in document.xml.
            assertTrue(xml, xml.contains("Fish &amp; chips &lt;now&gt;"));
            assertNotNull(zip.getEntry("[Content_Types].xml"));
        }
        // The unzipped working folder and the template copy are gone after the export.
        assertFalse(new File(PocketScanApp.getAppDirectory(), "unzipped").exists());
        assertFalse(new File(PocketScanApp.getAppDirectory(), "empty_word_template.docx").exists());
    }

    @Test
    public void scanWithoutTextSaysSoInsteadOfSharing() throws Exception {
        ImageViewActivity activity = openFromGallery(saveScan("Hello world."));
        // With no OCR text stored, entry 3 starts nothing and shows a toast; translate then shows
        // the "no text" toast.
        moreDialog(activity).performItemClick(null, 3, 3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.message_this_image_has_no_associated_text_file_),
                ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_translate);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnControlsOpensTheEditorForThisScan() throws Exception {
        ScannedDocument scan = saveScan("Hello world.");
        ImageViewActivity activity = openFromGallery(scan);
        // Tapping the controls area finishes the viewer and starts the editor with the identifier
        // under "imageId".
        activity.findViewById(R.id.controls_layout).performClick();
        TestPhone.waitFor(activity::isFinishing);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(scan.getIdTimestamp(), edit.getStringExtra("imageId"));
        // Building the editor from that intent loads the same scan as
        // ImageEditFragment.currentImage.
        Robolectric.buildActivity(ImageEditActivity.class, edit).setup();
        assertEquals(scan.getIdTimestamp(), ImageEditFragment.currentImage.getIdTimestamp());
    }

    @Test
    public void sentencesSplitOnPunctuationNotOnLineBreaks() {
        // The newline becomes a space and the split falls after the full stop: "Hi\nthere. Bye."
        // gives "Hi there. " and "Bye.".
        ImageViewActivity.currentRecord = record("Hi\nthere. Bye.");
        ImageViewActivity.sentences = new ArrayList<String>();
        ImageViewActivity.splitSentences();
        assertEquals(Arrays.asList("Hi there. ", "Bye."), ImageViewActivity.sentences);

        // Null OCR text yields no sentences and no exception.
        ImageViewActivity.currentRecord = record(null);
        ImageViewActivity.sentences = new ArrayList<String>();
        ImageViewActivity.splitSentences();
        assertEquals(Collections.emptyList(), ImageViewActivity.sentences);
    }

    /**
     * Runs with SpeakingTextToSpeech, so a sentence counts as spoken while main-looper tasks are
     * pending and the buttons can cut into it.
     */
    @Test
    @Config(shadows = SpeakingTextToSpeech.class)
    public void previousNextAndStopStepThroughTheSentences() throws Exception {
        ImageViewActivity activity = openFromGallery(saveScan("One. Two. Three.", "One. Two. Three."));
        ShadowTextToSpeech tts = initTts();
        View play = activity.findViewById(R.id.play_button);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();

        // Previous while the second sentence is spoken goes back to the first; next moves on.
        // The interrupted sentences' completions do not move on again.
        play.performClick();
        // Runs completions one at a time until "One. " and "Two. " were spoken; "Two. " is still
        // speaking when previous is pressed.
        runUntilSpoken(tts, 2);
        activity.findViewById(R.id.previous_button).performClick();
        // The interrupted sentence reports its end.
        for (int i = 0; i < 100 && ImageViewActivity.busy; i++) {
            looper.runOneTask();
        }
        // The interrupted sentence's end has cleared busy within 100 tasks.
        assertFalse(ImageViewActivity.busy);
        activity.findViewById(R.id.next_button).performClick();
        looper.idle();
        // Previous spoke "One. " again and next went on through "Two. " and "Three.", five entries
        // in all; the index rewound to 0 at the end.
        assertEquals(Arrays.asList("One. ", "Two. ", "One. ", "Two. ", "Three."), tts.getSpokenTextList());
        assertEquals(0, ImageViewActivity.sentenceIndex);

        // Stop ends the reading and rewinds.
        play.performClick();
        activity.findViewById(R.id.stop_button).performClick();
        looper.idle();
        // Play spoke one sentence before stop, making 6 entries; stop leaves play visible and next
        // not clickable.
        assertEquals(6, tts.getSpokenTextList().size());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(activity.findViewById(R.id.next_button).isClickable());

        // Next on the last sentence stops without speaking and rewinds.
        play.performClick();
        // Runs until entries 6 to 8, the whole text once more, were spoken.
        runUntilSpoken(tts, 9);
        activity.findViewById(R.id.next_button).performClick();
        looper.idle();
        assertEquals(Arrays.asList("One. ", "Two. ", "Three."), tts.getSpokenTextList().subList(6, 9));
        // Next on the last sentence adds nothing: still 9 entries.
        assertEquals(9, tts.getSpokenTextList().size());
        assertEquals(0, ImageViewActivity.sentenceIndex);
        assertEquals(View.VISIBLE, play.getVisibility());

        // Stop, then next, while nothing is spoken: the reading that follows goes on to the end.
        activity.findViewById(R.id.stop_button).performClick();
        play.performClick();
        looper.idle();
        // A full reading fills entries 9 to 11.
        assertEquals(Arrays.asList("One. ", "Two. ", "Three."), tts.getSpokenTextList().subList(9, 12));
        activity.findViewById(R.id.next_button).performClick();
        looper.idle();
        // Next with nothing spoken reads from the second sentence to the end: entries 12 and 13.
        assertEquals(Arrays.asList("Two. ", "Three."), tts.getSpokenTextList().subList(12, 14));
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /** Robolectric's TextToSpeech, speaking from speak() until stop() or its completion (its own one never speaks). */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // A sentence counts as speaking until stop() or until the main looper has no tasks
            // left.
            return !isStopped() && !shadowOf(Looper.getMainLooper()).isIdle();
        }
    }

    // --- helpers ---

    /** Lets the main looper deliver completions one at a time until that many were spoken. */
    private static void runUntilSpoken(ShadowTextToSpeech tts, int count) {
        // At most 100 tasks, so a reading that never reaches the count fails the assert below
        // instead of looping.
        for (int i = 0; i < 100 && tts.getSpokenTextList().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(count, tts.getSpokenTextList().size());
    }

    private ScannedDocument saveScan(String pageText) throws Exception {
        File page = TestPhone.putPage(tmp.getRoot(), pageText, Color.WHITE);
        // The engine hands over a scan as ARGB pixels, and the app makes its bitmap from them.
        BufferedImage picture = ImageIO.read(page);
        // getRGB gives packed ARGB ints row by row, the layout Bitmap.createBitmap takes.
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(pixels, picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        return ScannedDocument.createScan(app, bitmap, 300, bitmap.getHeight(), bitmap.getWidth(), 0, 0,
                bitmap.getHeight(), bitmap.getWidth(), 0);
    }

    /** A saved scan whose OCR text is stored, as the engine stores it after a scan. */
    private ScannedDocument saveScan(String pageText, String ocrText) throws Exception {
        ScannedDocument scan = saveScan(pageText);
        ContentValues values = new ContentValues();
        // Writes the OCR text into the scan's row by identifier, so the viewer opens a scan that
        // already has text.
        values.put(ImageTableSchema.COLUMN_TEXT_OCR, ocrText);
        ImageDao.updateByIdentifier(scan.getIdTimestamp(), app, values);
        return scan;
    }

    private int rowId(ScannedDocument scan) {
        // Finds the scan's database row id by its identifier; it is the value the gallery passes
        // under "id".
        try (Cursor cursor = app.getContentResolver().query(MyImageContentProvider.CONTENT_URI,
                new String[] {ImageTableSchema.COLUMN_ID}, ImageTableSchema.COLUMN_IDENTIFIER + "=?",
                new String[] {scan.getIdTimestamp()}, null)) {
            // Fails the test if no row was stored for the scan.
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }

    private ImageViewActivity openFromGallery(ScannedDocument scan) throws Exception {
        Intent intent = new Intent(app, ImageViewActivity.class).putExtra("id", rowId(scan));
        return loaded(Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get());
    }

    private ImageViewActivity openFromEditor(ScannedDocument scan) throws Exception {
        // The editor passes the identifier and the changedImage flag instead of a row id.
        Intent intent = new Intent(app, ImageViewActivity.class)
                .putExtra("identifier", scan.getIdTimestamp()).putExtra("changedImage", true);
        return loaded(Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get());
    }

    private ImageViewActivity loaded(ImageViewActivity activity) throws Exception {
        TouchImageView image = (TouchImageView) activity.findViewById(R.id.image);
        // Returns once the scan's image is on the view.
        TestPhone.waitFor(() -> image.getDrawable() != null);
        return activity;
    }

    private ShadowTextToSpeech initTts() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech shadow = shadowOf(tts);
        // Calls the viewer's init listener with SUCCESS, the way a ready engine reports; the
        // returned shadow records what was spoken.
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadow;
    }

    private ListView moreDialog(ImageViewActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_more);
        // The list is found in the latest dialog's view tree so entries can be picked by position.
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Picks an entry of "more" and returns the intent its chooser offers. */
    private Intent chooseMore(ImageViewActivity activity, int position) {
        // The position is passed as both position and id.
        moreDialog(activity).performItemClick(null, position, position);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static ListView findList(View view) {
        // Depth-first: returns the first ListView in child order, or null if the tree has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A record with only OCR text set, enough for splitSentences without a database row.
     */
    private static ScannedDocument record(String text) {
        ScannedDocument doc = new ScannedDocument();
        doc.setOcrText(text);
        return doc;
    }

    private static float scaleOf(View image) {
        float[] values = new float[9];
        ((android.widget.ImageView) image).getImageMatrix().getValues(values);
        // MSCALE_X of the 3x3 matrix values is the horizontal scale.
        return values[Matrix.MSCALE_X];
    }

    private static float transOf(View image) {
        float[] values = new float[9];
        ((android.widget.ImageView) image).getImageMatrix().getValues(values);
        // MTRANS_X is the horizontal translation.
        return values[Matrix.MTRANS_X];
    }

    /** Two fingers on a horizontal line around (cx, cy), spreading from one half-span to another. */
    private static void pinch(View view, int cx, int cy, int fromHalfSpan, int toHalfSpan) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        props[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        props[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        // The first finger goes down alone at the starting left position.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx - fromHalfSpan, cy, 0));
        int steps = 10;
        for (int i = 0; i <= steps; i++) {
            // Integer interpolation over 10 steps: with 60 and 600, step 3 gives 60 + 540 * 3 / 10
            // = 222.
            int half = fromHalfSpan + (toHalfSpan - fromHalfSpan) * i / steps;
            // Step 0 adds the second finger as pointer index 1; later steps move both.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // Step i is stamped at down + 10 * (i + 1), so the 11 steps run from 10 to 110 ms.
            view.dispatchTouchEvent(twoFingers(down, down + 10 * (i + 1), action, props, cx, cy, half));
        }
        // The second finger lifts at 200 ms, then the first at 210 ms.
        view.dispatchTouchEvent(twoFingers(down, down + 200, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, cx, cy, toHalfSpan));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 210, MotionEvent.ACTION_UP, cx - toHalfSpan, cy, 0));
    }

    private static MotionEvent twoFingers(long down, long time, int action, MotionEvent.PointerProperties[] props,
            int cx, int cy, int half) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The fingers sit mirrored at cx minus and plus half on the same row.
        coords[0].x = cx - half;
        coords[0].y = cy;
        coords[1].x = cx + half;
        coords[1].y = cy;
        coords[0].pressure = coords[1].pressure = 1;
        coords[0].size = coords[1].size = 1;
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(View view, int x0, int y0, int x1, int y1) {
        long down = SystemClock.uptimeMillis();
        // Down, move and up 20 ms apart with one pointer.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
