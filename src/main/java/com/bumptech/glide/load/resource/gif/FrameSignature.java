/*
 * Identifies one sequence of GIF frames by a UUID that the object keeps for its whole life, so two
 * signatures match only when they carry equal UUIDs.
 */
package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Equality and hash use only the UUID. The no-argument constructor draws a fresh random UUID, so
 * each such instance equals only itself and copies built from the same UUID.
 */
class FrameSignature implements Key {

    private final UUID uuid;

    public FrameSignature() {
        this(UUID.randomUUID());
    }

    /**
     * Package-private, so code in this package can rebuild a signature that matches an existing
     * one by passing in its UUID. A null UUID makes hashCode throw NullPointerException, and
     * equals against this instance throws it too.
     */
    FrameSignature(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false and never reaches the UUID.
        if (!(o instanceof FrameSignature)) {
            return false;
        }

        FrameSignature other = (FrameSignature) o;
        return other.uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
