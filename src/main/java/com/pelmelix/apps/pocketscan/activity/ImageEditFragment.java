/*
 * Crop-and-rotate editor for one scanned page: onCreate loads the record and its bitmap,
 * onCreateView wires touch listeners, rotate buttons and seek bar, and onSizeKnown sets the fit
 * scale and centres the crop box once the view is measured. rotateBy, moveCropBox and clampCropBox
 * keep the view-space state (rotationAngle, fitScale, cropCenterX/Y) and push it to canvasView.
 * The menu's next action sets busy and runs RotateOrCropTask on a new thread, which maps the box
 * into page pixels, saves image and thumbnail, clears OCR text and reopens the viewer. Static
 * currentImage, busy and cameFromScanning are shared with the listener classes.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.fragments.BaseFragment;
import com.pelmelix.apps.pocketscan.touch.CropCornerTouchListener;
import com.pelmelix.apps.pocketscan.touch.RotationTouchListener;
import com.pelmelix.apps.pocketscan.touch.TouchDispatcher;
import com.pelmelix.apps.pocketscan.touch.ViewSizeListener;
import com.pelmelix.apps.pocketscan.touch.ViewSizeWatcher;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.ImageFiles;
import com.pelmelix.apps.pocketscan.views.CanvasDrawerView;
import com.pelmelix.apps.pocketscan.views.ImageViewWithCallback;

import fakeawt.Rectangle;

import magick.MagickException;
import magick.MagickImage;
import magick.util.MagickBitmap;

public class ImageEditFragment extends BaseFragment implements ViewSizeListener {
	final static String 	TAG = ImageEditFragment.class.getSimpleName();
	/**
	 * ImageSizeChangeListener undoes the recorded rotation only when this is true; a failed save
	 * passes it to the viewer as changedImage.
	 */
	public static boolean   cameFromScanning = false;
	/**
	 * Static, so ImageSizeDelayTask and RotateOrCropTask read the record directly.
	 */
	public static ScannedDocument currentImage;
	/**
	 * Set once a save starts; the rotate buttons, seek bar, size listener and menu then stop
	 * acting.
	 */
	static boolean 			busy = false;

	View 					rootView;
	ImageViewWithCallback 	imageView;
	CanvasDrawerView		canvasView;
	ImageView 				rotateLeftButton;
	ImageView 				rotateRightButton;
	SeekBar 				rotateSeekBar;
	/**
	 * The seek bar's starting progress; RotateSeekBarListener starts from it.
	 */
	final int				initialProgress = 45;
	CropCornerTouchListener gestureListener;
	ProgressBar				progressBar;
	/**
	 * Full-resolution page: shown on screen and the source of the saved result; recycled in
	 * onDestroy or, after a turn, in cropAndFinish.
	 */
	Bitmap					originalBitmap;
	Matrix					imageMatrix = new Matrix();

	/**
	 * Measured view size, 0 until onSizeKnown runs.
	 */
	int						viewWidth = 0;
	int						viewHeight = 0;
	int 					imageWidth;
	int						imageHeight;
	/**
	 * Accumulated turn in degrees; rotateBy keeps it within (-360, 360), and RotateOrCropTask
	 * later shifts negatives up by 360.
	 */
	double					rotationAngle = 0;
	/**
	 * Crop box centre in view pixels.
	 */
	double					cropCenterX = 0, cropCenterY = 0;
	/**
	 * View pixels per page pixel so the whole turned page fits: 0.5 shows a 2000-pixel side in
	 * 1000 pixels.
	 */
	float					fitScale = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the extras of the intent that started the activity
		final Bundle args = getActivity().getIntent().getExtras();

		// Get the ScannedDocument to be edited using its id
		currentImage = ImageDao.getByIdentifier(String.valueOf(args.getString("imageId")), getActivity());

		// Get the boolean cameFromScanning, which decides whether the initial rotation is applied
		cameFromScanning = args.getBoolean("cameFromScanning", false);

		// busy is static, so a flag left set by an earlier editor is cleared here.
		busy = false;

		// Set option menu for the actionbar
		setHasOptionsMenu(true);

		// Loaded before onCreateView, which shows the image and adds the rotation listener only
		// when this bitmap is non-null.
		AppLogger.debug(TAG, " : onCreate: Before loading the image");
		// Using the currentImage get the image's path and load it using a bitmap object
		originalBitmap = ImageFiles.loadBitmap(currentImage.getImagePath());

		// Initialize the image original width and height on the variables, using the bitmap object
		imageWidth = originalBitmap.getWidth();
		imageHeight = originalBitmap.getHeight();
		AppLogger.debug(TAG, " : onCreate: After loading the image");
	}

	@Override
	public void onDestroy() {
		// The finally makes super.onDestroy run even if recycling throws.
		try{
			if (originalBitmap != null) {
				originalBitmap.recycle();
				originalBitmap = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			super.onDestroy();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Create the view layout using the layout activity_image_edit
		rootView = inflater.inflate(R.layout.activity_image_edit,container,false);
		imageView = (ImageViewWithCallback)rootView.findViewById(R.id.new_image_view);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
		imageView.setOnImageViewSizeChanged(new ImageSizeChangeListener(this));
		canvasView = (CanvasDrawerView)rootView.findViewById(R.id.cornerDrawer);

		// One dispatcher serves the canvas: crop-corner handling whenever the canvas exists,
		// rotation gestures only when a bitmap is shown too.
		TouchDispatcher dispatcher = new TouchDispatcher();

		if (canvasView != null) {
			gestureListener = new CropCornerTouchListener(this);
			dispatcher.addListener(gestureListener);
			canvasView.setOnTouchListener(dispatcher);
		}

		if(imageView != null && originalBitmap != null) {
			// Assign the bitmap loaded from its path to the imageView
			imageView.setImageBitmap(originalBitmap);

			// The watcher calls onSizeKnown after layout, which removes it so it fires once.
			ViewSizeWatcher watcher = new ViewSizeWatcher(imageView, this, this);
			// Assign the view an OnGlobalLayoutListener which will acts a bit like a callback
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(watcher);

			dispatcher.addListener(new RotationTouchListener(this));
		}
		// Initialize the rotation buttons on their respective imageViews and configure their listeners
		rotateLeftButton = (ImageView)rootView.findViewById(R.id.imageview_rotate_left_button);
		rotateRightButton = (ImageView)rootView.findViewById(R.id.imageview_rotate_right_button);
		// Find the seekbar by its ID assigned to the layout and assign it to the created one here
		rotateSeekBar = (SeekBar)rootView.findViewById(R.id.imageview_rotate_seekbar);

		// Wired without null checks, so the layout must contain both buttons and the seek bar.
		rotateLeftButton.setOnClickListener(new RotateLeftListener(this));
		rotateRightButton.setOnClickListener(new RotateRightListener(this));
		rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekBarListener(this));

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While busy every item falls to super, so a second save cannot start; when idle, home
		// returns false, reporting it unhandled.
		if (!busy) {
			switch (item.getItemId()) {
				case android.R.id.home:
					return false;
				case R.id.action_crop_next:
					startRotateAndCrop();
					return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds a turn in degrees, refits the page into the view and turns the crop box with it; does
	 * nothing without a bitmap.
	 */
	public void rotateBy (double rotation) {
		if (originalBitmap != null) {
			rotationAngle += rotation;
			// Java % keeps the sign: -450 becomes -90, 450 becomes 90.
			rotationAngle %= 360;

			imageMatrix.reset();
			imageView.setScaleType(ImageView.ScaleType.MATRIX);

			double rad = Math.toRadians(rotationAngle);
			double sin = Math.abs(Math.sin(rad));
			double cos = Math.abs(Math.cos(rad));

			// Bounding box of the turned page: 1000x2000 at 90 degrees gives 2000x1000.
			double rotatedWidth = cos * imageWidth + sin * imageHeight;
			double rotatedHeight = sin * imageWidth + cos * imageHeight;

			float oldScale = fitScale;
			fitScale = 1;
			// The tighter axis wins: view 1000x1000 with a 2000x1000 box gives 0.5 against 1.0, so
			// fitScale is 0.5.
			if ((float) viewWidth / (float) rotatedWidth < (float) viewHeight / (float) rotatedHeight) {
				fitScale = (float) viewWidth / (float) rotatedWidth;
			} else {
				fitScale = (float) viewHeight / (float) rotatedHeight;
			}

			// Centres the unscaled page, then turns and scales it about the view centre; each post
			// step acts on the already moved page, so the order matters.
			imageMatrix.preTranslate((viewWidth - imageWidth) / 2f, (viewHeight - imageHeight) / 2f);
			imageMatrix.postRotate((float)rotationAngle, viewWidth / 2f, viewHeight / 2f);
			imageMatrix.postScale(fitScale, fitScale, viewWidth / 2f, viewHeight / 2f);

			// Only this step's angle turns the crop centre's offset from the view centre, which is
			// then stretched by the change in fitScale.
			double deltaRad = Math.toRadians(rotation);
			sin = Math.sin(deltaRad);
			cos = Math.cos(deltaRad);
			double cx = viewWidth / 2f - cropCenterX;
			double cy = viewHeight / 2f - cropCenterY;

			// Example: offset (view centre minus crop centre) (100, 0), step 90, scale unchanged:
			// it becomes (0, 100), so the centre lands 100 above the view centre.
			double coeff = fitScale / oldScale;
			cropCenterX = viewWidth / 2f - (cos * cx - sin * cy) * coeff;
			cropCenterY = viewHeight / 2f - (cos * cy + sin * cx) * coeff;

			// Until clampCropBox sets isReady, a turned page gets a box covering the whole turned
			// page at the new scale; otherwise the current box is resized by the scale ratio.
			if(!ImageEditActivity.isReady && rotationAngle != 0) {
				float w = (float) (Math.abs(imageWidth * fitScale * Math.cos(rad)) + Math.abs(imageHeight * fitScale * Math.sin(rad)));
				float h = (float) (Math.abs(imageHeight * fitScale * Math.cos(rad)) + Math.abs(imageWidth * fitScale * Math.sin(rad)));
				canvasView.setCenterAndScale(cropCenterX, cropCenterY, w, h);
			} else {
				canvasView.setCenterAndScale(cropCenterX, cropCenterY, (float) (coeff * this.getScaledWidth()), (float) (coeff * this.getScaledHeight()));
			}
			imageView.setImageMatrix(imageMatrix);
		}
	}

	/**
	 * Applies a corner drag of dx, dy with proposed size w, h: the centre moves by half the drag,
	 * and a side passing the right or bottom view edge is cut to end on it.
	 */
	public void clampCropBox(float dx, float dy, float w, float h) {

		// Passing both edges at once changes nothing and leaves isReady as it was.
		if ((cropCenterX - dx / 2f + w / 2f) > viewWidth && (cropCenterY - dy / 2f + h / 2f) > viewHeight){
			return;
		}
		// Sizes of 50 pixels or less on either side are dropped, though isReady is still set
		// below.
		if(Math.abs(w) > 50 && Math.abs(h) > 50) {
			if ((cropCenterX - dx / 2f +  w / 2f) > viewWidth){

				// Centre 900 in a 1000-wide view gives w 200, so the right side lands exactly on
				// the edge.
				cropCenterY -= dy / 2f;
				w = (float) (viewWidth - cropCenterX) * 2;

			}else if ((cropCenterY - dy / 2f + h / 2f) > viewHeight){
				cropCenterX -= dx / 2f;
				h = (float) (viewHeight - cropCenterY) * 2;
			}else{
				cropCenterX -= dx / 2f;
				cropCenterY -= dy / 2f;
			}
			canvasView.setCenterAndScale(cropCenterX, cropCenterY, w, h);
		}
		ImageEditActivity.isReady = true;
	}

	/**
	 * Moves the centre by minus the drag, first shrinking dx, dy so no edge crosses the view:
	 * centre 300, width 400, dx 200 would put the left edge at -100, so dx becomes 100 and the
	 * edge stops at 0.
	 */
	public void moveCropBox (float dx, float dy) {
		if((cropCenterX - dx - getScaledWidth() / 2f) < 0) {//hard stop at the left
			dx = (float)(cropCenterX - getScaledWidth() / 2f);
		}
		if((cropCenterY - dy - getScaledHeight() / 2f) < 0) {//hard stop at the top
			dy = (float)(cropCenterY - getScaledHeight() / 2f);
		}
		if((cropCenterX - dx + getScaledWidth() / 2f) > viewWidth * 1f) {//hard stop at the right
			dx = (float)(cropCenterX + getScaledWidth() / 2f - viewWidth * 1f);
		}
		if((cropCenterY - dy + getScaledHeight() / 2f) > viewHeight * 1f) {//hard stop at the bottom
			dy = (float)(cropCenterY + getScaledHeight() / 2f - viewHeight * 1f);
		}
		cropCenterX -= dx;
		cropCenterY -= dy;
		canvasView.setCenterAndScale(cropCenterX, cropCenterY, getScaledWidth(), getScaledHeight());
	}

	/**
	 * Runs once the image view is measured: stores its size, unhooks the watcher, centres the crop
	 * box and computes the first fitScale.
	 */
	@Override
	public void onSizeKnown(ViewSizeWatcher watcher) {
		this.viewWidth = watcher.getWidth();
		this.viewHeight = watcher.getHeight();
		AppLogger.debug(TAG, " : mainImageView - "+viewWidth+" // "+viewHeight);


		//Remove globalLayout observer
		rootView.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);

		this.cropCenterX = viewWidth / 2.0;
		this.cropCenterY = viewHeight / 2.0;

		AppLogger.debug(TAG, " : Cropper X - " + cropCenterX+" Cropper Y - "+ cropCenterY);

		// View 1080x1500, page 2000x3000: 0.54 against 0.5, so fitScale is 0.5 and the page shows
		// at 1000x1500.
		if (viewWidth / (float)imageWidth < viewHeight / (float)imageHeight) {
			this.fitScale = viewWidth / (float)imageWidth;
		} else  {
			this.fitScale = viewHeight / (float)imageHeight;
		}

		int initWidth = this.imageWidth;
		int initHeight = this.imageHeight;

		AppLogger.debug(TAG, " : Cropper w / h - " + initWidth+" "+ initHeight+ " scale - " + this.getScale());

		// The canvas gets the unscaled page size; the following call multiplies the canvas's own
		// scaled size by fitScale.
		canvasView.configure(cropCenterX, cropCenterY, initWidth, initHeight, Color.parseColor("#F2F2F2"), Color.parseColor("#88000000"));

		float w = this.getScaledWidth() * this.getScale();
		float h = this.getScaledHeight() * this.getScale();
		canvasView.setCenterAndScale(cropCenterX, cropCenterY, w, h);
	}

	/**
	 * Opens the viewer for the record and finishes the caller; changedImage is true after a save
	 * and cameFromScanning when nothing was saved.
	 */
	static void openImageView(Activity activity, String identifier, boolean changedImage) {
		Intent intent = new Intent(activity, ImageViewActivity.class);
		intent.putExtra("identifier", identifier);
		intent.putExtra("changedImage", changedImage);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Busy flags and the spinner are set on the UI thread before the worker starts, so buttons,
	 * seek bar and menu cannot change the angle or box while it reads them.
	 */
	private void startRotateAndCrop() {
		ScanEngineController scanController = ScanEngineController.getInstance(getActivity());
		scanController.setBusy(true);
		// Disable touch until finished
		disableTouch();
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new RotateOrCropTask(this)).start();
	}

	private void disableTouch() {
		try {
			// busy is set first so buttons and menu stop acting even if the view calls after it
			// throw.
			busy = true;
			canvasView.setOnTouchListener(null);
			rotateSeekBar.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the worker thread: copies the bitmap into a MagickImage, turns it by rotationAngle,
	 * then hands it to cropAndFinish.
	 */
	final void rotateMagickImage() {
		MagickImage image = null;
		try {
			AppLogger.debug(TAG, " : Begin startRotateImage");
			image = MagickBitmap.fromBitmap(originalBitmap);
			// If fromBitmap or rotateImage throws, nothing is saved: the crop box fits only the
			// turned page.
			image = image.rotateImage(rotationAngle);

		} catch (MagickException e) {
			e.printStackTrace();
			image = null;
		}

		if(image != null) {
			this.cropAndFinish(image);
		} else {
			// Nothing was saved; the editor closes to the viewer of the unchanged page, as Back does.
			openImageView(getActivity(), currentImage.getIdTimestamp(), cameFromScanning);
		}
		AppLogger.debug(TAG, " : End startRotateImage");
	}

	/**
	 * Maps the on-screen crop box into pixels of the turned image, crops, updates the record,
	 * saves image and thumbnail over the old paths and reopens the viewer.
	 */
	void cropAndFinish(MagickImage image) {
		AppLogger.debug(TAG, " : startCropAndFinishImage");
		if(image == null) {
			Toast.makeText(this.getActivity(), "Out Of Memory!", Toast.LENGTH_LONG).show();
		} else {
			// Recycle and dispose of the image used for displaying purposes, on the UI thread once
			// the view no longer shows it, so no redraw reads a recycled bitmap
			if (originalBitmap != null && !originalBitmap.isRecycled() && rotationAngle != 0) {
				final Bitmap shownBitmap = originalBitmap;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setImageDrawable(null);
						shownBitmap.recycle();
					}
				});
				System.gc();
			}

			// Both factors reduce to 1 / fitScale, turning view pixels into image pixels: 2 when
			// fitScale is 0.5.
			double scaleX = imageWidth * 1d / (imageWidth * this.getScale());
			double scaleY = imageHeight * 1d / (imageHeight * this.getScale());
			int width = (int)(scaleX * this.getScaledWidth());
			int height = (int)(scaleY * this.getScaledHeight());

			double rad = Math.toRadians(rotationAngle);
			double sin = Math.abs(Math.sin(rad));
			double cos = Math.abs(Math.cos(rad));
			double rotatedWidth = cos * imageWidth + sin * imageHeight;
			double rotatedHeight = sin * imageWidth + cos * imageHeight;

			// The empty margin beside the fitted turned page: view 1000 wide, turned width 1600 at
			// 0.5 shows 800, so gapX is 100.
			double gapX = (viewWidth - rotatedWidth * this.getScale()) / 2d;
			double gapY = (viewHeight - rotatedHeight * this.getScale()) / 2d;

			// getZeroX 150 gives x = 2 * (150 - 100) = 100 image pixels from the page edge.
			int x = (int)(scaleX * (this.canvasView.getZeroX() - gapX));
			int y = (int)(scaleY * (this.canvasView.getZeroY() - gapY));

			AppLogger.debug(TAG, " : scale: " + this.getScale());
			AppLogger.debug(TAG, " : sX: " + scaleX + " sY: " + scaleY + " width: " + width + " height: " + height);
			AppLogger.debug(TAG, " : c0x: " + this.canvasView.getZeroX() + " c0y: " + this.canvasView.getZeroY() + " x: " + x + " y: " + y);
			AppLogger.debug(TAG, " : gapX: " + gapX + " gapY: " + gapY);
			AppLogger.debug(TAG, " : original width: " + imageWidth + ", height: " + imageHeight);

			// A box starting before the page loses the overhang: x -20 with width 500 becomes x 0,
			// width 480.
			if (x < 0) {
				width += x;
				x = 0;
			}
			if (y < 0) {
				height += y;
				y = 0;
			}
			try {
				// Trims the box to the image's right and bottom edges; if reading the size throws,
				// the untrimmed box is kept.
				if(x + width > image.getWidth()){
					width = image.getWidth() - x;
				}
				if(y + height > image.getHeight()){
					height = image.getHeight() - y;
				}
			} catch (MagickException e) {
				e.printStackTrace();
			}

			// Crop the rotated Image
			MagickImage rotatedImage = image;
			// If cropImage throws, rotatedImage stays the uncropped image, and that is what gets
			// saved.
			System.gc();
			try {
				Rectangle croppingRectangle = new Rectangle();
				croppingRectangle.setBounds(x, y, width, height);
				rotatedImage = image.cropImage(croppingRectangle);
				AppLogger.debug(TAG, " : startCropAndFinishImage: Finish cropping.");

			} catch (MagickException e) {
				AppLogger.error(TAG, " : Exception startCropAndFinishImage - MagickException");
				e.printStackTrace();
			}

			ScanEngineController scanController = ScanEngineController.getInstance(getActivity());

			ScanEngineController.lastScanIdentifier = currentImage.getIdTimestamp();
			scanController.stopOcr();

			// Delete the ocr text of it because it have changed
			ContentValues values = new ContentValues();
			values.put("textOCR", (String)null);
			try {
				// The stored size is the cropped result's; if reading it throws, the update still
				// clears the text.
				values.put("originalWidth", rotatedImage.getWidth());
				values.put("originalHeight", rotatedImage.getHeight());
			} catch (MagickException e) {
				e.printStackTrace();
			}
			ImageDao.updateByIdentifier(currentImage.getIdTimestamp(), getActivity(), values);

			// Save the new image
			ScannedDocument.saveMagickImageWithThumbnail(rotatedImage,
					currentImage.getImagePath(),
					currentImage.getThumbnailPath(),
					currentImage.getDpi());
			AppLogger.debug(TAG, "ImageEditActivity : startCropAndFinishImage - Finish saving.");

			// Dispose the used memory
			try {
				// The finally opens the viewer even if freeing the image throws; true marks the
				// page as changed.
				rotatedImage.destroyImages();
				System.gc();
			} catch(Exception e){
				e.printStackTrace();
			} finally{
				// Open the image view with the new modified image
				openImageView(getActivity(), currentImage.getIdTimestamp(), true);
			}
		}
	}

	/**
	 * Box size as held by canvasView; the fragment keeps no copy.
	 */
	public float getScaledWidth(){
		return canvasView.getScaledWidth();
	}

	public float getScaledHeight(){
		return canvasView.getScaledHeight();
	}

	public double getCropCenterX(){
		return cropCenterX;
	}

	public double getCropCenterY(){
		return cropCenterY;
	}

	/**
	 * Current fitScale, view pixels per page pixel.
	 */
	public float getScale() {
		return fitScale;
	}
}
