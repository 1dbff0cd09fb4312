/*
 * Downloads one image with Picasso from the server root plus a relative path and saves a JPEG copy
 * under the cache folder at the same relative path. execute blocks its calling thread, which is
 * never the main thread that Picasso reports on, on a latch until Picasso reports success or
 * failure, then returns the bitmap, or null if loading failed.
 */
package com.app.conceirge.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class ImageRequest extends CacheRequest<Bitmap> {
    private String mPath;
    private Context mContext;
    public ImageRequest(String path, Context context) {
        mPath = path;
        mContext = context;
    }

    @Override
    public Bitmap execute(final File cacheDir) {
        // A count of 1 means whichever callback fires first releases the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Bitmap> bitmapRef = new AtomicReference<Bitmap>();

        // Picasso holds its target weakly, so this local keeps it alive until a callback fires.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Stored before the write, so the bitmap is returned even if saving it fails.
                bitmapRef.set(bitmap);
                FileOutputStream out = null;
                try {
                    File f = new File(cacheDir + mPath);
                    // Nested paths such as "/img/rooms/a.jpg" need their folders created before
                    // the file can be opened.
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(f);
                    // Quality 90 on the 0 to 100 scale; every image is re-encoded as JPEG whatever
                    // its source format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try{
                        if (out != null) {
                            out.close();
                        }
                    }
                    catch(Throwable ignore) {}
                }

                latch.countDown();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Nothing is stored, so execute returns null.
                latch.countDown();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.with(mContext).load(Api.SERVER_URL + mPath).into(target);

        try {
            // An interrupt cancels the load and the current reference, possibly null, is returned.
            latch.await();
        } catch (Exception ex) {
            Picasso.with(mContext).cancelRequest(target);
        }

        return bitmapRef.get();
    }
}
