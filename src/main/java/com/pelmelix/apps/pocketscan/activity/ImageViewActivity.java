/*
 * A viewer for one stored scan. onCreate loads the record through ImageDao, using the "id" extra
 * or, if that is missing or negative, the "identifier" extra. It keeps the record in the static
 * currentRecord and splits its OCR text into the static sentences list. The action-bar menu then
 * acts on that record: it opens a translate page in WebViewActivity, copies the text to the
 * clipboard, shows or hides ScanFragment's text panel, deletes the scan after a confirm dialog, or
 * opens an export list handled by ImageViewMenuItemListener. Most state is static, so it outlives
 * one instance and is shared with the package; onDestroy recycles cachedBitmap.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.ClipboardHelper;
import com.pelmelix.apps.pocketscan.util.FileCopier;
import com.pelmelix.apps.pocketscan.util.PdfExporter;
import com.pelmelix.apps.pocketscan.util.ShareDialogs;
import com.pelmelix.apps.pocketscan.util.WordExporter;

import java.io.File;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Load and display an image.
 *
 */
public class ImageViewActivity extends BaseActivity {	

    private static final String TAG = ImageViewActivity.class.getSimpleName();
    private Menu menu;       

    /**
     * Public static handles filled in onCreateOptionsMenu. They are null until the menu is first
     * created, and after that they point at the items of the latest menu.
     */
    public static MenuItem deleteItem;	
    public static MenuItem toggleTextItem;	
    public static MenuItem translateItem;	
    public static MenuItem shareItem;	
    public static MenuItem moreItem;	

    Dialog dialog = null;

    /**
     * Package-visible statics shared with the rest of the package; of these, this class itself
     * writes only changedImage.
     */
    static int sentenceIndex = 0;    
    static boolean busy = false; 
    static boolean changedImage;
    
    /**
     * Recycled and set to null in onDestroy, so any other holder of the old reference must not
     * draw it after that.
     */
    public static Bitmap cachedBitmap;

    /**
     * splitSentences only appends to this list, so loadImage replaces it with a fresh list before
     * each split.
     */
    static ArrayList<String> sentences;    
    
    /**
     * -1 when the intent has no "id" extra, which makes loadImage look the record up by
     * "identifier" instead.
     */
    private static int imageId;
    
    static ScannedDocument currentRecord;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_activity);                  
        // The bundle is null only on a fresh start; on recreation the fragment manager has already
        // restored ScanFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ScanFragment())
                    .commit();                       
        }        
        getActionBar().setTitle(getString(R.string.imageview_title));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        changedImage = extras.getBoolean("changedImage", false);        
        System.gc();              
        // If loadImage calls finish(), onCreate still returns normally; the activity only closes
        // afterwards.
        loadImage(extras);                
    }    
    
    @Override
    protected void onDestroy() {
        try {
			// Recycling frees the pixel memory at once, and the static is cleared so later code
			// finds null rather than a recycled bitmap.
			if (cachedBitmap != null) {
				cachedBitmap.recycle();
				cachedBitmap = null;			
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
            // In finally, so super.onDestroy, which the platform requires, runs even if recycling
            // throws.
            super.onDestroy();			
		}                
    } 

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_view, menu);        
    	this.menu = menu;
    	deleteItem = menu.findItem(R.id.action_delete);    	
    	toggleTextItem = menu.findItem(R.id.action_text);    	
    	translateItem = menu.findItem(R.id.action_translate);    	
    	shareItem = menu.findItem(R.id.action_share);   
    	moreItem = menu.findItem(R.id.action_more);   
        return true;
    } 
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	    	
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed in the Action Bar.
                finish();
                return true;
            case R.id.action_more:
            	showOptionsDialog();           		        		
                return true;
            case R.id.action_translate:
                if (hasText()) {
					// Source language is auto and target is the device language. For a German
					// locale this gives ".../translate?#auto/de/" followed by the value of
					// getOcrText().
					String googleTranslateUrl = "https://translate.google.com/m/translate?#auto"
							+ "/"
							+ Locale.getDefault().getLanguage()
							+ "/"
							+ currentRecord.getOcrText();                	
					// The URL goes to the in-app WebViewActivity under the "link" extra rather
					// than to an outside browser.
					Intent translateIntent = new Intent(this, WebViewActivity.class);
					translateIntent.putExtra("link", googleTranslateUrl);
					startActivity(translateIntent);
                } else {            	 
            		Toast.makeText(this, getString(R.string.no_text), Toast.LENGTH_LONG).show(); 
                }
                return true;
            case R.id.action_share:
            	shareText();
                return true;
            case R.id.action_text: 
            	if (hasText()) {
            		toggleTextPanel();
            	} else {            	 
            		Toast.makeText(this, getString(R.string.no_text), Toast.LENGTH_LONG).show(); 
            	}
                return true;
            case R.id.action_delete:
            	showDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    private void loadImage(Bundle extras) {
    	if (extras != null) {
    		// A non-negative id takes priority. For example, id 42 leads to ImageDao.getById("42",
    		// this); a negative or missing id falls back to the identifier, and an empty
    		// identifier closes the screen.
    		imageId = extras.getInt("id", -1);
    		if (imageId < 0) {
    			String identifier = extras.getString("identifier", "");
    			if (identifier.isEmpty()) {
    				finish();
    			} else {
    		    	currentRecord = ImageDao.getByIdentifier(identifier, this);    				
    			}
    		} else {
    	    	currentRecord = ImageDao.getById(String.valueOf(imageId), this);    			
    		}
    		// A failed lookup also closes the screen, so the sentence list is built only for a
    		// record that was found.
    		if (currentRecord == null) finish();
    		else {
    			// New sentences list
    			sentences = new ArrayList<String>();
    			splitSentences();
    		}
    	}
	}    

	/**
	 * True only for non-null, non-empty OCR text; text made only of whitespace still counts.
	 */
	final boolean hasText() {
		String ocrText = currentRecord.getOcrText();
		if (ocrText != null && !ocrText.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void splitSentences() {				
		String ocrText = currentRecord.getOcrText();
		if (ocrText != null) {
			// Line breaks become spaces first, so a sentence wrapped across OCR lines is not cut
			// at the line end.
			final String text = ocrText.replaceAll("\n", " ");
			// Uses the sentence rules of the default locale.
			BreakIterator iterator = BreakIterator.getSentenceInstance();
			iterator.setText(text);
			int start = iterator.first();
			// Each pair of neighbouring boundaries is one sentence, with its trailing space kept.
			// For example, "Hi. Ok." gives "Hi. " and "Ok.", while empty text adds nothing because
			// next() returns DONE at once.
			for (int end = iterator.next(); end != BreakIterator.DONE;
					start = end, end = iterator.next()) {
				sentences.add(text.substring(start,end));
			}
			
			for (String s: sentences) {
				AppLogger.debug(TAG, s);
			}
		}
		
	}

    private void showDeleteDialog() {
		// The confirm dialog gets a listener built with this activity, which is how the delete
		// step reaches back to this screen.
		ShareDialogs.showConfirmDialog(this, getString(R.string.delete), getString(R.string.delete_image), true, new DeleteImageDialogListener(this));		
	}
    
    private void toggleTextPanel() {
		// The panel switches between VISIBLE and GONE; a panel that is INVISIBLE counts as hidden
		// and becomes VISIBLE.
		if (ScanFragment.ocrResultLayout.getVisibility() == View.VISIBLE) {
			ScanFragment.ocrResultLayout.setVisibility(View.GONE);							
		} else {
			ScanFragment.ocrResultLayout.setVisibility(View.VISIBLE);											
		}		
	}
    
    private void shareText() {
		if (hasText()) {
			// Sharing here means copying the OCR text to the clipboard; nothing is sent to another
			// app.
			ClipboardHelper.copyToClipboard(this, currentRecord.getOcrText());
		} else {			
    		Toast.makeText(this, getString(R.string.no_text), Toast.LENGTH_LONG).show(); 
		}
	}
    
    private void showOptionsDialog() {    

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final ListView modeList = new ListView(this);
            // The click listener gets the tapped position, which follows this order: 0 email, 1
            // PDF, 2 Word, 3 gallery and 4 save.
            String[] stringArray = new String[] {
            	this.getString(R.string.export_to_email),
            	this.getString(R.string.send_pdf),            	
            	this.getString(R.string.export_to_word),
            	this.getString(R.string.export_to_gallery),
            	this.getString(R.string.save)
            };        
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, 
                    android.R.id.text1, stringArray);
            modeList.setAdapter(modeAdapter);
            modeList.setOnItemClickListener(new ImageViewMenuItemListener(this));
            builder.setView(modeList);
            builder.setTitle(this.getString(R.string.export_select));
            // Kept in the package-visible dialog field, which is overwritten each time the list is
            // opened.
            dialog = builder.create();
            dialog.show(); 
    	    // Styled after show(), because an AlertDialog builds its views only when it is shown.
    	    ShareDialogs.styleDialogTitle(dialog);
    }

    final void exportImage() {
    	// Copy image as PocketScan.png to the app directory, then share it
    	String imagePath = currentRecord.getImagePath();
    	File imageFile = new File(imagePath);		
    	File appDir = PocketScanApp.getAppDirectory();
		// The name is fixed, so each export overwrites the previous copy; the share call rebuilds
		// the same path as a string.
		File destinationFile = new File(appDir, "/PocketScan.png");		
		FileCopier.copyFile(imageFile, destinationFile);
		ShareDialogs.shareFile(appDir + "/PocketScan.png", "image/png", this);
    }
    
    final void shareByEmail() {   
    	ArrayList<ScannedDocument> records = new ArrayList<ScannedDocument>();    	
    	records.add(currentRecord);
    	// The single record is wrapped in a list because the exporter takes several records; the
    	// file name is built from the current time.
    	PdfExporter.exportPdf(this, false, records, PdfExporter.pdfFileName(new Date()));
    }    
    
    final void exportWord() {   
    	WordExporter.writeDocx(currentRecord.getOcrText(), this);
    	// openFile expects writeDocx to have left pocketscan.docx in the app directory; only the
    	// temp files are removed afterwards.
    	ShareDialogs.openFile(this, new File(PocketScanApp.getAppDirectory() + "/pocketscan.docx"), "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    	deleteWordTempFiles();
    }    
    
    private void deleteWordTempFiles() {
    	// Delete temp folder 	
		File appDir = PocketScanApp.getAppDirectory();
		File[] files = appDir.listFiles();
		for (int x=0; x< files.length; x++) {
			File file = files[x];			
			// Only two names are removed: empty_word_template.docx and the "unzipped" folder.
			// pocketscan.docx stays, so the opened file remains.
			if (file.getName().equals("empty_word_template.docx")) {
				AppLogger.debug(TAG, " : Delete " + file.getAbsolutePath());
				file.delete();
			}
			if (file.getName().equals("unzipped")) {
				File[] subFiles = file.listFiles();	
				for (int y=0; y< subFiles.length; y++) {
					deleteRecursively(files[x]);
					file.delete();
				}								
			}			
		}
    }
    
	/**
	 * Works depth-first: children go before their parent, because File.delete returns false for a
	 * non-empty directory. For example, unzipped/word/document.xml is deleted first, then word,
	 * then unzipped.
	 */
	public static void deleteRecursively(File dir) {
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			for (File child : children)
				deleteRecursively(child);
		}
		AppLogger.debug(TAG, " : Delete " + dir.getAbsolutePath());
		// The directory is now empty or this is a file so delete it
		dir.delete();
	}

}
