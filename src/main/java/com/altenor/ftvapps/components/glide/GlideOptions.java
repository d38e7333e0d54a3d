/*
 * Subclasses Glide's RequestOptions so that chained option calls return GlideOptions rather than
 * the base type, letting callers keep chaining with this class. Each override forwards to the base
 * method and casts its result. The casts rely on the base returning this same object or a clone of
 * it, and Java's clone keeps the runtime class. GlideRequests turns any plain RequestOptions
 * handed to it into an instance of this class.
 */
package com.altenor.ftvapps.components.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用于自定义Glide配置选项
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Also locks the instance; after this, option calls made on it return a changed clone and
     * leave this one as it is.
     */
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions lock() {
        // Locks this same instance; no copy is made.
        return (GlideOptions) super.lock();
    }

    /**
     * Because the copy keeps the runtime class, this cast cannot fail.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Merges in only the options that o has set; values that o never set stay as they are here.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions<?> o) {
        return (GlideOptions) super.apply(o);
    }

    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean status) {
        return (GlideOptions) super.skipMemoryCache(status);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy d) {
        return (GlideOptions) super.downsample(d);
    }


    @Override
    public GlideOptions signature(Key o) {
        return (GlideOptions) super.signature(o);
    }

    @Override
    public GlideOptions placeholder(int i) {
        return (GlideOptions) super.placeholder(i);
    }

    @Override
    public GlideOptions error(int i) {
        return (GlideOptions) super.error(i);
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions set(Option option, Object o) {
        return (GlideOptions) super.set(option, o);
    }

    @Override
    public GlideOptions decode(Class o) {
        return (GlideOptions) super.decode(o);
    }

    @Override
    public GlideOptions format(DecodeFormat o) {
        return (GlideOptions) super.format(o);
    }

    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }


    /**
     * Width and height are pixel sizes that replace the size otherwise taken from the load target.
     */
    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions transform(Transformation o) {
        return (GlideOptions) super.transform(o);
    }

    @Override
    public GlideOptions priority(Priority i) {
        return (GlideOptions) super.priority(i);
    }


    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }


    /**
     * Unlike optionalCenterCrop, this transformation is required, so a resource type that cannot
     * take it fails rather than loading unchanged.
     */
    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }


    /**
     * The time is in microseconds and picks which video frame is decoded.
     */
    @Override
    public GlideOptions frame(long time) {
        return (GlideOptions) super.frame(time);
    }
}
