/*
 * Working replacement for Matisse (com.zhihu.matisse), written from the app's callers: the pick is
 * made through the platform's picker (ACTION_GET_CONTENT for the chosen types, with the camera
 * offered beside it when capture is on), whose result goes to the caller's onActivityResult under
 * the request code given to forResult. The settings of the library's own gallery grid (countable,
 * single media type, capture strategy, grid size, thumbnail scale, image engine, orientation) have
 * no counterpart in the platform picker and are ignored.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The options of one pick. */
    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> mimeTypes;
        private boolean capture;
        private int maxSelectable = 1;

        SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            return this;
        }

        public SelectionCreator capture(boolean enable) {
            capture = enable;
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(GlideEngine imageEngine) {
            return this;
        }

        /** Opens the platform picker; its answer arrives in onActivityResult under requestCode. */
        public void forResult(int requestCode) {
            List<String> types = new ArrayList<>();
            boolean allVideo = true;
            for (MimeType type : mimeTypes) {
                types.add(type.toString());
                allVideo &= type.toString().startsWith("video/");
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(allVideo ? "video/*" : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            Intent intent = pick;
            if (capture) {
                intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Intent[]{new Intent(allVideo ? MediaStore.ACTION_VIDEO_CAPTURE
                                : MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
