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
     * Each override calls the parent and casts the result back to GlideOptions, so chained calls
     * keep this subclass. A ClassCastException is thrown if the parent ever returns another type.
     */
    @Override
    public BaseRequestOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public BaseRequestOptions lock() {
        // Only the locked flag is set, on this same instance. No copy is made and the parent's
        // lock is not called.
        isLocked = true;
        return this;
    }

    @Override
    public BaseRequestOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Merges the values of o into these options and returns the result as GlideOptions.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions<?> o) {
        return (GlideOptions) super.apply(o);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean status) {
        return (GlideOptions) super.skipMemoryCache(status);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy d) {
        return (GlideOptions) super.downsample(d);
    }


    @Override
    public BaseRequestOptions signature(Key o) {
        return (GlideOptions) super.signature(o);
    }

    @Override
    public BaseRequestOptions placeholder(int i) {
        return (GlideOptions) super.placeholder(i);
    }

    @Override
    public BaseRequestOptions error(int i) {
        return (GlideOptions) super.error(i);
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions set(Option option, Object o) {
        return (GlideOptions) super.set(option, o);
    }

    @Override
    public BaseRequestOptions decode(Class o) {
        return (GlideOptions) super.decode(o);
    }

    @Override
    public BaseRequestOptions format(DecodeFormat o) {
        return (GlideOptions) super.format(o);
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }


    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions transform(Transformation o) {
        // This goes through the two-argument overload with true instead of super, so any override
        // of that overload also applies here.
        return (GlideOptions) transform(o, true);
    }

    @Override
    public BaseRequestOptions priority(Priority i) {
        return (GlideOptions) super.priority(i);
    }


    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }


    @Override
    public BaseRequestOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }


    @Override
    public BaseRequestOptions frame(long time) {
        return (GlideOptions) super.frame(time);
    }
}
