// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities;

import android.os.Parcel;
import android.os.Parcelable;

/** Base of the engine's objects: a native context, its result, and parcelling through serialize. */
public abstract class Entity<T extends Entity.Result> implements Parcelable {

    private final long nativeContext;
    private final T result;

    protected Entity(long nativeContext, T result) {
        this.nativeContext = nativeContext;
        this.result = result;
    }

    protected Entity(long nativeContext, T result, Parcel source) {
        this(nativeContext, result);
        readFromParcel(source);
    }

    public long getNativeContext() {
        return nativeContext;
    }

    public T getResult() {
        return result;
    }

    public abstract void consumeResult(Entity other);

    protected abstract byte[] serialize();

    protected abstract void deserialize(byte[] byteArray);

    protected abstract void destruct(long nativeContext);

    protected void readFromParcel(Parcel source) {
        byte[] bytes = source.createByteArray();
        if (bytes != null) {
            deserialize(bytes);
        }
        result.readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(serialize());
        result.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract Entity<T> clone();

    public static native long nativeGetNativeResultContext(long nativeContext);

    public abstract static class Result implements Parcelable {

        private final long nativeContext;

        protected Result(long nativeContext) {
            this.nativeContext = nativeContext;
        }

        public long getNativeContext() {
            return nativeContext;
        }

        protected abstract byte[] serialize();

        protected abstract void deserialize(byte[] byteArray);

        protected abstract void destruct(long nativeContext);

        protected void readFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            if (bytes != null) {
                deserialize(bytes);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(serialize());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public abstract Result clone();
    }
}
