/*
 * Subclasses Glide's RequestBuilder so that a load chain started from GlideRequests keeps the
 * GlideRequest type across every option and load call. Each override forwards to the base builder
 * and casts the result back, which works because the base returns this builder or a clone of it.
 * GlideRequests.as builds these objects, passing itself as the request manager together with its
 * Glide instance and context. Calls change the builder itself, so clone it before giving one
 * configured builder a second model.
 */
package com.altenor.ftvapps.components.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * transcodeClass is the resource type the finished request delivers, for example
     * Drawable.class from asDrawable or Bitmap.class from asBitmap.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Null listeners are ignored. Duplicates are not filtered. Listeners are appended in call
        // order.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    /**
     * The raw GlideRequest cast drops the type argument, so returning it as
     * GlideRequest<TranscodeType> is an unchecked conversion rather than a runtime check; the same
     * holds for the raw casts below.
     */
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean status) {
        return (GlideRequest) super.skipMemoryCache(status);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy d) {
        return (GlideRequest) super.downsample(d);
    }


    @Override
    public GlideRequest<TranscodeType> placeholder(int i) {
        return (GlideRequest) super.placeholder(i);
    }

    /**
     * i is a resource id shown when the load fails, while placeholder above takes the same kind of
     * id for display before the result arrives.
     */
    @Override
    public GlideRequest<TranscodeType> error(int i) {
        return (GlideRequest) super.error(i);
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy o) {
        return (GlideRequest) super.diskCacheStrategy(o);
    }

    /**
     * The Option and its value are raw types here, so a value of the wrong type for the option is
     * not caught at compile time.
     */
    @Override
    public GlideRequest<TranscodeType> set(Option o, Object i) {
        return (GlideRequest) super.set(o, i);
    }


    @Override
    public GlideRequest<TranscodeType> decode(Class o) {
        return (GlideRequest) super.decode(o);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat o) {
        return (GlideRequest) super.format(o);
    }

    @Override
    public GlideRequest<TranscodeType> frame(long time) {
        return (GlideRequest) super.frame(time);
    }

    /**
     * Applies a required transformation, so a resource type with no matching transformation makes
     * the load fail, unlike the optional calls below.
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation o) {
        return (GlideRequest) super.transform(o);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority i) {
        return (GlideRequest) super.priority(i);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key o) {
        return (GlideRequest) super.signature(o);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // The model is stored on this builder, not on a copy.
        return (GlideRequest<TranscodeType>) super.load(model);
    }


    /**
     * Merges only the options that o has set into this builder's own options.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions o) {
        return (GlideRequest) super.apply(o);
    }

    /**
     * Use this to branch a configured chain; the cast holds because clone keeps the runtime class.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        // Same as load(Object): the string is stored on this builder.
        return (GlideRequest<TranscodeType>) super.load(string);
    }


}
