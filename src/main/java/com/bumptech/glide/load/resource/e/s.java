package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Equality and hash use only the UUID. The no-argument constructor draws a fresh random UUID, so
 * each such instance equals only itself and copies built from the same UUID.
 */
class s implements Key {

    private final UUID a;

    public s() {
        this(UUID.randomUUID());
    }

    s(UUID uuid) {
        this.a = uuid;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof s)) {
            return false;
        }

        s other = (s) o;
        return other.a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
