/*
 * Builds and fills the view for one banner page. createView makes an image view with a fixed
 * aspect ratio and keeps it in the field. UpdateUI later loads a URI into that same view and binds
 * a click that hands the page index to the callback. createView must therefore run before
 * UpdateUI, and one holder serves one page view.
 */
package com.calvofen.paper;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.calvofen.paper.untils.FrescoLoadUntil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One page of the home banner: its image, and a click that reports the page's position.
 */
public class CarouselHolderView implements Holder<String> {

    public interface MyCarouseItemClick {
        void callbackPosition(int position);
    }

    private final MyCarouseItemClick click;
    /** The image's width and height ratio. */
    private final int widthRatio, heightRatio;
    private SimpleDraweeView imageView;

    public CarouselHolderView(MyCarouseItemClick click, int widthRatio, int heightRatio) {
        this.click = click;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        // Float division keeps the fraction: ratios 16 and 9 give about 1.78, where int division
        // would give 1.
        imageView.setAspectRatio((float) widthRatio / heightRatio);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        FrescoLoadUntil.displayImage(imageView, data, imageView.getHierarchy());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.callbackPosition(position);
            }
        });
    }
}
