/*
 * Wraps common dialogs and intents: OK and Yes/No alerts, text and file sharing through the system
 * chooser, opening a file in a viewer, and sending a PDF. Confirmation dialogs get their title and
 * title divider recolored once shown. File sharing builds file URIs from paths, while sharePdf
 * takes a URI the caller has already built.
 */
package com.pelmelix.apps.pocketscan.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;

import java.io.File;
import java.util.ArrayList;

public class ShareDialogs {

    /**
     * Shows a system dialog
     */
    public static void showAlert(Context ctx, String title,
                                 String message, boolean cancelable, DialogInterface.OnClickListener onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // The only button is the positive one; if onClick is null, tapping it just dismisses the
        // dialog.
        builder.setPositiveButton(ctx.getString(R.string.btn_ok), onClick);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a system confirmation dialog (Yes/No)
     */
    public static void showConfirmDialog(Context ctx, String title,
                                         String message, boolean cancelable, DialogInterface.OnClickListener onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setPositiveButton(ctx.getString(R.string.yes), onClick);
        // A null listener makes No only dismiss the dialog; onClick runs for Yes alone.
        builder.setNegativeButton(ctx.getString(R.string.no), null);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Must come after show(), since the dialog's title views are built when it is first shown.
        styleDialogTitle(dialog);
    }

    /**
     * Shares a string
     */
    public static void shareText(String shareText, Context ctx) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        String shareTitle = ctx.getResources().getString(R.string.dialog_title_share_plain_text);
        // createChooser lets the user pick the target app each time instead of a remembered
        // default.
        ctx.startActivity(Intent.createChooser(shareIntent, shareTitle));
    }

    /**
     * Shares 1 file
     */
    public static void shareFile(String path, String mimeType, Context ctx) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // A file URI points straight at the path; the receiving app must be able to read that
        // location.
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.msg_subject_shared_file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.dialog_title_share_files)));
    }

    /**
     * Shares multiple files w/ the system chooser
     */
    public static void shareFiles(ArrayList<String> paths, String mimeType, Context ctx) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType(mimeType);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        // URIs are added in the order of paths; an empty list still opens the chooser with no
        // streams.
        for (String path : paths) {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            uris.add(uri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ctx.startActivity(Intent.createChooser(shareIntent, ctx.getString(R.string.dialog_title_share_files)));
    }

    /**
     * Opens a file w/ the system chooser. If no application exists that can open the file a Toast is shown.
     */
    public static void openFile(Context ctx, File file, String mime) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setDataAndType(Uri.fromFile(file), mime);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the MIME type; the user sees a toast instead.
            Toast.makeText(ctx, ctx.getString(R.string.msg_error_no_app_handle_file), Toast.LENGTH_SHORT).show();
        }
    }

    public static void sharePdf(Context ctx, Uri uri) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Here is a PDF from PocketScan");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Sent without a chooser, so the system picks or asks for the target app.
        ctx.startActivity(sendIntent);
    }

    /**
     * Colors the title TextView and the title divider of a dialog with the label color.
     * @param aDialog The dialog to style
     */
    public static void styleDialogTitle(Dialog aDialog) {

        try {
            Resources resources = aDialog.getContext().getResources();

            int color = resources.getColor(R.color.label_color);

            // getIdentifier looks up the platform's own view ids by name at run time, as they are
            // not public constants.
            int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = (TextView) aDialog.getWindow().getDecorView().findViewById(alertTitleId);
            // If a view is not found, the null dereference is caught below and the remaining
            // styling is skipped.
            alertTitle.setTextColor(color);

            int dividerId = resources.getIdentifier("titleDivider", "id", "android");
            View divider = aDialog.getWindow().getDecorView().findViewById(dividerId);
            divider.setBackgroundColor(color);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
