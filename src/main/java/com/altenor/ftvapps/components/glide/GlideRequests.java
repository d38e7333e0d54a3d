/*
 * Subclasses Glide's RequestManager so that the requests it starts are GlideRequest builders and
 * its default options are GlideOptions. The as method creates the builders, and asDrawable and
 * load(String) go through it. setRequestOptions converts plain RequestOptions before storing them.
 */
package com.altenor.ftvapps.components.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests  extends RequestManager {


    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest as(Class resourceClass) {

        // Passes this manager to the builder, so its requests are tracked by this manager.
        return new GlideRequest(glide, this, resourceClass, context);

    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {

        // Bitmap decoding is applied on top of a Bitmap request.
        return (GlideRequest<Bitmap>) super.asBitmap();

    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) as(Drawable.class);
    }


    @Override
    public GlideRequest<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    @Override
    public RequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Holds this manager's lock while the stored defaults are replaced.
        synchronized (this) {
            setRequestOptions(requestOptions);
        }
        return this;
    }

    @Override
    public void setRequestOptions(RequestOptions toSet) {
        // A plain RequestOptions is copied into a fresh GlideOptions by apply, so the stored
        // defaults are GlideOptions either way; for example, a RequestOptions with centerCrop set
        // becomes a GlideOptions with centerCrop set.
        if(!(toSet instanceof GlideOptions)){
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }else{
            super.setRequestOptions(toSet);
        }
    }



}
