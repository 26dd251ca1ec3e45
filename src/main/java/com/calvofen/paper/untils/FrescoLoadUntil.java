/*
 * Applies a drawee hierarchy to a view and then starts loading a URL into it. getRoundOptions
 * builds a new circular hierarchy on each call.
 */
package com.calvofen.paper.untils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows images through Fresco.
 */
public class FrescoLoadUntil {

    public static void displayImage(SimpleDraweeView view, String url, GenericDraweeHierarchy options) {
        // The hierarchy is set first so its placeholder and rounding are in place when the image
        // request starts.
        view.setHierarchy(options);
        view.setImageURI(Uri.parse(url));
    }

    /** Options that draw the image as a circle. */
    public static GenericDraweeHierarchy getRoundOptions(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }
}
