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

import java.util.ArrayList;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    @Override
    public RequestBuilder addListener(RequestListener listener) {
        // Null listeners are ignored. The list is created only when the first non-null listener
        // arrives, so requestListeners stays null until then.
        if (null != listener) {
            if (null == requestListeners) {
                requestListeners = new ArrayList<>();
            }
            // Duplicates are not filtered. Listeners are appended in call order.
            requestListeners.add(listener);
        }
        // This instance is returned even when nothing was added.
        return this;
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean status) {
        // Each override calls the parent and casts back to GlideRequest. A ClassCastException is
        // thrown if the parent returns another type.
        return (GlideRequest) super.skipMemoryCache(status);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy d) {
        return (GlideRequest) super.downsample(d);
    }


    @Override
    public BaseRequestOptions placeholder(int i) {
        return (GlideRequest) super.placeholder(i);
    }

    @Override
    public BaseRequestOptions error(int i) {
        return (GlideRequest) super.error(i);
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy o) {
        return (GlideRequest) super.diskCacheStrategy(o);
    }

    @Override
    public BaseRequestOptions set(Option o, Object i) {
        return (GlideRequest) super.set(o, i);
    }


    @Override
    public BaseRequestOptions decode(Class o) {
        return (GlideRequest) super.decode(o);
    }

    @Override
    public BaseRequestOptions format(DecodeFormat o) {
        return (GlideRequest) super.format(o);
    }

    @Override
    public BaseRequestOptions frame(long time) {
        return (GlideRequest) super.frame(time);
    }

    @Override
    public BaseRequestOptions transform(Transformation o) {
        // This goes through the two-argument overload with true instead of super.
        return (GlideRequest) transform(o, true);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority i) {
        return (GlideRequest) super.priority(i);
    }

    @Override
    public BaseRequestOptions signature(Key o) {
        return (GlideRequest) super.signature(o);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public RequestBuilder load(Object model) {
        // The model is stored on this builder, not on a copy. isModelSet becomes true even when
        // model is null.
        this.model = model;
        isModelSet = true;
        return this;
    }


    @Override
    public RequestBuilder apply_2(BaseRequestOptions o) {
        return (GlideRequest) super.apply_2(o);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions o) {
        // apply and apply_2 both go through super.apply_2, so the two give the same result.
        return (GlideRequest) super.apply_2(o);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // The cast keeps the TranscodeType of the original on the clone.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public RequestBuilder load(String string) {
        // Same as load(Object): the string is stored on this builder and isModelSet becomes true
        // even for null.
        this.model = string;
        isModelSet = true;
        return this;
    }


}
