/*
 * Stand-in for a shrunk Glide type (the bitmap pool) that load.resource.e.t names; nothing calls it.
 */
package com.bumptech.glide.load.b.b;

public interface a {}
