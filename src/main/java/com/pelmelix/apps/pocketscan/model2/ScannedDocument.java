package com.pelmelix.apps.pocketscan.model2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.util.DateUtils;
import com.pelmelix.apps.pocketscan.util.ImageFiles;

import java.util.Date;

import magick.MagickImage;

/**
 * Metadata for one scanned page: capture and modified times, crop rectangle, thresholds, rotation
 * and the paths of its image, original and thumbnail files.
 */
public class ScannedDocument {
	private Date captureDate;
	private Date modifiedDate;
	private int mode;
	private String imagePath;
	private String textPath;
	private String originalPath;
	private int pageX;
	private int pageY;
	private String idTimestamp;
	private String thumbnailPath;
	private int pageWidth;
	private int pageHeight;
	private int thresholdLow;
	private int thresholdHigh;
	private int rotation;
	
	public ScannedDocument() {
	}
	
	public ScannedDocument(Date captureDate, Date modifiedDate, int mode, String imagePath,
			String textPath, String originalPath, int pageX, int pageY, String idTimestamp,
			String thumbnailPath, int pageWidth, int pageHeight, int thresholdLow, int thresholdHigh,
			int rotation) {
		this.captureDate = captureDate;
		this.modifiedDate = modifiedDate;
		this.mode = mode;
		this.imagePath = imagePath;
		this.textPath = textPath;
		this.originalPath = originalPath;
		this.pageX = pageX;
		this.pageY = pageY;
		this.idTimestamp = idTimestamp;
		this.thumbnailPath = thumbnailPath;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.thresholdLow = thresholdLow;
		this.thresholdHigh = thresholdHigh;
		this.rotation = rotation;
	}

	/**
	 * Writes the image and thumbnail files, then inserts the database row. textPath stays null
	 * until setTextPath is called.
	 */
	public static ScannedDocument createScan(Context context, Bitmap scanBitmap, int mode, int pageX, int pageY, int pageWidth, int pageHeight,
			int thresholdLow, int thresholdHigh, int rotation) {
		ScannedDocument scannedDocument = new ScannedDocument();
		
		scannedDocument.mode = mode;
		scannedDocument.pageX = pageX;
		scannedDocument.pageY = pageY;
		scannedDocument.textPath = null;
		scannedDocument.pageWidth = pageWidth;
		scannedDocument.pageHeight = pageHeight;
		scannedDocument.thresholdLow = thresholdLow;
		scannedDocument.thresholdHigh = thresholdHigh;
		scannedDocument.rotation = rotation;
		
		Date currentDate = new Date();
		// The id is the capture time in epoch milliseconds as a decimal string. captureDate and
		// modifiedDate share the same instant.
		scannedDocument.idTimestamp = Long.toString(currentDate.getTime());
		scannedDocument.captureDate = currentDate;
		scannedDocument.modifiedDate = currentDate;

		// Image and thumbnail file names are derived from the capture time
		// Down to the millisecond, like idTimestamp, so two scans in the same second get their own
		// files.
		String date = DateUtils.formatDate(currentDate, "yyyyMMddHHmmssSSS");
		String imagePath = PocketScanApp.getImagesDirectory(context) + "/PocketScan" + date + ".png";
		String thumbnailPath = PocketScanApp.getImagesDirectory(context) + "/PocketScan" + date + "_thumb.png";
		
		scannedDocument.imagePath = imagePath;
		// originalPath starts out equal to imagePath.
		scannedDocument.originalPath = imagePath;
		scannedDocument.thumbnailPath = thumbnailPath;
		
		// The files are written before the row is inserted.
		saveBitmapWithThumbnail(scanBitmap, imagePath, thumbnailPath, mode);
		
		ImageDao.insert2(scannedDocument, context);
		
		return scannedDocument;
	}
	
	public static void saveMagickImageWithThumbnail(MagickImage image, String imagePath, String thumbnailPath, int mode) {
		ImageFiles.saveMagickImage(image, imagePath, mode);
		// The thumbnail is decoded back from the file just written, so the save must come first.
		// extractThumbnail scales and centre-crops it to 300x300 pixels, and it is saved with the
		// same mode as the image.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath), 300, 300);
		ImageFiles.saveBitmap(thumbnail, thumbnailPath, mode);
	}

	public static void saveBitmapWithThumbnail(Bitmap image, String imagePath, String thumbnailPath, int mode) {
		ImageFiles.saveBitmap(image, imagePath, mode);
		// Same order as above: save the full image first, then decode it back to build the 300x300
		// thumbnail.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath), 300, 300);
		ImageFiles.saveBitmap(thumbnail, thumbnailPath, mode);
	}
	
	public Date getCaptureDate() {
		return captureDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public int getMode() {
		return mode;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getTextPath() {
		return textPath;
	}
	
	public void setTextPath (String textPath) {
		this.textPath = textPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public int getPageX() {
		return pageX;
	}

	public int getPageY() {
		return pageY;
	}

	public String getIdTimestamp() {
		return idTimestamp;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public int getThresholdLow() {
		return thresholdLow;
	}

	public int getThresholdHigh() {
		return thresholdHigh;
	}

	public int getRotation() {
		return rotation;
	}

}
