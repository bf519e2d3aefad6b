/*
 * Picasso target that shares a loaded image. On load, or straight from loadAndShareImage on a
 * cache hit, shareBitmap draws a faint watermark at the centre, writes the result as a PNG into
 * the external cache and sends it through a chooser. The content URI is built as a FileProvider
 * would build it, from the configured root that holds the file. A failed load or a failed write
 * shares nothing.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.galvalio.banking.caramel.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import resources.RootPaths;
import util.TextFormatting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class ImageShareHelper implements Target {
    /**
     * Used as both the title and the subject of the share.
     */
    public final String subject;
    public final String text;
    public final BaseFragment fragment;
    public final Context context;

    public ImageShareHelper(BaseFragment fragment,
                             Context context,
                             String subject,
                             String text) {
        this.fragment = fragment;
        this.context = context;
        this.subject = subject;
        this.text = text;
    }

    /** The loaded image is shared at once. */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        shareBitmap(bitmap);
    }

    /** A failed load shares nothing. */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    /**
     * Nothing is prepared, since the image is never shown in a view.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public final void shareBitmap(Bitmap bitmap){
        Context context = this.context;
        int size = 100;
        // The watermark resource is scaled to 100 by 100 pixels, whatever the image size.
        Bitmap watermark = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_toastSheik), size, size, true);
        Bitmap image = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // Centred with integer division: a 1080 by 720 image puts the 100-pixel mark at 490, 310.
        // An image smaller than the mark gives negative offsets and a clipped mark. Alpha 51 of
        // 255 is about 20 percent.
        canvas.drawBitmap(watermark, ((bitmap.getWidth() - watermark.getWidth()) / 2), ((bitmap.getHeight() - watermark.getHeight()) / 2), new Paint() {
            {
                setAlpha(51);
            }
        });
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.TITLE", subject);
        shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
        shareIntent.putExtra("android.intent.extra.TEXT", text);
        shareIntent.setType("text/plain");
        // Create a file to save the modified image in the external cache directory
        File cachedir = new File(context.getExternalCacheDir(), "shared_image.png");
        // The same file name is overwritten on every share.
        try (FileOutputStream stream = new FileOutputStream(cachedir)) {
            // Compress the watermarked image to the file
            if (!image.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw new IOException("Failed to write " + cachedir);
            }

        } catch (IOException e) {
            // A failed write is logged, and nothing is shared.
            Log.e("Caramel", "getLocalBitmapUri: ", e);
            return;
        }
        // Create a content URI for the saved watermarked image using FileProvider
        RootPaths fileProvider = RootPaths.forAuthority(context, context.getPackageName() + ".fileprovider");
        String canonicalpath;
        try {
            canonicalpath = cachedir.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + cachedir);
        }

        // Find the most-specific root path
        Map.Entry mostSpecific = null;
        // Among roots whose path contains the file, the longest path wins. With roots for the
        // cache directory and for its parent, the cache directory root is chosen.
        for (Map.Entry root : (Set<Map.Entry>) fileProvider.roots.entrySet()) {
            final String rootPath = ((File) root.getValue()).getPath();
            if (RootPaths.isUnderRoot(canonicalpath, rootPath)) {
                if (mostSpecific == null || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length()) {
                    mostSpecific = root;
                }
            }
        }

        if (mostSpecific == null) {
            throw new IllegalArgumentException(TextFormatting.concat("Failed to find configured root that contains ", canonicalpath));
        }

        // Start at first char of path under root
        final String rootpath = ((File) mostSpecific.getValue()).getPath();
        // For example, a root ending in "cache" and a file at "cache/shared_image.png" under the
        // same parent leave "shared_image.png". A root ending in "/" needs no extra character
        // skipped.
        final String s1 = rootpath.endsWith("/")
                ? canonicalpath.substring(rootpath.length())
                : canonicalpath.substring(rootpath.length() + 1);

        // Encode the root name and the path under it
        final String encoded = Uri.encode((String) mostSpecific.getKey()) + '/' + Uri.encode(s1, "/");
        // The root name is fully encoded, but slashes in the relative path stay literal, giving an
        // encoded path of the form rootName/shared_image.png.
        Uri contentUri = new Uri.Builder()
                .scheme("content")
                .authority(fileProvider.authority)
                .encodedPath(encoded)
                .build();

        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("image/*");
        // Lets the receiving app read the content URI without a storage permission of its own.
        shareIntent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(shareIntent, "Caramel Share");
        fragment.startActivity(chooserIntent);
    }
}
