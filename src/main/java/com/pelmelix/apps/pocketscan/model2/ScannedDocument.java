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
 * Metadata for one scanned page: capture and modified times, dpi, original size and rotation, crop
 * rectangle, OCR text and the paths of its image, original and thumbnail files.
 */
public class ScannedDocument {
	private Date captureDate;
	private Date modifiedDate;
	private int dpi;
	private String imagePath;
	private String ocrText;
	private String originalPath;
	private int originalHeight;
	private int originalWidth;
	private String idTimestamp;
	private String thumbnailPath;
	private int rotation;
	private int rectX;
	private int rectY;
	private int rectHeight;
	private int rectWidth;
	
	public ScannedDocument() {
	}
	
	public ScannedDocument(Date captureDate, Date modifiedDate, int dpi, String imagePath,
			String ocrText, String originalPath, int originalHeight, int originalWidth, String idTimestamp,
			String thumbnailPath, int rotation, int rectX, int rectY, int rectHeight,
			int rectWidth) {
		this.captureDate = captureDate;
		this.modifiedDate = modifiedDate;
		this.dpi = dpi;
		this.imagePath = imagePath;
		this.ocrText = ocrText;
		this.originalPath = originalPath;
		this.originalHeight = originalHeight;
		this.originalWidth = originalWidth;
		this.idTimestamp = idTimestamp;
		this.thumbnailPath = thumbnailPath;
		this.rotation = rotation;
		this.rectX = rectX;
		this.rectY = rectY;
		this.rectHeight = rectHeight;
		this.rectWidth = rectWidth;
	}

	/**
	 * Writes the image and thumbnail files, then inserts the database row. ocrText stays null
	 * until setOcrText is called.
	 */
	public static ScannedDocument createScan(Context context, Bitmap scanBitmap, int dpi, int originalHeight, int originalWidth, int rotation, int rectX,
			int rectY, int rectHeight, int rectWidth) {
		ScannedDocument scannedDocument = new ScannedDocument();
		
		scannedDocument.dpi = dpi;
		scannedDocument.originalHeight = originalHeight;
		scannedDocument.originalWidth = originalWidth;
		scannedDocument.ocrText = null;
		scannedDocument.rotation = rotation;
		scannedDocument.rectX = rectX;
		scannedDocument.rectY = rectY;
		scannedDocument.rectHeight = rectHeight;
		scannedDocument.rectWidth = rectWidth;
		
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
		saveBitmapWithThumbnail(scanBitmap, imagePath, thumbnailPath, dpi);
		
		ImageDao.insert(scannedDocument, context);
		
		return scannedDocument;
	}
	
	public static void saveMagickImageWithThumbnail(MagickImage image, String imagePath, String thumbnailPath, int dpi) {
		ImageFiles.saveMagickImage(image, imagePath, dpi);
		// The thumbnail is decoded back from the file just written, so the save must come first.
		// extractThumbnail scales and centre-crops it to 300x300 pixels, and it is saved with the
		// same dpi as the image.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath), 300, 300);
		ImageFiles.saveBitmap(thumbnail, thumbnailPath, dpi);
	}

	public static void saveBitmapWithThumbnail(Bitmap image, String imagePath, String thumbnailPath, int dpi) {
		ImageFiles.saveBitmap(image, imagePath, dpi);
		// Same order as above: save the full image first, then decode it back to build the 300x300
		// thumbnail.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath), 300, 300);
		ImageFiles.saveBitmap(thumbnail, thumbnailPath, dpi);
	}
	
	public Date getCaptureDate() {
		return captureDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public int getDpi() {
		return dpi;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getOcrText() {
		return ocrText;
	}
	
	public void setOcrText (String ocrText) {
		this.ocrText = ocrText;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public int getOriginalHeight() {
		return originalHeight;
	}

	public int getOriginalWidth() {
		return originalWidth;
	}

	public String getIdTimestamp() {
		return idTimestamp;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public int getRotation() {
		return rotation;
	}

	public int getRectX() {
		return rectX;
	}

	public int getRectY() {
		return rectY;
	}

	public int getRectHeight() {
		return rectHeight;
	}

	public int getRectWidth() {
		return rectWidth;
	}

}
