package com.pelmelix.apps.pocketscan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import magick.ImageInfo;
import magick.MagickException;
import magick.MagickImage;
import magick.util.MagickBitmap;

/**
 * Basic image file operations.
 * Uses the magick library for saving images.
 */
public class ImageFiles {

    /**
     * Saves a MagickImage to file and deletes the previous image file.
     */
    public static void saveMagickImage(MagickImage image, String saveFilePath, int dpi){
        // The old file is deleted first. A failed delete, for example when no file exists yet, is
        // only logged and the write still goes ahead. A MagickException is printed and swallowed,
        // so the caller gets no failure signal.
        try {
            deleteBitmap(saveFilePath);

            ImageInfo imageInfo = new ImageInfo(saveFilePath);
            imageInfo.setDensity(Integer.toString(dpi));
            // With adjoin on, a multi-frame image is written into one file rather than one file
            // per frame.
            imageInfo.setAdjoin(1);

            image.setFileName(saveFilePath);
            // Units 1 is pixels per inch, so the dpi value is stored as dots per inch in both
            // directions.
            image.setUnits(1);
            image.setXResolution(dpi);
            image.setYResolution(dpi);

            image.writeImage(imageInfo);

        } catch (MagickException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a Bitmap to file and deletes the previous image file.
     */
    public static void saveBitmap(Bitmap bitmap, String saveFilePath, int dpi) {
        try {
            deleteBitmap(saveFilePath);

            ImageInfo imageInfo = new ImageInfo(saveFilePath);
            imageInfo.setDensity(Integer.toString(dpi));
            imageInfo.setAdjoin(1);

            // The Android Bitmap is converted to a MagickImage, because only MagickImage can be
            // written with the density settings above.
            MagickImage image = MagickBitmap.fromBitmap(bitmap);
            image.setFileName(saveFilePath);
            image.setUnits(1);
            image.setXResolution(dpi);
            image.setYResolution(dpi);

            image.writeImage(imageInfo);
        } catch (MagickException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a saved Bitmap from file
     */
    public static Bitmap loadBitmap(String fileName) {
        // Returns null if the file is missing or unreadable, or if BitmapFactory cannot decode it.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Deletes a Bitmap file (PNG, JPG, etc...)
     */
    public static boolean deleteBitmap(String path) {
        File file = new File(path);
        // File.delete returns false when the file does not exist. Both outcomes are only logged,
        // never thrown.
        boolean didDelete = file.delete();
        if (didDelete) AppLogger.debug("Bitmap", "Success Deleting bitmap: " + path);
        else AppLogger.debug("Bitmap", "Error Deleting bitmap: " + path);
        return didDelete;
    }

    /**
     * Adds a PNG file to the Android Media Gallery
     * @param context The Context
     * @param photoPath The image file path
     */
    public static void addToGallery(Context context, String photoPath) {
        File imgDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File fileToSave = new File(photoPath);
        // The name has one-second resolution from its 14-digit timestamp. Two calls within the
        // same second target the same file, and the second copy overwrites the first.
        String name = "PocketScan" + DateUtils.formatDate(new Date(), "yyyyMMddHHmmss") + ".png";
        File destFile = new File(imgDirectory, name);

        // Copy errors are swallowed inside copyFile, so the broadcast below is sent either way.
        FileCopier.copyFile(fileToSave, destFile);

        // tell Android Gallery to update
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Only the copy in Pictures is scanned. The file at photoPath is not added to the gallery.
        intent.setData(Uri.fromFile(destFile));
        context.sendBroadcast(intent);
    }
}
