/*
 * Stand-in for a shrunk Glide type (the transformation) that load.resource.e.t names; nothing calls it.
 */
package com.bumptech.glide.load;

public interface e<T> {}
